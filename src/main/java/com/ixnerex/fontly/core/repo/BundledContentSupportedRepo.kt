/*
 * Gives repositories one suspending hook for setting up content shipped inside the app.
 */
package com.ixnerex.fontly.core.repo

interface BundledContentSupportedRepo {
    suspend fun initBundledContent()
}
