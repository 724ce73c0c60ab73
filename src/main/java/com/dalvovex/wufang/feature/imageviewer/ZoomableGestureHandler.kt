/*
 * Turns pinch and drag gestures into the shared scale and offset state of a zoomable image. Each
 * gesture begins at the first touch and reads pointer events until every pointer lifts. One-finger
 * drags count only while the image is zoomed, so swipes on an unzoomed image are left unconsumed.
 * Scale stays between 1 and 5, and clampOffset limits the pan for the given pixel size.
 */
package com.dalvovex.wufang.feature.imageviewer

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

private class ZoomableGestureHandler(
  private val scale: MutableFloatState,
  private val offset: MutableState<Offset>,
  private val widthPx: Float,
  private val heightPx: Float,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    awaitEachGesture {
      awaitFirstDown(requireUnconsumed = false)
      var hasTransform = false

      do {
        val event = awaitPointerEvent()
        val pressedCount = event.changes.count(PointerInputChange::pressed)

        // Only handle multi-touch or panning while zoomed in.
        if (pressedCount > 1 || scale.floatValue > 1f) {
          val zoomChange = event.calculateZoom()
          val panChange = event.calculatePan()
          // The transform starts once the pan passes touch slop or the zoom factor differs from 1
          // by more than 0.01. Once started, it stays on for the rest of the gesture.
          if (!hasTransform) {
            hasTransform = panChange.getDistance() > viewConfiguration.touchSlop ||
              abs(1f - zoomChange) > 0.01f
          }

          if (hasTransform) {
            val nextScale = (scale.floatValue * zoomChange).coerceIn(1f, 5f)
            scale.floatValue = nextScale
            // At 1.01x or below, the offset resets to zero so the image recenters instead of
            // keeping a tiny pan.
            offset.value = if (nextScale <= 1.01f) {
              Offset.Zero
            } else {
              clampOffset(
                width = widthPx,
                height = heightPx,
                offset = offset.value + panChange,
                scale = nextScale,
              )
            }
            // Marks these moves as consumed, so other handlers that check consumption ignore them.
            event.consumePositionChanges()
          }
        }
      } while (event.changes.any(PointerInputChange::pressed))
    }
  }
}
