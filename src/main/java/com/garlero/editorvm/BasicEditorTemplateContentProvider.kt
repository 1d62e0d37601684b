package com.garlero.editorvm

import com.garlero.engine.templates.TemplateContentProvider
import com.garlero.staticsticker.core.repo.StickerContentRepo
import kotlinx.coroutines.flow.firstOrNull

//використовується у базовому редакторі
class BasicEditorTemplateContentProvider(
    private val contentRepo: StickerContentRepo
): TemplateContentProvider {
    override suspend fun provideFontIdByPath(path: String): Int {
        TODO("Not yet implemented")
    }

    override suspend fun provideFontPathById(id: Int): String? {
        TODO("Not yet implemented")
    }

    override suspend fun provideStickerIdByPath(path: String): String {
        // Only the first value the flow emits is used. The result is empty if the flow ends without
        // a sticker, and the numeric id otherwise becomes a string.
        return contentRepo.getStickerByPath(path).firstOrNull()?.id?.toString().orEmpty()
    }

    override suspend fun provideStickerPathById(id: String): String? {
        TODO("Not yet implemented")
    }
}
