package com.garlero.staticsticker.ui

import androidx.compose.ui.input.pointer.PointerInputEventHandler

// Consumes nothing; only keeps pointer input on the panel from reaching what lies beneath
val chooseColorsPanelPointerHandler : PointerInputEventHandler = PointerInputEventHandler {
}
