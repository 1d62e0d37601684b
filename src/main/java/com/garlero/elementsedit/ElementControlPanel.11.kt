package com.garlero.elementsedit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garlero.elementsedit.components.BoomerangToolButton
import com.garlero.elementsedit.components.ReelyToolButton
import com.garlero.elementsedit.components.SidlyToolButton
import com.garlero.elementsedit.components.ToolButton

/**
 * Providing a new value recomposes the whole provided subtree, not only readers. Without a
 * provider, FONTLY styling and config apply.
 */
val LocalToolButtonType = staticCompositionLocalOf { ToolButtonType.FONTLY }

/**
 * This mode is read only by the BOOMERANG and GIFMAKER branches below; every other type ignores
 * it.
 */
val LocalToolButtonMode = staticCompositionLocalOf { ToolButtonMode.NORMAL }

// Renders the tool button styled for the current LocalToolButtonType.
@Composable
private fun toolButton(
    modifier: Modifier = Modifier,
    title: String = "Add",
    iconResId: Int = R.drawable.ic_toolbar_add,
    selected: Boolean = false,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit = {},
) {
    val buttonType = LocalToolButtonType.current
    when (buttonType) {
        ToolButtonType.FONTLY -> ToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        ToolButtonType.PIXIE -> ToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        ToolButtonType.SIDLY -> SidlyToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        ToolButtonType.REELY -> ReelyToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        ToolButtonType.ODDY -> ToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        ToolButtonType.WATERMARK -> ToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        // TOMARK reuses the REELY button style rather than the default ToolButton.
        ToolButtonType.TOMARK -> ReelyToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        // Only the boomerang-style button takes a mode. GIFMAKER shares this rendering.
        ToolButtonType.BOOMERANG -> BoomerangToolButton(modifier, title, iconResId, selected, enabled, LocalToolButtonMode.current, loading, onClick)
        ToolButtonType.GIFMAKER -> BoomerangToolButton(modifier, title, iconResId, selected, enabled, LocalToolButtonMode.current, loading, onClick)
    }
}


@Composable
fun ToolButtonType.config(): BottomPanelConfig = when (this) {
    // Only FONTLY sets addEnabled; every other type leaves it at the BottomPanelConfig default.
    ToolButtonType.FONTLY -> BottomPanelConfig(
        addEnabled = true,
        editEnabled = false,
        deleteEnabled = true,
        layersEnabled = true,
        backgroundEnabled = true,
        addVisible = true,
        layersAndBackgroundVisible = true,
        verticalAlignment = Alignment.CenterVertically,
        backgroundColor = MaterialTheme.colorScheme.background,
        contentPadding = PaddingValues(0.dp),
        arrangement = Arrangement.Start
    )

    ToolButtonType.PIXIE -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = true,
        layersEnabled = false,
        backgroundEnabled = false,
        addVisible = true,
        layersAndBackgroundVisible = true,
        verticalAlignment = Alignment.CenterVertically,
        backgroundColor = MaterialTheme.colorScheme.background,
        contentPadding = PaddingValues(0.dp),
        arrangement = Arrangement.Start
    )

    // SIDLY leaves addVisible and layersAndBackgroundVisible at their defaults. It is the only
    // type aligned to the top.
    ToolButtonType.SIDLY -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = true,
        layersEnabled = false,
        backgroundEnabled = false,
        verticalAlignment = Alignment.Top,
        backgroundColor = MaterialTheme.colorScheme.background,
        contentPadding = PaddingValues(start = 0.dp, end = 0.dp, bottom = 8.dp),
        arrangement = Arrangement.spacedBy(8.dp)
    )

    ToolButtonType.REELY -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = false,
        layersEnabled = false,
        backgroundEnabled = false,
        verticalAlignment = Alignment.CenterVertically,
        backgroundColor = MaterialTheme.colorScheme.background,
        contentPadding = PaddingValues(start = 8.dp, end = 8.dp, bottom = 8.dp),
        arrangement = Arrangement.spacedBy(8.dp)
    )

    ToolButtonType.ODDY -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = true,
        layersEnabled = false,
        backgroundEnabled = false,
        addVisible = true,
        layersAndBackgroundVisible = true,
        verticalAlignment = Alignment.CenterVertically,
        backgroundColor = MaterialTheme.colorScheme.background,
        contentPadding = PaddingValues(0.dp),
        arrangement = Arrangement.Start
    )

    // WATERMARK sets addVisible but leaves layersAndBackgroundVisible at its default, unlike PIXIE
    // and ODDY.
    ToolButtonType.WATERMARK -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = true,
        layersEnabled = false,
        backgroundEnabled = false,
        addVisible = true,
        verticalAlignment = Alignment.CenterVertically,
        backgroundColor = MaterialTheme.colorScheme.background,
        contentPadding = PaddingValues(start = 8.dp, end = 8.dp, bottom = 8.dp),
        arrangement = Arrangement.spacedBy(8.dp)
    )

    // Apart from extraContent being passed explicitly as null, this matches REELY field for field.
    ToolButtonType.TOMARK -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = false,
        layersEnabled = false,
        backgroundEnabled = false,
        verticalAlignment = Alignment.CenterVertically,
        backgroundColor = MaterialTheme.colorScheme.background,
        contentPadding = PaddingValues(start = 8.dp, end = 8.dp, bottom = 8.dp),
        arrangement = Arrangement.spacedBy(8.dp),
        extraContent = null
    )

    // No bottom padding, and the 8.dp-spaced buttons are centred horizontally instead of
    // start-aligned; GIFMAKER uses identical values.
    ToolButtonType.BOOMERANG -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = false,
        layersEnabled = false,
        backgroundEnabled = false,
        verticalAlignment = Alignment.CenterVertically,
        backgroundColor = MaterialTheme.colorScheme.background,
        contentPadding = PaddingValues(start = 8.dp, end = 8.dp, bottom = 0.dp),
        arrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
    )

    ToolButtonType.GIFMAKER -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = false,
        layersEnabled = false,
        backgroundEnabled = false,
        verticalAlignment = Alignment.CenterVertically,
        backgroundColor = MaterialTheme.colorScheme.background,
        contentPadding = PaddingValues(start = 8.dp, end = 8.dp, bottom = 0.dp),
        arrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
    )

}
