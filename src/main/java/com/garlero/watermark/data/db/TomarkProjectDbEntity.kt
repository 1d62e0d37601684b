/*
 * Describes one saved project row keyed by a string id, holding its title, file paths, edited
 * scene, modification time and editor state.
 */
package com.garlero.watermark.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garlero.engine.scene.Stage
import com.garlero.watermark.ui.editor.ToMarkEditorVM

@Entity
data class TomarkProjectDbEntity(
    @PrimaryKey val id: String,
    val title: String,
    val thumbPath: String = "",
    val resourcePath: String = "",
    val stage: Stage? = null,
    val modifyTimeStamp: Long? = null,
    val editorUIState: ToMarkEditorVM.UIState? = null,
)
