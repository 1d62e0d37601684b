package com.garlero.watermarkeditor.ui.editor

import com.garlero.engine.scene.Stage

private const val TAG = "WaterMarkEditorVM"
/**
 * Default state built around a newly constructed Stage.
 */
val EmptyUiState = WaterMarkEditorVM.UIState(Stage())
