/*
 * Turns a long press followed by a drag into a highlighted data index stored in shared Compose
 * state, and clears it when the gesture ends. The touch x is placed within the plot area between
 * the two axes and scaled across the timestamp count.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

internal class BubbleIndexVicoChartDragHandler(
    private val startAxisWidth: Dp,
    private val endAxisWidth: Dp,
    private val timestamps: List<Long>,
    private val boxWidth: MutableFloatState,
    private val highlightIndex: MutableState<Int?>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val startPadPx = with(this) { startAxisWidth.toPx() }
        val endPadPx = with(this) { endAxisWidth.toPx() }

        // Maps a horizontal touch position inside the plot area to the nearest data index.
        fun dragPositionToIndex(positionX: Float): Int {
            val chartLeft = startPadPx
            // The box width is read at each event, so a width measured after the handler starts
            // still applies.
            val chartW = boxWidth.floatValue - chartLeft - endPadPx
            val fraction = ((positionX - chartLeft) / chartW).coerceIn(0f, 1f)
            // Example: a width of 300 with pads of 40 and 20 leaves a 240 px plot; x 160 gives
            // 0.5, and with 11 timestamps 0.5 * 10 rounds to index 5.
            val idx = (fraction * (timestamps.size - 1)).roundToInt()
            return idx.coerceIn(0, timestamps.size - 1)
        }

        detectDragGesturesAfterLongPress(
            onDragStart = { offset -> highlightIndex.value = dragPositionToIndex(offset.x) },
            onDragEnd = { highlightIndex.value = null },
            onDragCancel = { highlightIndex.value = null },
            onDrag = { change, _ -> highlightIndex.value = dragPositionToIndex(change.position.x) }
        )
    }
}
