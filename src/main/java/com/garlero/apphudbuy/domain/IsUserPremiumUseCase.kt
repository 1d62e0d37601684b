/*
 * Emits whether the user counts as premium: each value from the wrapper's userPremium flow is
 * OR-ed with the config's hardcoded-premium flag, which is read again on every emission.
 */
package com.garlero.apphudbuy.domain

import com.garlero.apphudbuy.BillingConfig
import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper
import com.ixnerex.commonandroid.usecase.MyFlowUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsUserPremiumUseCase @Inject constructor(
    private val billingConfig: BillingConfig,
    private val caltaliaWrapper: CaltaliaWrapper,
) : MyFlowUseCase<Unit, Boolean>() {

    override fun doWork(params: Unit): Flow<Boolean> {
        return caltaliaWrapper.userPremium.map {
            it || billingConfig.isUserHardcodedPremium()
        }
    }
}
