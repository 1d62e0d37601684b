package com.garlero.apphudbuy.rateus

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Bound in the component for the rate-us prompt; nothing in this app asks for it yet.
 */
@Singleton
class RateUsTrigger @Inject constructor()
