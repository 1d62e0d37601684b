/*
 * Shows the editing controls for the stage element held in targetState, under a header row with
 * close and apply icons. SceneElementEditControls does the per-element work, and this composable
 * passes the caller's callbacks straight through to it. It also adapts a remembered media chooser
 * to the controls' single-image and multi-image picker callbacks. Every way out of editing here
 * (onResetTarget, Close and Apply) calls editVM.resetActiveElements(). The CompositionLocal
 * wrapper sets the tool button style for everything drawn inside it.
 */
package com.garlero.watermark.ui.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode
import com.garlero.choosemedia.ui.GalleryResourceType
import com.garlero.choosemedia.ui.MediaResource
import com.garlero.choosemedia.ui.rememberMediaChooser
import com.garlero.editorvm.BasicStageVM
import com.garlero.elementsedit.LocalToolButtonType
import com.garlero.elementsedit.SceneElementEditControls
import com.garlero.elementsedit.ToolButtonType
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.widget.WidgetStageElement
import com.garlero.resources.R
import com.ixnerex.localize.R as Rlocalize

/**
 * Used through defaultMinSize, so the controls area is at least this tall only when the parent
 * gives no tighter minimum.
 */
private val ControlsMinHeight = 70.dp

@Composable
fun TargetElementControl(
    modifier: Modifier = Modifier,
    editVM: BasicStageVM,
    collageLayouts: List<CollageLayout.COLLAGE_PACK> = emptyList(),
    onStickerEditClicked: () -> Unit,
    onReplaceShapeClicked: () -> Unit = { },
    onWidgetEditClicked: (WidgetStageElement) -> Unit = { },
    onStageTextModifyClicked: (StageLabel) -> Unit,
    targetState: State<StageElement?>
) {

    // Remembered so the same host survives recomposition. It is only handed to the controls, and
    // no SnackbarHost is placed in this composable.
    val snackbarHostState = remember { SnackbarHostState() }

    // One chooser instance serves both the single and the multiple selection lambdas below.
    val media = rememberMediaChooser()

    // Every descendant that reads LocalToolButtonType, including the edit controls, sees TOMARK
    // instead of the default provided higher up.
    CompositionLocalProvider(
        LocalToolButtonType provides ToolButtonType.TOMARK
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SceneElementEditControls(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = ControlsMinHeight),
                vm = editVM,
                snackbarHostState = snackbarHostState,
                collageLayouts = collageLayouts,
                onStickerEditClicked = onStickerEditClicked,
                onTextModifyClicked = onStageTextModifyClicked,
                selectMedia = { callback ->
                    media.selectResource(
                        galleryMediaMode = SelectGalleryMediaMode.IMAGE,
                    ) {
                        // Only gallery images reach the callback. Any other MediaResource kind, or
                        // a gallery item of another type, is dropped, and the callback is never
                        // called for that pick.
                        if (it is MediaResource.GalleryResource) {
                            if (GalleryResourceType.IMAGE == it.type) {
                                callback(it.uri)
                            }
                        }
                    }
                },
                selectMediaMultiple = { maxCount, callback ->
                    media.selectImages(
                        count = maxCount,
                        onImagesSelected = callback
                    )
                },
                replaceShape = onReplaceShapeClicked,
                onWidgetEditClicked = onWidgetEditClicked,
                targetState = targetState,
                onResetTarget = { editVM.resetActiveElements() }
            )

            // Fixed gap between the controls and the header row.
            Spacer(Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // clip comes before clickable so the ripple is circular. The padding applied after
                // clickable lies inside the touch target, which makes it 16dp larger on every side
                // than the icon.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable {
                            // Clears the active elements, which ends editing of the current
                            // target.
                            editVM.resetActiveElements()
                        }
                        .padding(16.dp),
                    tint = MaterialTheme.colorScheme.onBackground
                )

                // weight(1f) takes all width left between the two icons, so the centered title
                // sits between them.
                Text(
                    text = stringResource(Rlocalize.string.btn_edit),
                    modifier = Modifier.weight(1f),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // The first 8dp padding keeps the primary-colored circle inset inside the
                // clickable area, and the inner 8dp pads the check inside that circle. That totals
                // 16dp per side, the same as the close icon.
                Icon(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = "Apply",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable {
                            // Apply does exactly what Close does, so no separate commit step runs
                            // from this composable.
                            editVM.resetActiveElements()
                        }
                        .padding(8.dp)
                        .background(MaterialTheme.colorScheme.primary, CircleShape)
                        .padding(8.dp),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
    }
}
