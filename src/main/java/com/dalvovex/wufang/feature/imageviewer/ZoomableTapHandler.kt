/*
 * Handles taps on a zoomable image through shared scale and offset state. A double tap toggles
 * between 1x and 2.5x and recenters the image. A single tap calls onTap only at 1.05x or below, so
 * it does nothing while zoomed.
 */
package com.dalvovex.wufang.feature.imageviewer

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class ZoomableTapHandler(
  private val scale: MutableFloatState,
  private val offset: MutableState<Offset>,
  private val onTap: () -> Unit,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    detectTapGestures(
      // Double tap toggles between the fitted and the zoomed-in scale.
      onDoubleTap = {
        scale.floatValue = if (scale.floatValue > 1.05f) 1f else 2.5f
        offset.value = Offset.Zero
      },
      onTap = {
        if (scale.floatValue <= 1.05f) {
          onTap()
        }
      },
    )
  }
}
