/*
 * Places two round 36dp buttons in the top corners of the enclosing Box: close at the start and
 * apply at the end, each inset 16dp from its side and 20dp from the top. Their backgrounds come
 * from LocalTextEditorColors, so they follow whatever colours an ancestor provides, and clicks go
 * straight to the caller's callbacks.
 */
package com.garlero.textedit.editui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garlero.textedit.R
import com.garlero.textedit.compositionlocal.LocalTextEditorColors
import com.ixnerex.commonandroid.ui.components.TopCircleButton

@Composable
fun BoxScope.TopCircleButtons(
    onClose: () -> Unit,
    onApply: () -> Unit,
) {
    TopCircleButton(
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .size(36.dp),
        iconResId = R.drawable.ic_close,
        buttonColors = ButtonDefaults.buttonColors(
            containerColor = LocalTextEditorColors.current.closeButtonBackgroundColor,
        ),
        tintColor = MaterialTheme.colorScheme.onBackground,
        onClick = onClose
    )
    // Tinted with onPrimary while the close icon uses onBackground, so changing either background
    // colour in LocalTextEditorColors may call for the matching tint to change as well.
    TopCircleButton(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .size(36.dp),
        iconResId = R.drawable.ic_tick,
        buttonColors = ButtonDefaults.buttonColors(
            containerColor = LocalTextEditorColors.current.applyButtonBackgroundColor,
        ),
        tintColor = MaterialTheme.colorScheme.onPrimary,
        onClick = onApply
    )
}
