package com.garlero.colorlist

import androidx.compose.ui.text.input.OffsetMapping

/** Maps offsets across a single leading character inserted by the transformation. */
internal class PickColorOffsetMapping : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        return offset + 1
    }

    override fun transformedToOriginal(offset: Int): Int {
        // Transformed 0 clamps to original 0 instead of -1; for example, 3 maps to 2.
        return (offset - 1).takeIf { offset != 0 } ?: 0
    }
}
