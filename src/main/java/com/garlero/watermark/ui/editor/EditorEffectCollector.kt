/*
 * Turns editor effects from ToMarkEditorVM into UI actions. A finished render goes to
 * onResultReady, while replace requests open the media chooser or the saved-watermark picker.
 * Choices made in those pickers return to the view model as EditorEvents through
 * uiState.eventSink. The view model emits effects, this collector acts on them, and the user's
 * picks loop back as events.
 */
package com.garlero.watermark.ui.editor

import com.garlero.choosemedia.gallery.SelectGalleryMediaMode
import com.garlero.choosemedia.ui.ChooseMediaType
import com.garlero.choosemedia.ui.ChooserMedia
import com.garlero.watermarkeditor.WatermarkEditor
import kotlinx.coroutines.flow.FlowCollector

internal class EditorEffectCollector(
    private val onResultReady: (String, Boolean) -> Unit,
    private val mediaChooser: ChooserMedia,
    private val waterMarkEditor: WatermarkEditor,
    private val uiState: ToMarkEditorVM.UIState
) :
    FlowCollector<ToMarkEditorVM.EditorEffect> {
    override suspend fun emit(effect: ToMarkEditorVM.EditorEffect) {
        when (effect) {
            is ToMarkEditorVM.EditorEffect.ProcessingFinished -> {
                // The second argument is true only for VIDEO media; IMAGE and any other type give
                // false.
                onResultReady(
                    effect.path,
                    effect.mediaType == ToMarkEditorVM.MediaType.VIDEO
                )
            }

            is ToMarkEditorVM.EditorEffect.ReplaceResourceEffect -> {
                mediaChooser.selectResource(
                    galleryMediaMode = SelectGalleryMediaMode.ALL,
                    sources = listOf(
                        ChooseMediaType.GALLERY,
                        ChooseMediaType.PEXELS_VIDEO,
                    ),
                ) {
                    // A pick with no URI is dropped, so no SetResource event is sent.
                    val uri = it.uriResource() ?: return@selectResource
                    // isVideoResource chooses VIDEO; anything else is sent as IMAGE.
                    uiState.eventSink(
                        ToMarkEditorVM.EditorEvent.SetResource(
                            uri,
                            if (it.isVideoResource()) ToMarkEditorVM.MediaType.VIDEO else ToMarkEditorVM.MediaType.IMAGE
                        )
                    )
                }
            }

            is ToMarkEditorVM.EditorEffect.ReplaceWatermarkEffect -> {
                waterMarkEditor.selectSavedWatermark {
                    uiState.eventSink(ToMarkEditorVM.EditorEvent.SetWaterMarkLogo(it))
                }
            }

            // The editor screen handles the other effects itself.
            else -> {}
        }
    }
}
