package com.ixnerex.fontly.data.repo

import com.ixnerex.fontly.data.FilesManager
import com.ixnerex.fontly.data.db.filters.FilterDbEntity
import com.ixnerex.fontly.data.db.filters.FilterWithFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private fun List<FilterWithFile>.toDownloadedFiltered(filesManager: FilesManager): List<FilterDbEntity> {
    // Filters without a cached row are dropped, so the result lists downloaded filters only.
    return mapNotNull { files ->
        if (files.cachedFilter != null) {
            // The path is rebuilt from the filter id, replacing any stored absolutePath.
            files.filter.copy(
                absolutePath = filesManager.getFilterFile(files.filter.id).absolutePath
            )
        } else {
            null
        }
    }
}

private fun Flow<List<FilterWithFile>>.toDownloadedFiltered(filesManager: FilesManager): Flow<List<FilterDbEntity>> = map {
    it.toDownloadedFiltered(filesManager)
}
