/*
 * Lists three tab choices: frame, background and color.
 */
package com.garlero.elementsedit

enum class FrameTab { FRAME, BACKGROUND, COLOR }
