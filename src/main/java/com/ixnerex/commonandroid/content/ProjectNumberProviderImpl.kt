/*
 * Hands out increasing project numbers from an int counter stored under the custom key, or under a
 * shared default key when none is given.
 */
package com.ixnerex.commonandroid.content

import android.content.Context
import com.ixnerex.commonandroid.utils.readInt
import com.ixnerex.commonandroid.utils.saveInt

class ProjectNumberProviderImpl(
    val context: Context
) : ProjectNumberProvider {
    override fun getNewProjectNumber(customKey: String?): Int {
        val counter = (
            context.readInt(
                customKey
                    ?: COUNTER_STORAGE_KEY
            )
        )
        context.saveInt(
            customKey ?: COUNTER_STORAGE_KEY,
            counter + 1
        )
        // If 4 is stored, this saves 5 and returns 5, so each key counts on its own.
        return counter + 1
    }

    companion object {
        const val COUNTER_STORAGE_KEY = "COUNTER_STORAGE_KEY"
    }
}
