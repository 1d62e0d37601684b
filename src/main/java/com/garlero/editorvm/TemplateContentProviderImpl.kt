/*
 * Maps fonts and stickers between ids and file paths for templates. Fonts resolve through the font
 * repository and stickers through the sticker repository. Sticker lookups read only the first
 * value their flow emits.
 */
package com.garlero.editorvm

import com.garlero.engine.templates.TemplateContentProvider
import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.ixnerex.fontly.core.repo.FontsContentRepo
import kotlinx.coroutines.flow.firstOrNull

class TemplateContentProviderImpl(
    private val fontsRepo: FontsContentRepo,
    private val stickerRepo: StickerContentRepo
): TemplateContentProvider {
    /**
     * @return -1 if no font id is found for the path
     */
    override suspend fun provideFontIdByPath(path: String): Int {
       return fontsRepo.getFontIdByFilePath(path) ?: -1
    }

    override suspend fun provideFontPathById(id: Int): String? {
        // The path is the absolute path of the file the repository returns, or null when it
        // returns no file.
        val fontFile = fontsRepo.getFontFile(id)?.absolutePath
        return fontFile
    }

    override suspend fun provideStickerIdByPath(path: String): String {
        // An empty string means no sticker was emitted, and numeric id 42 becomes "42".
        return stickerRepo.getStickerByPath(path).firstOrNull()?.id?.toString().orEmpty()
    }

    override suspend fun provideStickerPathById(id: String): String? {
        // Text that doesn't parse as an Int, such as "12a", returns null before the repository is
        // queried.
        val durableId = id?.toIntOrNull() ?: return null
        // The first emitted sticker's imageUrl serves as its path. The result is null if the flow
        // completes empty.
        return stickerRepo.getStickerById(durableId).firstOrNull()?.imageUrl
    }
}
