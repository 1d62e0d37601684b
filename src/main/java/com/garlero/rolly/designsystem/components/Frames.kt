package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Этот фрейм можно использовать в любых компонентах и (или) композабл-функциях.
 * */
@Composable
fun Modifier.flatFrame(
    color: Color = MaterialTheme.colorScheme.primaryContainer,
    paddingValues: PaddingValues = PaddingValues(horizontal = 16.dp),
    ) = this
    .border(1.dp, color, shape = RoundedCornerShape(4.dp))
    .padding(paddingValues)

/**
 * Clickable фрейм.
 * Этот фрейм можно использовать в любых компонентах и (или) композабл-функциях.
 * */
@Composable
fun Modifier.flatFrame(onClick: () -> Unit
) = this
    .border(
        1.dp,
        MaterialTheme.colorScheme.primaryContainer,
        shape = RoundedCornerShape(4.dp))
    .clip(RoundedCornerShape(4.dp))
    .clickable(onClick = onClick)
    .padding(horizontal = 16.dp)
