/*
 * Defines the font repository contract. It offers flows of font lists, single fonts and download
 * progress, and suspending calls that fetch font files, change favourites, delete fonts and import
 * local files. It also inherits the bundled-content setup hook.
 */
package com.ixnerex.fontly.core.repo

import android.net.Uri

import com.ixnerex.fontly.core.entity.FontEntity

import java.io.File

import kotlinx.coroutines.flow.Flow

interface FontsContentRepo: BundledContentSupportedRepo {
    fun getFonts(): Flow<List<FontEntity>>
    fun getDefaultFontId(): Int
    fun fontUsed(fontId: Int)
    fun getAllFontsDownloadProgress(): Flow<Map<Int, Int>>
    fun getFontDownloadProgress(fontId: Int): Flow<Int>
    fun getFontIdByFilePath(path: String): Int?
    fun getFontById(fontId: Int): Flow<FontEntity>

    suspend fun getFontFile(fontId: Int, withProgress: Boolean = true): File?
    suspend fun addFontToFavourites(fontId: Int)
    suspend fun removeFontToFavourites(fontId: Int)
    suspend fun removeFontById(fontId: Int)
    suspend fun addLocalFontFile(uri: Uri, name: String)
}
