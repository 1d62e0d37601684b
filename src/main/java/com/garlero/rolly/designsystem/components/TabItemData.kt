/*
 * Data for one tab: only its title string, compared by value.
 */
package com.garlero.rolly.designsystem.components

data class TabItemData(val title: String)
