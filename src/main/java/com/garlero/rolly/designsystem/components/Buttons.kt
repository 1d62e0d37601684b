/*
 * Provides the app's rounded, fixed-height Material 3 buttons. Every public button funnels into
 * the slot-based RollyButton, which turns a RollyButtonStyle into a ButtonDefaults color set and
 * applies the shared 54dp height and 40dp corner shape. The titled RollyButton and RollyIconButton
 * only build the row content and forward their parameters. The preview composable renders each
 * style, enabled and disabled, so the mappings can be checked side by side.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.rolly.designsystem.PreviewPixel
import com.garlero.rolly.designsystem.R

/**
 * Lays out an optional icon and a title in the button's row. iconStart picks whether the icon goes
 * before the text, with 10dp of end padding, or after it, with 10dp of start padding. Exactly one
 * of the two branches can draw the icon, and only when iconPainter is non-null. With the default
 * empty title and no painter, the row holds just an empty Text.
 */
@Composable
fun RollyButton(
  modifier: Modifier = Modifier,
  title: String = "",
  iconPainter: Painter? = null,
  iconStart: Boolean = false,
  enabled: Boolean = true,
  style: RollyButtonStyle = RollyButtonStyle.Primary,
  onClick: () -> Unit = {},
) {
  RollyButton(
    modifier = modifier,
    onClick = onClick,
    enabled = enabled,
    style = style,
    content = {
      if (iconStart) {
        iconPainter?.let {
          Icon(
            painter = iconPainter,
            contentDescription = "",
            modifier = Modifier.padding(end = 10.dp),
          )
        }
      }
      Text(
        text = title,
        style = MaterialTheme.typography.headlineMedium.copy(fontSize = 16.sp),
        fontWeight = FontWeight.Medium,
      )
      if (!iconStart) {
        iconPainter?.let {
          Icon(
            painter = iconPainter,
            contentDescription = "",
            modifier = Modifier.padding(start = 10.dp),
          )
        }
      }
    },
  )
}

/**
 * Draws a 54dp button holding only an icon, with 8dp content padding instead of the Material
 * default. The tint is set here explicitly, so it replaces the content color the base button would
 * otherwise supply to the icon.
 */
@Composable
fun RollyIconButton(
  modifier: Modifier = Modifier,
  iconRes: Int,
  onClick: () -> Unit = {},
  enabled: Boolean = true,
  style: RollyButtonStyle = RollyButtonStyle.Primary,
) {
  RollyButton(
    modifier = modifier.size(54.dp),
    onClick = onClick,
    enabled = enabled,
    style = style,
    contentPadding = PaddingValues(8.dp),
  ) {
    Icon(
      painter = painterResource(iconRes),
      contentDescription = "copy Icon",
      tint = when (style) {
        // The Primary tint switches with enabled so the icon matches the base button's
        // disabledContainerColor of primaryContainer. Secondary and Trertiary use the same tint
        // whether enabled or not, equal to their contentColor in the base button.
        RollyButtonStyle.Primary -> if (enabled) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onPrimaryContainer
        RollyButtonStyle.Secondary -> MaterialTheme.colorScheme.onPrimaryContainer
        RollyButtonStyle.Trertiary -> MaterialTheme.colorScheme.primary
      },
    )
  }
}

/**
 * Maps the style to colors and hands everything else to Material's Button. The content lambda runs
 * in RowScope, which is why callers can use weight or other row modifiers on its children.
 */
@Composable
fun RollyButton(
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
  enabled: Boolean = true,
  style: RollyButtonStyle = RollyButtonStyle.Primary,
  contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
  content: @Composable RowScope.() -> Unit = {},
) {
  val colors = when (style) {
    // Primary overrides only contentColor and the disabled container. All other colors, including
    // the enabled container, come from ButtonDefaults' theme-based defaults.
    RollyButtonStyle.Primary -> ButtonDefaults.buttonColors(
      contentColor = MaterialTheme.colorScheme.onPrimary,
      disabledContainerColor = MaterialTheme.colorScheme.primaryContainer,
    )

    // Secondary and Trertiary set no disabled colors, so ButtonDefaults' disabled colors apply to
    // them.
    RollyButtonStyle.Secondary -> ButtonDefaults.buttonColors(
      containerColor = MaterialTheme.colorScheme.primaryContainer,
      contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
    )

    RollyButtonStyle.Trertiary -> ButtonDefaults.buttonColors(
      containerColor = MaterialTheme.colorScheme.onPrimaryContainer,
      contentColor = MaterialTheme.colorScheme.primary,
    )
  }
  Button(
    onClick = onClick,
    modifier = modifier.height(54.dp),
    enabled = enabled,
    shape = RoundedCornerShape(40.dp),
    colors = colors,
    contentPadding = contentPadding,
    content = content,
  )
}

/**
 * The last icon button omits style, so it shows the disabled Primary variant and its
 * onPrimaryContainer tint.
 */
@PreviewPixel
@Composable
fun buttonsPreview() {
  Surface {
    Column(
      modifier = Modifier.padding(20.dp),
      verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
      RollyButton(
        title = "Primary",
        iconPainter = painterResource(R.drawable.icon_plus),
        style = RollyButtonStyle.Primary
      )
      RollyButton(
        title = "Primary",
        iconPainter = painterResource(R.drawable.icon_plus),
        enabled = false,
        style = RollyButtonStyle.Primary
      )
      RollyButton(
        title = "Secondary",
        iconPainter = painterResource(R.drawable.icon_plus),
        style = RollyButtonStyle.Secondary
      )
      RollyButton(
        title = "Trertiary",
        iconPainter = painterResource(R.drawable.icon_plus),
        style = RollyButtonStyle.Trertiary
      )
      Row(
        horizontalArrangement = Arrangement.spacedBy(20.dp)
      ) {
        RollyIconButton(
          modifier = Modifier.weight(1f),
          iconRes = R.drawable.icon_plus,
          style = RollyButtonStyle.Primary
        )
        RollyIconButton(
          modifier = Modifier.weight(1f),
          iconRes = R.drawable.icon_plus,
          style = RollyButtonStyle.Secondary
        )
        RollyIconButton(
          modifier = Modifier.weight(1f),
          iconRes = R.drawable.icon_plus,
          style = RollyButtonStyle.Trertiary
        )
        RollyIconButton(
          modifier = Modifier.weight(1f),
          iconRes = R.drawable.icon_plus,
          enabled = false
        )
      }
    }
  }
}
