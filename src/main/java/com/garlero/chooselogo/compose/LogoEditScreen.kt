/*
 * Builds the logo edit screen, where the user picks a frame shape and an opacity for the chosen
 * image and then confirms the crop. The source bitmap comes from chooseVM, and the shape and
 * opacity come from editVM. The preview, the shape row and the slider all read that state, and
 * user input writes back into editVM. A MatrixWrap state held in this composable is handed to
 * CropComposable for the preview. When the tick is pressed, that MatrixWrap, together with the
 * current shape and opacity, is passed to chooseVM.clip before onApply runs.
 */
package com.garlero.chooselogo.compose

import android.graphics.Matrix
import android.graphics.RectF
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.chooselogo.LogoChooseVM
import com.garlero.chooselogo.fragments.LocalLogoAppearanceProvider as localLogoAppearanceProvider
import com.garlero.engine.ui.CropComposable
import com.garlero.engine.ui.MatrixWrap
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.commonandroid.ui.components.TopCircleButton
import com.ixnerex.localize.R

/**
 * Both view models must be supplied by the caller, while the callbacks default to no-ops. onApply
 * runs whenever the tick is pressed, whether or not an image was loaded, and onClose runs from the
 * close icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LogoEditScreen(
    onClose: () -> Unit = {},
    onApply: () -> Unit = {},
    chooseVM: LogoChooseVM,
    editVM: LogoEditVM,
) {
    Surface {
        // The header, background, footer, text and accent colours used throughout the screen all
        // come from l, which is read from localLogoAppearanceProvider.
        val l = localLogoAppearanceProvider.current
        // The shape comes from a StateFlow, while the image and opacity come from LiveData. The
        // opacity state starts at 1f until its LiveData holds a value.
        val shapeState = editVM.shape.collectAsState()
        val sourceBitmap = chooseVM.image.observeAsState()
        val opacityState = editVM.opacity.observeAsState(1f)
        // The MatrixWrap starts with a null matrix and a 1024 by 1024 viewport, and it is
        // remembered so it survives recomposition. Because CropComposable receives this same
        // State, the tick handler reads whatever MatrixWrap it holds at click time.
        val matrixWrap = remember { mutableStateOf(
            MatrixWrap(null, RectF(0f, 0f, 1024f, 1024f))
        ) }

        Scaffold(
            modifier = Modifier.background(l.chooseLogoHeaderBG),
            topBar = {
                TopAppBar(
                    title = {
                        Row(
                            Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                stringResource(R.string.resize_and_settings),
                                color = l.chooseLogoTextColor,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    },
                    navigationIcon = {
                        IconButton(onClick = onClose) {
                            Icon(
                                painterResource(R.drawable.ic_vector_close),
                                contentDescription = "",
                                tint = Color.White
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = l.chooseLogoHeaderBG
                    ),
                    actions = {

                        // Crops the source image with the current viewport before applying
                        val onClick = remember(sourceBitmap, chooseVM, editVM, onApply) {
                            {

                                // The lambda is remembered against the State objects rather than
                                // their values. Each press therefore reads the current bitmap,
                                // shape and opacity instead of the ones captured when the lambda
                                // was built.
                                if (sourceBitmap.value != null) {
                                    // The viewport size is truncated to Int for the output width
                                    // and height, so a 1024.6 by 1024.6 viewport gives 1024 by
                                    // 1024. A null matrix falls back to a new Matrix(), and a null
                                    // opacity falls back to 100f.
                                    chooseVM.clip(
                                        matrixWrap.value.viewPort.width().toInt(),
                                        matrixWrap.value.viewPort.height().toInt(),
                                        matrix = matrixWrap.value.matrix ?: Matrix(),
                                        shape = editVM.shape.value,
                                        opacity = editVM.opacity.value ?: 100f,
                                        progress = editVM.progress
                                    )
                                }
                                // onApply is called after the clip request whether or not a bitmap
                                // was present.
                                onApply()
                            }
                        }

                        TopCircleButton(
                            Modifier
                                .padding(start = 32.dp, end = 12.dp)
                                .size(28.dp),
                            com.garlero.chooselogo.R.drawable.ic_tick,
                            buttonColors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                            ),
                            tintColor = Color.White,
                            onClick = onClick
                        )
                    },
                )
            },
            content = { padding ->
                Column(
                    Modifier
                        .background(l.chooseLogoBG)
                        .padding(padding),
                ) {
                    // The preview area takes all the height left over after the fixed 150dp
                    // footer, because weight(1f) is its only height constraint.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(1f)
                            .padding(16.dp)
                            .background(l.chooseLogoBG)
                    ) {
                        // The preview follows the bitmap's own aspect ratio only for DEF_RATIO
                        // with a loaded image, so a 1920 by 1080 bitmap gives about 1.78. Every
                        // other case uses a 1f square.
                        val ratio =
                            if (shapeState.value == LogoChooseVM.Shape.DEF_RATIO && sourceBitmap.value != null) {
                                val bmp = sourceBitmap.value!!
                                bmp.width.toFloat() / bmp.height.toFloat()
                            } else {
                                1f
                            }
                        // RECTANGLE maps to a square-cornered clip and CIRCLE to a full circle.
                        // Any other shape, DEF_RATIO included, maps to 28dp rounded corners.
                        val src = when (shapeState.value) {
                            LogoChooseVM.Shape.RECTANGLE -> RectangleShape
                            LogoChooseVM.Shape.CIRCLE -> CircleShape
                            else -> RoundedCornerShape(28.dp)
                        }
                        // aspectRatio is applied before fillMaxSize, so the box takes the largest
                        // size with that ratio that fits, and it is centred in the padded area.
                        // Opacity is treated as a 0 to 100 percentage, so a value of 50 draws the
                        // preview at alpha 0.5.
                        Box(
                            modifier = Modifier
                                .aspectRatio(ratio)
                                .fillMaxSize()
                                .clip(src)
                                .align(Alignment.Center)
                                .alpha(opacityState.value / 100f)
                        ) {
                            // When bitmap is null, CropComposable still receives the same
                            // matrixWrap state. The flags state it gets is a fresh remembered 0
                            // that nothing else in this file reads.
                            CropComposable(
                                Modifier
                                    .fillMaxSize(),
                                bitmap = sourceBitmap.value,
                                matrixWrapState = matrixWrap,
                                flagsState = remember { mutableStateOf(0) }
                            )
                        }
                    }
                    // The footer has a fixed 150dp height, with rounded top corners only. The
                    // shape row inside it takes whatever height the slider and labels leave.
                    Column(Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .background(
                            l.chooseLogoFooterBG,
                            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                        )
                    ) {
                        Row(
                            Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Absolute.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A shape is left out of the row when getShapeDrawableRes returns null
                            // for it, so only shapes with an icon can be selected. The rest keep
                            // the order of the enum entries.
                            LogoChooseVM.Shape.entries.mapNotNull {
                                val id = editVM.getShapeDrawableRes(it)
                                if (id != null)
                                    it to id
                                else null

                            }.forEach { (shape, id) ->
                                val onClick = remember(editVM, shape) {
                                    {
                                        // Selecting a shape goes only through editVM. The
                                        // highlight and preview update when editVM.shape emits,
                                        // because they read shapeState rather than any local
                                        // state.
                                        editVM.selectShape(shape)
                                    }
                                }
                                // Exactly one item shows the tick, the one equal to the collected
                                // shape. No item is ticked when the current shape has no icon.
                                ShapeItem(data = id, isSelected = (shape == shapeState.value), onClick = onClick)
                            }
                        }
                        // The slider handler writes straight into the opacity LiveData value,
                        // which the preview alpha and the label then read. It is remembered per
                        // editVM so the slider gets a stable lambda.
                        val onValueChange = remember(editVM) {
                            { value: Float ->
                                editVM.opacity.value = value
                            }
                        }
                        // The slider's 0 to 100 range matches the percentage scale that the
                        // preview divides by 100. A null opacity shows the slider at 0.
                        GoodSlider(
                            minValue = 0f,
                            maxValue = 100f,
                            cellPrice = 1f,
                            currentValue = editVM.opacity.value ?: 0f,
                            onChanged = onValueChange,
                        )

                        Spacer(modifier = Modifier.height(4.dp))
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                            Text(stringResource(R.string.opacity), color = l.chooseLogoTextColor, fontWeight = FontWeight.Bold)
                            Spacer(modifier = Modifier.width(4.dp))
                            // The current opacity float is passed as the format argument of
                            // slider_opacity, with 0f shown when the LiveData is empty.
                            Text(
                                stringResource(com.garlero.chooselogo.R.string.slider_opacity, editVM.opacity.value ?: 0f),
                                color = l.chooseLogoTextColor,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        )

    }
}

/**
 * Draws one shape icon inside an 8dp padded clickable box. When the item is selected, a 28dp tick
 * button in the accent colour is centred over the icon.
 */
@Composable
private fun ShapeItem(modifier: Modifier = Modifier, @DrawableRes data: Int, isSelected: Boolean, onClick: () -> Unit) {
    val l = localLogoAppearanceProvider.current
    Box(
        modifier = modifier
            .padding(8.dp)
            .clickable(onClick = onClick)
    ) {
        Image(
            modifier = Modifier.align(Alignment.Center),
            painter = painterResource(data),
            contentDescription = "desc"
        )
        // The tick is given no onClick of its own. Taps on the item are meant to reach the outer
        // box's clickable.
        if (isSelected) {
            TopCircleButton(Modifier.align(Alignment.Center).size(28.dp), com.garlero.chooselogo.R.drawable.ic_tick,
                buttonColors = ButtonDefaults.buttonColors(
                    containerColor = l.chooseLogoAccent,
                ),
                tintColor = Color.White
            )
        }
    }
}
