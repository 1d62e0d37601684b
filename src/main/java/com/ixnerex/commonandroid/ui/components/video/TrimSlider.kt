/*
 * Draws a video trim selector: a strip with a timeline behind it and a frame on top whose left and
 * right edges are two caller-owned fractions of the width, from 0 to 1. TrimSlider stacks a
 * timeline and TrimSliderFrame in a 6:1 box, and the backContent overload stacks any content under
 * the same frame. The inner TrimSliderFrame turns drags into writes to leftProgressState and
 * rightProgressState and records the touched handle in sliderState. Its cached draw block reads
 * those same states, so a drag changes the values and the frame redraws from them.
 * activeLineProgress adds a playback marker, drawn as a line or a fill.
 */
package com.ixnerex.commonandroid.ui.components.video

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.math.abs

private const val TAG = "TrimSlider"

/**
 * The sizes below are raw pixels used directly against size.width and size.height, with no density
 * conversion.
 */
private const val FRAME_STROKE_WIDTH = 10f
private const val CORNER_RADIUS = 10f
private const val HANDLE_WIDTH = 30f
/**
 * A drag that starts within this many pixels of a handle's x grabs that handle. It is also the
 * margin for the jump and centre cases in onDragStart.
 */
private const val TOUCH_PADDING = 80
/**
 * Grip lines span this fraction of the height, centred vertically: for a 60 px height they run
 * from 60*0.84/2 = 25.2 to 60*1.16/2 = 34.8.
 */
private const val HANDLE_INDICATION_LINE_HEIGHT_FRACTION = .16f
private const val HANDLE_INDICATION_LINE_WIDTH = 3f
/**
 * Horizontal offset of each grip line from its handle's edge, so each edge gets two lines, at x -
 * 4 and x + 4.
 */
private const val EDGE_LINE_PADDING = 4f

/**
 * Keeps one TrimSliderState per call site across recompositions; remember has no keys, so the
 * state is not replaced while the call stays in composition.
 */
@Composable
fun rememberTrimSliderState(): TrimSliderState {
    return remember { TrimSliderState() }
}

/**
 * Both progress states belong to the caller and are written by the frame during drags;
 * shadeNotSelected and frameColor keep the frame's defaults here.
 */
@Composable
fun TrimSlider(
    modifier: Modifier = Modifier,
    uri: Uri,
    lockedMode: Boolean,
    leftProgressState: MutableState<Float>,
    rightProgressState: MutableState<Float>,
    activeLineProgress: Float? = null,
    sliderState: TrimSliderState = rememberTrimSliderState(),
    videoTimelineState: VideoTimelineState? = null,
    progressType: TrimFrameProgressType = TrimFrameProgressType.Line,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(6f)
    ) {
        // A supplied videoTimelineState takes priority, and uri then plays no part in the
        // background; otherwise the timeline is built from uri with the same 6:1 ratio as this
        // box.
        if (videoTimelineState != null) {
            EngineTimeLinePrepared(modifier = Modifier.matchParentSize(), videoTimelineState)
        } else {
            VideoTimeLine(modifier = Modifier.matchParentSize(), uri = uri, 6f)
        }
        // Declared after the timeline, so it draws on top and is first to receive touches over the
        // whole area.
        TrimSliderFrame(
            modifier = Modifier.matchParentSize(),
            leftProgressState = leftProgressState,
            rightProgressState = rightProgressState,
            lockedMode = lockedMode,
            activeLineProgress = activeLineProgress,
            sliderState = sliderState,
            progressType = progressType,
        )
    }
}

/**
 * Lets a caller place any content under the frame; both fill this Box, and backContent comes first
 * so the frame covers it.
 */
@Composable
fun TrimSliderFrame(
    modifier: Modifier,
    leftProgressState: MutableState<Float>,
    rightProgressState: MutableState<Float>,
    lockedMode: Boolean = false,
    shadeNotSelected: Boolean = true,
    frameColor: Color = MaterialTheme.colorScheme.primary,
    activeLineProgress: Float? = null,
    progressType: TrimFrameProgressType = TrimFrameProgressType.Line,
    sliderState: TrimSliderState = rememberTrimSliderState(),
    backContent: @Composable BoxScope.() -> Unit = {},
) {
    Box(modifier = modifier) {
        backContent()
        // This call passes no backContent, so it resolves to the overload without that parameter
        // instead of calling itself.
        TrimSliderFrame(
            modifier = Modifier.matchParentSize(),
            leftProgressState = leftProgressState,
            rightProgressState = rightProgressState,
            lockedMode = lockedMode,
            shadeNotSelected = shadeNotSelected,
            activeLineProgress = activeLineProgress,
            progressType = progressType,
            frameColor = frameColor,
            sliderState = sliderState,
        )
    }
}

