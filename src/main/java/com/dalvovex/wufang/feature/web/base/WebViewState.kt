/*
 * Immutable snapshot of page loading, progress, URL and error text.
 */
package com.dalvovex.wufang.feature.web.base

data class WebViewState(
    val isLoading: Boolean = false,
    val progress: Int = 0,
    val currentUrl: String? = null,
    val errorMessage: String? = null
)
