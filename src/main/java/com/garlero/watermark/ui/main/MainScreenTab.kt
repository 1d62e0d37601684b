/*
 * Names the three tabs of the main screen.
 */
package com.garlero.watermark.ui.main

enum class MainScreenTab {
    PROJECTS,
    TEMPLATES,
    MY_WATERMARKS
}