/**
 * Handles gestures and drawing on one Spacer. The pointer handler and the draw block are each
 * remembered against the states and flags they read, so a new state object or a changed flag
 * builds new ones.
 */
@Composable
fun TrimSliderFrame(
    modifier: Modifier,
    leftProgressState: MutableState<Float>,
    rightProgressState: MutableState<Float>,
    lockedMode: Boolean = false,
    shadeNotSelected: Boolean = true,
    activeLineProgress: Float? = null,
    progressType: TrimFrameProgressType = TrimFrameProgressType.Line,
    frameColor: Color = MaterialTheme.colorScheme.primary,
    sliderState: TrimSliderState = rememberTrimSliderState(),
) {
    val onPointerInput = remember(leftProgressState, rightProgressState, lockedMode, sliderState) {
        PointerInputEventHandler {
            // -1: left handle, 1: right handle, 0: whole selected range
            var dragMode = -1
            // Clears the handle indicator whenever this handler starts, before any gesture
            // arrives.
            sliderState._activeHandle.value = TrimSliderState.Handle.NONE

            // The mode is chosen once per gesture, at drag start. In lockedMode it stays 0 and
            // sliderState is not touched, so the only effect a drag can have is moving the whole
            // range.
            detectDragGestures(
                onDragStart = { touchedPoint ->
                    dragMode = 0
                    if (!lockedMode) {
                        val width = size.width
                        // A touch within TOUCH_PADDING of a handle grabs it, and the left handle
                        // wins when both are in reach. For example, with width 1000 and left at
                        // 0.2, a touch at 230 is 30 px away, so the left handle is grabbed.
                        if (abs(touchedPoint.x - leftProgressState.value * width) < TOUCH_PADDING) {
                            dragMode = -1
                            sliderState._activeHandle.value = TrimSliderState.Handle.LEFT

                        } else if (abs(touchedPoint.x - rightProgressState.value * width) < TOUCH_PADDING) {
                            dragMode = 1
                            sliderState._activeHandle.value = TrimSliderState.Handle.RIGHT
                        }
                        // A touch well outside the range moves that handle straight to the finger
                        // before dragging. With width 1000 and left at 0.2, a touch at 100 is
                        // below 200 - 80 = 120, so left becomes 0.1. The later checks then compare
                        // against the updated value.
                        if (touchedPoint.x < leftProgressState.value * width - TOUCH_PADDING) {
                            dragMode = -1
                            sliderState._activeHandle.value = TrimSliderState.Handle.LEFT
                            leftProgressState.value = touchedPoint.x / width
                        }
                        // Mirror of the left jump: a touch beyond right*width + 80 moves the right
                        // handle to the finger and selects it.
                        if (touchedPoint.x > rightProgressState.value * width + TOUCH_PADDING) {
                            dragMode = 1
                            sliderState._activeHandle.value = TrimSliderState.Handle.RIGHT
                            rightProgressState.value = touchedPoint.x / width
                        }

                        // Only a touch at least TOUCH_PADDING inside both handles drags the whole
                        // range. When the handles are less than 160 px apart, every point between
                        // them is within reach of a handle, so this branch cannot fire there.
                        if (touchedPoint.x > leftProgressState.value * width + TOUCH_PADDING
                            && touchedPoint.x < rightProgressState.value * width - TOUCH_PADDING
                        ) {
                            dragMode = 0
                            sliderState._activeHandle.value = TrimSliderState.Handle.CENTER
                        }
                    }
                },
                onDragEnd = {
                    sliderState._activeHandle.value = TrimSliderState.Handle.NONE
                },
                onDragCancel = {
                    sliderState._activeHandle.value = TrimSliderState.Handle.NONE
                },
                onDrag = { _, dragAmount ->
                    val dragProgress = (dragAmount.x / size.width)
                    if (!lockedMode) {
                        // Moves the left edge by the drag's share of the width, clamped to [0,
                        // right - 0.01], so the handles stay at least 1% of the width apart.
                        if (dragMode == -1) {
                            leftProgressState.value = (leftProgressState.value + dragProgress)
                                .coerceAtLeast(0f)
                                .coerceAtMost(rightProgressState.value - .01f)
                        }

                        // Moves the right edge the same way, clamped to [left + 0.01, 1].
                        if (dragMode == 1) {
                            rightProgressState.value = (rightProgressState.value + dragProgress)
                                .coerceAtLeast(leftProgressState.value + .01f)
                                .coerceAtMost(1f)
                        }
                    }

                    if (dragMode == 0) {
                        // The shift is clamped so neither edge leaves 0..1, and both edges move by
                        // the same amount, keeping the span. For example, left 0.1 and right 0.8
                        // with a drag of -0.15 gives a shift of -0.1, so the edges become 0 and
                        // 0.7. This runs in lockedMode too.
                        val coercedDragProgress = dragProgress
                            .coerceAtLeast(-leftProgressState.value)
                            .coerceAtMost(1f - rightProgressState.value)

                        leftProgressState.value += coercedDragProgress
                        rightProgressState.value += coercedDragProgress
                    }
                })
        }
    }

    // The block runs inside drawWithCache, which reruns it when the size changes or when a state
    // read inside it changes. Reading the progress values here keeps the geometry current during
    // drags.
    val onDraw: CacheDrawScope.() -> DrawResult =
        remember(
            leftProgressState,
            rightProgressState,
            lockedMode,
            activeLineProgress,
            shadeNotSelected,
            frameColor,
            progressType,
        ) {
            {
                val width = size.width
                val height = size.height
                val leftProgress = leftProgressState.value
                val rightProgress = rightProgressState.value

                // The frame spans left*width to right*width, and the two shades cover the rest on
                // either side.
                val frameTopLeft = Offset(width * leftProgress, 0f)
                val frameSize = Size(width * (rightProgress - leftProgress), height)

                val backShadeSize = Size(width * leftProgress, height)
                val frontShadeTopLeft = Offset(width * rightProgress, 0f)
                val frontShadeSize = Size(width * (1f - rightProgress), height)
                // The marker sits at the left edge plus activeLineProgress of the full width, not
                // of the selection: width 1000, left 0.2 and progress 0.5 give x = 700. Fill mode
                // uses that same width, measured from the frame's left edge.
                val activeLineLeftX = activeLineProgress?.let { (width * leftProgress + width * it).toInt() }
                val activeLineSize = Size(width * (activeLineProgress ?: 0f), height)

                val roundCornerRadius = CornerRadius(CORNER_RADIUS)
                // The left handle tab is centred on the left edge and 30 px wide. It extends half
                // the stroke width above and below so it covers the frame's stroke, and only its
                // outer corners are rounded.
                val leftIndicator = Path().apply {
                    addRoundRect(
                        RoundRect(
                            rect = Rect(
                                offset = Offset(frameTopLeft.x - HANDLE_WIDTH / 2, -FRAME_STROKE_WIDTH / 2),
                                size = Size(HANDLE_WIDTH, height + FRAME_STROKE_WIDTH),
                            ),
                            topLeft = roundCornerRadius,
                            bottomLeft = roundCornerRadius,
                        ),
                    )
                }

                // The same tab on the right edge, with only its outer right corners rounded.
                val rightIndicator = Path().apply {
                    addRoundRect(
                        RoundRect(
                            rect = Rect(
                                offset = Offset(frontShadeTopLeft.x - HANDLE_WIDTH / 2, -FRAME_STROKE_WIDTH / 2),
                                size = Size(HANDLE_WIDTH, height + FRAME_STROKE_WIDTH),
                            ),
                            topRight = roundCornerRadius,
                            bottomRight = roundCornerRadius,
                        ),
                    )
                }

                // The draw order sets the layering: shades, then the frame outline, the fill
                // marker, the handles with grip lines, and finally the line marker on top.
                onDrawBehind {
                    if (shadeNotSelected) {
                        drawRect(
                            color = Color.Black.copy(alpha = .5f),
                            topLeft = Offset.Zero,
                            size = backShadeSize,
                        )

                        drawRect(
                            color = Color.Black.copy(alpha = .5f),
                            topLeft = frontShadeTopLeft,
                            size = frontShadeSize,
                        )
                    }

                    // The stroke is centred on the frame bounds, so half of its 10 px width
                    // extends outward over the shades.
                    drawRoundRect(
                        color = frameColor,
                        topLeft = frameTopLeft,
                        size = frameSize,
                        cornerRadius = roundCornerRadius,
                        style = Stroke(
                            width = FRAME_STROKE_WIDTH,
                            cap = StrokeCap.Round,
                            join = StrokeJoin.Round,
                        ),
                    )

                    // The fill marker is drawn after the outline, so its translucent colour lies
                    // over the outline's left part.
                    if (activeLineLeftX != null && progressType == TrimFrameProgressType.Fill) {
                        drawRect(
                            color = frameColor.copy(alpha = .5f),
                            topLeft = frameTopLeft,
                            size = activeLineSize,
                            style = Fill,
                        )
                    }

                    // Handles and grips are hidden in lockedMode, which matches the gesture code:
                    // there, only whole-range moves are possible.
                    if (!lockedMode) {
                        drawPath(path = leftIndicator, color = frameColor)
                        drawPath(path = rightIndicator, color = frameColor)

                        // Left grip: two white lines at EDGE_LINE_PADDING either side of the left
                        // edge, centred over HANDLE_INDICATION_LINE_HEIGHT_FRACTION of the height.
                        drawLine(
                            color = Color.White,
                            start = Offset(
                                frameTopLeft.x - EDGE_LINE_PADDING,
                                size.height * (1f - HANDLE_INDICATION_LINE_HEIGHT_FRACTION) / 2
                            ),
                            end = Offset(
                                frameTopLeft.x - EDGE_LINE_PADDING,
                                size.height * (1f + HANDLE_INDICATION_LINE_HEIGHT_FRACTION) / 2
                            ),
                            strokeWidth = HANDLE_INDICATION_LINE_WIDTH,
                            cap = StrokeCap.Round,
                        )

                        drawLine(
                            color = Color.White,
                            start = Offset(
                                frameTopLeft.x + EDGE_LINE_PADDING,
                                size.height * (1f - HANDLE_INDICATION_LINE_HEIGHT_FRACTION) / 2
                            ),
                            end = Offset(
                                frameTopLeft.x + EDGE_LINE_PADDING,
                                size.height * (1f + HANDLE_INDICATION_LINE_HEIGHT_FRACTION) / 2
                            ),
                            strokeWidth = HANDLE_INDICATION_LINE_WIDTH,
                            cap = StrokeCap.Round,
                        )

                        // The same pair of grip lines for the right edge.
                        drawLine(
                            color = Color.White,
                            start = Offset(
                                frontShadeTopLeft.x - EDGE_LINE_PADDING,
                                size.height * (1f - HANDLE_INDICATION_LINE_HEIGHT_FRACTION) / 2
                            ),
                            end = Offset(
                                frontShadeTopLeft.x - EDGE_LINE_PADDING,
                                size.height * (1f + HANDLE_INDICATION_LINE_HEIGHT_FRACTION) / 2
                            ),
                            strokeWidth = HANDLE_INDICATION_LINE_WIDTH,
                            cap = StrokeCap.Round,
                        )

                        drawLine(
                            color = Color.White,
                            start = Offset(
                                frontShadeTopLeft.x + EDGE_LINE_PADDING,
                                size.height * (1f - HANDLE_INDICATION_LINE_HEIGHT_FRACTION) / 2
                            ),
                            end = Offset(
                                frontShadeTopLeft.x + EDGE_LINE_PADDING,
                                size.height * (1f + HANDLE_INDICATION_LINE_HEIGHT_FRACTION) / 2
                            ),
                            strokeWidth = HANDLE_INDICATION_LINE_WIDTH,
                            cap = StrokeCap.Round,
                        )
                    }

                    // The line marker's x was truncated to a whole pixel by toInt above. It is
                    // drawn last so it stays visible over the handles.
                    if (activeLineLeftX != null && progressType == TrimFrameProgressType.Line) {
                        drawLine(
                            color = Color.White,
                            start = Offset(activeLineLeftX.toFloat(), 0f),
                            end = Offset(activeLineLeftX.toFloat(), size.height),
                            strokeWidth = 4f,
                            cap = StrokeCap.Round,
                        )
                    }
                }
            }
        }

    // The Spacer has no content of its own: all visuals come from drawWithCache, and all input
    // comes from pointerInput, both on the caller's modifier.
    Spacer(
        modifier = modifier
            .pointerInput(Unit, onPointerInput)
            .drawWithCache(onDraw),
    )
}

