/*
 * Contract for a stream of background categories, delivered as a Flow.
 */
package com.ixnerex.backgrounds.core

import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import kotlinx.coroutines.flow.Flow

interface BackgroundContentRepo {
    fun getBackGrounds(): Flow<List<BackgroundCategoryEntity>>
}
