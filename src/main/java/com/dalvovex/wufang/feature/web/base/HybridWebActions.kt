/*
 * Exposes a hybrid web page's state and title as state flows, a shared string flow, a navigation
 * request flow, and reload and send-message commands.
 */
package com.dalvovex.wufang.feature.web.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface HybridWebActions {
    val webViewState: StateFlow<WebViewState>
    val pageTitle: StateFlow<String?>
    val jsCallQueue: SharedFlow<String>
    val navigation: Flow<NavigationRequest>
    fun reloadWebView()
    fun sendMessageToH5(data: Map<String, Any?>)
}