/**
 * All three frames share the same two states, so dragging one moves the others. They show, in
 * turn, the line marker, the fill marker and lockedMode.
 */
@Preview
@Composable
fun TrimSliderPreview() {
    val leftProgressState = remember { mutableStateOf(.2f) }
    val rightProgressState = remember { mutableStateOf(.8f) }

    MaterialTheme {
        Surface {
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .background(Color.Gray),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TrimSliderFrame(
                    modifier = Modifier
                        .width(300.dp)
                        .height(60.dp),
                    leftProgressState = leftProgressState,
                    rightProgressState = rightProgressState,
                    activeLineProgress = .5f,
                )
                Spacer(modifier = Modifier.height(20.dp))
                TrimSliderFrame(
                    modifier = Modifier
                        .width(300.dp)
                        .height(60.dp),
                    leftProgressState = leftProgressState,
                    rightProgressState = rightProgressState,
                    activeLineProgress = .5f,
                    progressType = TrimFrameProgressType.Fill,
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Locked with no marker: no handles are drawn, and a drag moves the whole range.
                TrimSliderFrame(
                    modifier = Modifier
                        .width(300.dp)
                        .height(60.dp),
                    leftProgressState = leftProgressState,
                    rightProgressState = rightProgressState,
                    lockedMode = true,
                )
            }
        }
    }
}
