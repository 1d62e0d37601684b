package com.ixnerex.commonandroid.content

/**
 * Hands out increasing numbers for new projects; each customKey keeps its own counter.
 */
interface ProjectNumberProvider {
    fun getNewProjectNumber(customKey: String? = null): Int
}
