/*
 * Steps a WebView back in history, or calls onNoHistory when none remains.
 */
@file:JvmName("DetailInnerWebViewKt")

package com.dalvovex.wufang.feature.detail

import android.webkit.WebView

fun WebView.handleBack(onNoHistory: () -> Unit) {
    if (canGoBack()) {
        goBack()
    } else {
        onNoHistory()
    }
}
