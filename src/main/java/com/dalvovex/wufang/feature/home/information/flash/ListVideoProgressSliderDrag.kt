/*
 * Handles one press-and-drag on a progress track by mapping each pointer x to a position in
 * milliseconds. The position is stored in dragPositionMs and passed to onPreview while isDragging
 * is true. On release, onSeek gets the last stored position.
 */
package com.dalvovex.wufang.feature.home.information.flash

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.listVideoProgressSliderDrag(
    horizontalPaddingPx: Float,
    safeDuration: Long,
    widthPx: MutableIntState,
    isDragging: MutableState<Boolean>,
    dragPositionMs: MutableLongState,
    onPreview: (Long) -> Unit,
    onSeek: (Long) -> Unit,
) {
    // With requireUnconsumed set to false, a press that another handler already consumed still
    // starts the drag.
    val down = awaitFirstDown(requireUnconsumed = false)
    val initialPositionMs =
        positionToMillis(
            leftPadding = horizontalPaddingPx,
            duration = safeDuration,
            widthPx = widthPx,
            x = down.position.x,
        )
    isDragging.value = true
    dragPositionMs.longValue = initialPositionMs
    onPreview(initialPositionMs)
    down.consume()

    // drag returns when the pointer lifts or is cancelled, so a cancel also reaches the seek
    // below.
    drag(down.id) { change ->
        val previewPositionMs =
            positionToMillis(
                leftPadding = horizontalPaddingPx,
                duration = safeDuration,
                widthPx = widthPx,
                x = change.position.x,
            )
        dragPositionMs.longValue = previewPositionMs
        onPreview(previewPositionMs)
        change.consume()
    }

    // Seek only once the pointer is released.
    isDragging.value = false
    onSeek(dragPositionMs.longValue)
}

// Maps a touch x onto the track between the side paddings and returns the matching position,
// clamped to 0..duration (the same mapping as the slider's own positionToMillis).
private fun positionToMillis(
    leftPadding: Float,
    duration: Long,
    widthPx: MutableIntState,
    x: Float,
): Long {
    // Clamping the track width to at least 1 px avoids dividing by zero. For example, width 300
    // with padding 20 gives 260.
    val trackWidth = (widthPx.intValue - leftPadding * 2f).coerceAtLeast(1f)
    val fraction = ((x - leftPadding) / trackWidth).coerceIn(0f, 1f)
    // With x 150, padding 20 and a 260 px track, the fraction is 0.5, so a duration of 60000
    // yields 30000.
    return (duration * fraction).toLong()
}
