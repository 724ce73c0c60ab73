/*
 * Tracks a header's collapse offset in pixels as Compose snapshot state, kept between zero and a
 * maximum. dispatchRawDelta, scrollTo and animateScrollTo all go through one ScrollableState whose
 * callback clamps and applies each delta, and it reports only the part actually used.
 * updateMaxValue rescales the offset so the collapsed fraction stays the same. The Saver stores
 * offset and maximum so both survive state restoration.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import kotlin.math.roundToInt

class CollapsibleHeaderState(
    initialValue: Float = 0f,
    initialMaxValue: Float = 0f,
) {
    /**
     * Negative starting values are raised to zero, so the range starts out valid.
     */
    private var offsetPx by mutableFloatStateOf(initialValue.coerceAtLeast(0f))
    private var maxOffsetPx by mutableFloatStateOf(initialMaxValue.coerceAtLeast(0f))

    val value: Int
        get() = offsetPx.roundToInt()

    val maxValue: Int
        get() = maxOffsetPx.roundToInt()

    val canScrollForward: Boolean
        get() = offsetPx < maxOffsetPx

    val canScrollBackward: Boolean
        get() = offsetPx > 0f

    internal val scrollableState = ScrollableState { delta -> consumeScrollDelta(delta) }

    fun dispatchRawDelta(delta: Float): Float {
        return scrollableState.dispatchRawDelta(delta)
    }

    suspend fun scrollTo(value: Int) {
        scrollableState.scroll {
            val target = value.toFloat().coerceIn(0f, maxOffsetPx)
            // The target is clamped first, so scrollBy asks for exactly the remaining distance.
            scrollBy(target - offsetPx)
        }
    }

    suspend fun animateScrollTo(value: Int) {
        scrollableState.scroll {
            var previous = offsetPx
            val target = value.toFloat().coerceIn(0f, maxOffsetPx)
            animate(
                initialValue = offsetPx,
                targetValue = target,
            ) { currentValue, _ ->
                previous += scrollBy(currentValue - previous)
            }
        }
    }

    // Keeps the collapsed fraction when the maximum offset changes.
    internal fun updateMaxValue(value: Int) {
        val newMaxValue = value.toFloat().coerceAtLeast(0f)
        if (newMaxValue == maxOffsetPx) return
        // Example: offset 30 with max 60 gives ratio 0.5, so a new max of 100 moves the offset to
        // 50. A zero old max resets the offset to 0.
        val ratio = if (maxOffsetPx > 0f) {
            (offsetPx / maxOffsetPx).coerceIn(0f, 1f)
        } else {
            0f
        }
        maxOffsetPx = newMaxValue
        offsetPx = newMaxValue * ratio
    }

    /**
     * Predicts the offset updateMaxValue would produce, without changing any state.
     */
    internal fun valueForMaxValue(value: Int): Int {
        val newMaxValue = value.toFloat().coerceAtLeast(0f)
        if (maxOffsetPx <= 0f) {
            return offsetPx.coerceIn(0f, newMaxValue).roundToInt()
        }
        val ratio = (offsetPx / maxOffsetPx).coerceIn(0f, 1f)
        return (newMaxValue * ratio).roundToInt()
    }

    /**
     * Example: offset 90, max 100, delta 25 gives 100, and the method returns 10 consumed.
     */
    private fun consumeScrollDelta(delta: Float): Float {
        val previousOffset = offsetPx
        val newOffset = (previousOffset + delta).coerceIn(0f, maxOffsetPx)
        offsetPx = newOffset
        return newOffset - previousOffset
    }

    companion object {
        /**
         * Missing entries fall back to 0f.
         */
        val Saver: Saver<CollapsibleHeaderState, Any> = listSaver(
            save = { listOf(it.offsetPx, it.maxOffsetPx) },
            restore = { restored ->
                CollapsibleHeaderState(
                    initialValue = (restored.getOrElse(0) { 0f } as Number).toFloat(),
                    initialMaxValue = (restored.getOrElse(1) { 0f } as Number).toFloat(),
                )
            },
        )
    }
}
