/*
 * Three fixed styles a design-system button can take.
 */
package com.garlero.rolly.designsystem.components

enum class RollyButtonStyle {
    Primary,
    Secondary,
    Trertiary,
}
