/*
 * Turns a long-press drag on the OI ratio chart into a highlighted data index. It reads the
 * measured box width from shared state and subtracts both paddings to get the plotted width. It
 * then writes the nearest index into highlightIndex, which is reset to null when the drag ends or
 * is cancelled.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/**
 * Long-press drag selects the data point nearest the pointer's x position inside the padded chart area.
 */
internal class OIRatioDetailChartPointerHandler(
    private val data: List<OIChartDataPoint>,
    private val startPadDp: Dp,
    private val endPadDp: Dp,
    private val boxWidth: MutableFloatState,
    private val highlightIndex: MutableState<Int?>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Callbacks fire only after a long press completes, so a short touch leaves the highlight
        // unchanged.
        detectDragGesturesAfterLongPress(
            onDragStart = { offset ->
                if (boxWidth.floatValue > 0f && data.size > 1) {
                    // Skipped while the width is unmeasured or there are fewer than two points.
                    // Example: a 400px box with 40px and 20px pads gives a 340px chart width. An x
                    // of 210px maps to 0.5, which times 10 for 11 points gives index 5.
                    val startPx = startPadDp.toPx()
                    val endPx = endPadDp.toPx()
                    val chartWidth = boxWidth.floatValue - startPx - endPx
                    highlightIndex.value =
                        (((offset.x - startPx) / chartWidth).coerceIn(0f, 1f) * (data.size - 1))
                            .roundToInt()
                            .coerceIn(0, data.size - 1)
                }
            },
            onDragEnd = { highlightIndex.value = null },
            onDragCancel = { highlightIndex.value = null },
            onDrag = { change, _ ->
                if (boxWidth.floatValue > 0f && data.size > 1) {
                    // Repeats the drag-start mapping on every move so the highlight follows the
                    // finger. A position past either pad clamps to the first or last point.
                    val startPx = startPadDp.toPx()
                    val endPx = endPadDp.toPx()
                    val chartWidth = boxWidth.floatValue - startPx - endPx
                    highlightIndex.value =
                        (((change.position.x - startPx) / chartWidth).coerceIn(0f, 1f) * (data.size - 1))
                            .roundToInt()
                            .coerceIn(0, data.size - 1)
                }
            },
        )
    }
}
