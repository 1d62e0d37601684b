/*
 * Shows a three-tab panel for editing a sticker's frame: one tab picks the frame, one picks a
 * background image and one picks a background color. The selected frame id comes from the
 * sticker's frameIdFlow as Compose state and is looked up in FrameRegistry. That frame's
 * supportsBackground flag decides whether the tab row, and so the image and color tabs, can be
 * reached. Frame choices are applied to the sticker and also reported through onFrameSelected,
 * while image and color choices only go out through onFrameBackgroundSelected.
 */
package com.garlero.elementsedit

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode
import com.garlero.choosemedia.ui.GalleryResourceType
import com.garlero.choosemedia.ui.MediaResource
import com.garlero.choosemedia.ui.rememberMediaChooser
import com.garlero.colorlist.ColorState
import com.garlero.elementsedit.frames.FrameCollectionsPicker
import com.garlero.elementsedit.frames.FramePickerLayout
import com.garlero.engine.model.BackgroundImageUri
import com.garlero.engine.model.GradientColor
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.scene.toGradientColor
import com.garlero.engine.scene.decorators.FrameData
import com.garlero.engine.scene.decorators.FrameRegistry
import com.garlero.engine.scene.sticker.StageSticker
import com.ixnerex.localize.R
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun FrameTabContainer(
    modifier: Modifier = Modifier,
    stageSticker: StageSticker?,
    onFrameSelected: (FrameData?) -> Unit = {},
    onFrameBackgroundSelected: (SelectedBackGround) -> Unit = {},
) {
    // Held with remember, not rememberSaveable, so the open tab survives recomposition but not
    // recreation of the composition.
    val tab = remember { mutableStateOf(FrameTab.FRAME) }
    val mediaChooser = rememberMediaChooser()

    // Keyed on stageSticker so a new sticker's flow is picked up. With no sticker, a local flow
    // holding null is used, so collectAsState still has a source and selectedId stays null.
    val frameIdFlow = remember(stageSticker) { stageSticker?.frameIdFlow ?: MutableStateFlow(null) }
    val selectedId = frameIdFlow.collectAsState().value
    // Recomputed only when the id changes. An id that FrameRegistry cannot find gives null, the
    // same as having no frame.
    val selectedFrameData = remember(selectedId) {
        selectedId?.let { FrameRegistry.find(it) }
    }
    // With no frame, or an id not in the registry, all three tabs show. Only a found frame with
    // supportsBackground false hides the tab row.
    val backgroundEditable = selectedFrameData?.supportsBackground ?: true

    // Runs on first composition and whenever editability changes. Without it, picking a frame with
    // no background support while on the image or color tab would leave that content showing with
    // no tab row to leave it.
    LaunchedEffect(backgroundEditable) {
        if (!backgroundEditable) tab.value = FrameTab.FRAME
    }

    // Recreated when the selected frame or the sticker changes.
    val colorState = remember(selectedId, stageSticker) {
        // A sticker background with a color gives its gradient and opacity. A missing color gives
        // white at opacity 1, and no background at all gives plain white.
        val svgBg = stageSticker?.svgFrameBackground
        if (svgBg != null) {
            ColorState(
                svgBg.color?.toGradientColor() ?: GradientColor(Color.White.toArgb()),
                svgBg.color?.opacity ?: 1f,
            )
        } else {
            ColorState(GradientColor(Color.White.toArgb()))
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (backgroundEditable) {
            Row(Modifier.fillMaxWidth(), Arrangement.Center, Alignment.Top) {
                EditorControlCategoryTab(
                    stringResource(R.string.add_frame),
                    tab.value == FrameTab.FRAME
                ) { tab.value = FrameTab.FRAME }
                Spacer(Modifier.width(8.dp))
                EditorControlCategoryTab(
                    stringResource(R.string.background),
                    tab.value == FrameTab.BACKGROUND
                ) { tab.value = FrameTab.BACKGROUND }
                Spacer(Modifier.width(8.dp))
                EditorControlCategoryTab(
                    stringResource(R.string.btn_color),
                    tab.value == FrameTab.COLOR
                ) { tab.value = FrameTab.COLOR }
            }
        }
        when (tab.value) {
            // Choosing a frame updates the sticker before notifying the caller. The none item
            // removes the frame and reports null.
            FrameTab.FRAME -> FrameCollectionsPicker(
                modifier = Modifier.fillMaxWidth(),
                selectedFrameId = selectedId,
                layout = FramePickerLayout.ROW,
                showNoneItem = true,
                onFrameSelected = { frame ->
                    stageSticker?.setFrame(frame.id, true)
                    onFrameSelected(frame)
                },
                onNoneSelected = {
                    stageSticker?.removeFrame()
                    onFrameSelected(null)
                }
            )

            FrameTab.BACKGROUND -> {
                // The chosen URI string is parsed back into a Uri and wrapped as
                // BackgroundImageUri. The sticker itself is not changed here, and its texturePath
                // marks the current choice.
                BackgroundImageTab(
                    modifier = Modifier.fillMaxWidth(),
                    onImageSelected = { uri ->
                        onFrameBackgroundSelected(BackgroundImageUri(Uri.parse(uri)))
                    },
                    selectMedia = { call ->
                        mediaChooser.selectResource(
                            galleryMediaMode = SelectGalleryMediaMode.IMAGE,
                            onResourceReady = {
                                if (it is MediaResource.GalleryResource) {
                                    // A gallery result of any type other than image is dropped
                                    // without calling back. A web result is always accepted and
                                    // its URL parsed.
                                    if (it.type == GalleryResourceType.IMAGE) {
                                        call(it.uri)
                                    }
                                } else if (it is MediaResource.WebResource) {
                                    call(Uri.parse(it.url))
                                }
                            }
                        )
                    },
                    currentSelectedUri = stageSticker?.svgFrameBackground?.texturePath,
                )
            }

            FrameTab.COLOR -> {
                Spacer(Modifier.height(4.dp))
                // Color picks go straight to the caller. Because colorState is rebuilt when the
                // frame id or sticker changes, unsaved edits in it reset at that point.
                BackgroundColorTab(
                    modifier = Modifier.fillMaxWidth(),
                    onColorSelected = onFrameBackgroundSelected,
                    colorState = colorState,
                )
            }
        }
    }
}
