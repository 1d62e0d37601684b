package com.garlero.textedit

import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.commonandroid.ui.components.localGoodSliderColors
import com.ixnerex.commonandroid.utils.getImageFromClipBoard
import kotlin.math.cos
import kotlin.math.sin

private val Number.toPx
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

@Composable
fun BoxScope.ClipBoardButton(
    onPasteClicked: (Uri) -> Unit,
) {
    // When the value is null, nothing is composed, so the paste button shows only while an image
    // is available.
    val image = getImageFromClipBoard().value
    if (image != null) {
        Button(
            onClick = {
                onPasteClicked(image)
            },
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 20.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                Color.Gray.copy(alpha = 0.6f),
            ),
            elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            contentPadding = PaddingValues(horizontal = 6.dp, vertical = 3.dp)
        ) {
            Image(
                rememberAsyncImagePainter(model = image),
                contentDescription = "",
                modifier = Modifier.size(40.dp)
            )
            Text("Image", Modifier.padding(start = 6.dp))
        }
    }
}

/**
 * Angle is in degrees. 0° points along +x and, since y grows downward in Compose, 90° points down.
 * For example, distance 10 at 90° gives roughly (0, 10), and at 180° roughly (-10, 0).
 */
fun calculateShadowOffset(distance: Float, angle: Float): Offset {
    val angleInRadians = Math.toRadians(angle.toDouble())
    return Offset(
        x = (distance * cos(angleInRadians)).toFloat(),
        y = (distance * sin(angleInRadians)).toFloat()
    ).takeIf { it != Offset.Unspecified } ?: Offset(0f, 0f)
}

@Composable
fun FontSizeSlider(textSizeState: MutableState<Float>) {
    Column {
        // The text size stays within 10..256 in whole steps of 1.
        GoodSlider(
            minValue = 10f,
            maxValue = 256f,
            step = 1f,
            value = textSizeState.value,
            onValueChange = { textSizeState.value = it },
        )

        Spacer(modifier = Modifier.height(4.dp))

        // The label truncates with toInt, so a size of 12.7 would read as 12.
        Text(
            text = stringResource(id = com.ixnerex.localize.R.string.font_size, textSizeState.value.toInt()),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = localGoodSliderColors().tickColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(6.dp))
    }
}
