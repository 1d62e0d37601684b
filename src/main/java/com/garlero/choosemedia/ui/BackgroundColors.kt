/*
 * Shows a background-color picker as two titled horizontal rows, gradients first and then solid
 * colors, both taken from GradientColor.colors. The onColorSelected callback given to
 * BackgroundColors is passed unchanged through each row to every tile, and tapping a tile sends
 * that tile's GradientColor back through it.
 */
package com.garlero.choosemedia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garlero.engine.model.GradientColor
import com.ixnerex.backgrounds.ui.TitledBackgroundsRow
import com.ixnerex.localize.R

@Composable
fun BackgroundColors(
    onColorSelected: (GradientColor) -> Unit = {},
){

    Column(   verticalArrangement = Arrangement.Top,   horizontalAlignment = Alignment.Start) {
        // The two filters use opposite isGradient checks, so each color lands in exactly one of
        // the rows.
        TitledBackgroundsRow(title = stringResource(R.string.gradient)){
            BackgroundColorRow(GradientColor.colors.filter { it.isGradient() }, onColorSelected);
        }
        TitledBackgroundsRow(title = stringResource(R.string.background_row_solid)){
            BackgroundColorRow(GradientColor.colors.filter { !it.isGradient() }, onColorSelected);
        }

    }


}

@Composable
private fun BackgroundColorRow(colors: List<GradientColor>,onColorSelected: (GradientColor) -> Unit = {} ){
    LazyRow (contentPadding = PaddingValues(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),){
        // Items are generated by count and looked up by index, so the row keeps the order of the
        // filtered list.
        items(colors.size,) { index: Int ->
            val item = colors[index];
            BackgroundColorItem(
                item,
                onColorSelected
            )

        }
    }
}

@Composable
internal fun BackgroundColorItem(
    color:GradientColor = GradientColor(-16776961),
    onColorSelected: (GradientColor) -> Unit = {},
){
    // The background is applied after clip, so the fill is cut to the 8 dp rounded corners of the
    // 80 by 142 dp tile.
    Box(modifier = Modifier.size(80.dp,142.dp)
        .clickable(onClick = { onColorSelected(color) })
        .clip(shape = RoundedCornerShape(8.dp))
        .border(
            width = 1.dp,
            shape = RoundedCornerShape(8.dp),
            color = Color(0x4DFFFFFF)
        )
        .let {


                // Gradients run top to bottom from color to toColor; a null toColor becomes
                // Color(0), a fully transparent ARGB value.
                if(color.isGradient()){
                    it.background(brush = Brush.verticalGradient(listOf(
                        Color(color.color), Color(color.toColor ?: 0)
                    ), ))
                }else{
                    it.background(Color(color.color))
                }

        })
}
/**
 * Calls TitledBackgroundsRow with a fixed literal title and true as its second argument.
 */
@Composable
private fun TitledBackgroundRow(){

        TitledBackgroundsRow("sadsasfsafsafadsaaf",true)
}
