/*
 * Tracks a long-press drag across a chart and stores the nearest data point's index in shared
 * Compose state, clearing it to null on end or cancel. The margins arrive already in pixels, and
 * each event recomputes the plot width from the live box width.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.roundToInt

internal class FundingRateDetailChartDragHandler(
    private val leftMarginPx: Float,
    private val rightMarginPx: Float,
    private val data: List<FundingRateChartPoint>,
    private val boxWidth: MutableFloatState,
    private val highlightIndex: MutableState<Int?>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Maps a horizontal touch position inside the plot area to the nearest data index.
        fun dragPositionToIndex(positionX: Float): Int {
            val chartLeft = leftMarginPx
            val chartW = boxWidth.floatValue - chartLeft - rightMarginPx
            // Example: a box of 300 with margins of 40 and 20 gives a 240 px plot; x 100 yields
            // 0.25, and 9 points give 0.25 * 8, which is index 2.
            val fraction = ((positionX - chartLeft) / chartW).coerceIn(0f, 1f)
            val idx = (fraction * (data.size - 1)).roundToInt()
            return idx.coerceIn(0, data.size - 1)
        }

        // Both drag callbacks skip the update while the plot width is not positive, which keeps
        // any earlier highlight.
        detectDragGesturesAfterLongPress(
            onDragStart = { offset ->
                val chartW = boxWidth.floatValue - leftMarginPx - rightMarginPx
                if (chartW > 0f) highlightIndex.value = dragPositionToIndex(offset.x)
            },
            onDragEnd = { highlightIndex.value = null },
            onDragCancel = { highlightIndex.value = null },
            onDrag = { change, _ ->
                val chartW = boxWidth.floatValue - leftMarginPx - rightMarginPx
                if (chartW > 0f) highlightIndex.value = dragPositionToIndex(change.position.x)
            }
        )
    }
}
