package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.text.TextLayoutResult

// Consumes taps that land on a route in the text and reports that route when the pointer is released.
internal class DollarRouteTapHandler(
    private val textLayoutResult: TextLayoutResult?,
    private val onRouteClick: (String) -> Unit,
) {
    suspend fun AwaitPointerEventScope.invoke() {
        val layoutResult = textLayoutResult
        // Already-consumed downs are still checked, so a route is found even when another handler
        // consumed the press.
        val down = awaitFirstDown(requireUnconsumed = false)
        val route = layoutResult?.let { result -> routeAt(result, down) }
        // Taps off a route are not consumed, so other handlers still see them.
        if (route == null) {
            waitForUpOrCancellation()
            return
        }
        down.consume()
        // A null result means the gesture was cancelled, so no route is reported. A route is
        // reported only on release.
        waitForUpOrCancellation()?.let {
            it.consume()
            onRouteClick(route)
        }
    }
}
