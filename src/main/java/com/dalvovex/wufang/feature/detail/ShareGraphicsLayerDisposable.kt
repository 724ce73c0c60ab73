/*
 * Returned from a DisposableEffect so that the share graphics layer is released back to its
 * graphics context when the effect is disposed.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.layer.GraphicsLayer

class ShareGraphicsLayerDisposable(
    private val graphicsContext: GraphicsContext,
    private val graphicsLayer: GraphicsLayer
) : DisposableEffectResult {
    override fun dispose() {
        graphicsContext.releaseGraphicsLayer(graphicsLayer)
    }
}
