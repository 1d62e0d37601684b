/*
 * Runs the font repository's bundled-content setup on a background IO coroutine, so initialize
 * returns at once.
 */
package com.ixnerex.fontly.data

import com.ixnerex.fontly.core.repo.FontsContentRepo

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class BundledContentInitializer @Inject constructor(
    val fontsRepo: FontsContentRepo
) {
    /**
     * SupervisorJob stops one failed launch from cancelling the scope, so a later initialize call
     * can still run.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun initialize() {
        scope.launch {
            fontsRepo.initBundledContent()
        }
    }
}
