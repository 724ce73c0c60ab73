/*
 * Turns a long-press drag on the rainbow chart into a highlighted sample index. It scales the
 * pointer x against the whole measured box width with no padding. It resets highlightIndex to null
 * when the drag ends or is cancelled.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.roundToInt

/**
 * Long-press drag selects the sample nearest the pointer's x position across the full box width.
 */
internal class RainbowDetailChartPointerHandler(
    private val sampledList: List<List<Any>>,
    private val boxWidth: MutableFloatState,
    private val highlightIndex: MutableState<Int?>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Example: a 300px width with x at 150px gives 0.5, which times 20 for 21 samples gives
        // index 10. An x beyond either edge clamps to index 0 or the last index, and drag moves
        // repeat the same mapping.
        detectDragGesturesAfterLongPress(
            onDragStart = { offset ->
                val width = boxWidth.floatValue
                highlightIndex.value =
                    ((offset.x / width).coerceIn(0f, 1f) * (sampledList.size - 1))
                        .roundToInt()
                        .coerceIn(0, sampledList.size - 1)
            },
            onDragEnd = { highlightIndex.value = null },
            onDragCancel = { highlightIndex.value = null },
            onDrag = { change, _ ->
                val width = boxWidth.floatValue
                highlightIndex.value =
                    ((change.position.x / width).coerceIn(0f, 1f) * (sampledList.size - 1))
                        .roundToInt()
                        .coerceIn(0, sampledList.size - 1)
            },
        )
    }
}
