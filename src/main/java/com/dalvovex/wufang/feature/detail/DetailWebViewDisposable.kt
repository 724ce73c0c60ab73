/*
 * Cleans up the detail WebView when a Compose effect is disposed: it first tells the listener
 * there is no view, then empties the shared state.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class DetailWebViewDisposable(
    private val onWebViewChanged: (DetailInnerWebView?) -> Unit,
    private val webView: MutableState<DetailInnerWebView?>,
) : DisposableEffectResult {
    override fun dispose() {
        onWebViewChanged(null)
        webView.value = null
    }
}
