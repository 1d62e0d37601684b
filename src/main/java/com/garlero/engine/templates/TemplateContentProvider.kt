/*
 * Suspending lookups that map font and sticker paths to ids and back; the reverse lookups may
 * return null.
 */
package com.garlero.engine.templates

interface TemplateContentProvider {
    suspend fun provideFontIdByPath(path: String): Int
    suspend fun provideStickerIdByPath(path: String): String

    suspend fun provideFontPathById(id: Int): String?
    suspend fun provideStickerPathById(id: String): String?
}
