/*
 * Builds a WebView with JavaScript and DOM storage enabled, plus client objects that pass page,
 * error, title and progress events on to plain callbacks. It also formats hybrid page URLs by
 * appending a fixed query. Each client override calls super first and then its callback, and every
 * callback defaults to doing nothing. The URL helper returns a blank base unchanged, and otherwise
 * chooses the query separator based on whether the base already has a query.
 */
package com.dalvovex.wufang.feature.web.base

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalvovex.wufang.core.model.AppLanguage

/**
 * Factory for configuring the WebView.
 */
object WebViewConfigurator {

    fun createWebView(context: Context): WebView = WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // JavaScript must be on for the page's own scripts to run, and DOM storage enables the
        // page's localStorage and sessionStorage.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    fun createWebViewClient(
        onPageStarted: (String?) -> Unit = {},
        onPageFinished: (String?) -> Unit = {},
        onReceivedError: (String?) -> Unit = {},
    ): WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            onPageStarted(url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            onPageFinished(url)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            super.onReceivedError(view, request, error)
            // Only the error description is passed on, so the request and error code are dropped;
            // a null error gives a null message.
            onReceivedError(error?.description?.toString())
        }
    }

    fun createWebChromeClient(
        onReceivedTitle: (String?) -> Unit = {},
        onProgressChanged: (Int) -> Unit = {},
    ): WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            onReceivedTitle(title)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            onProgressChanged(newProgress)
        }
    }

    /**
     * Hybrid H5 URL query: tradition_chinese, from_app, access_token, app_color, app_size, currency, platform.
     */
    fun formatHybridWebUrl(
        baseUrl: String,
        languageTag: String,
        currencyCode: String,
        isDarkTheme: Boolean,
        token: String?,
        appSize: Int = 3,
    ): String {
        // A blank base gets no query at all, so callers receive the same blank string back.
        if (baseUrl.isBlank()) return baseUrl
        // The raw tag is normalised through AppLanguage, so the value sent is the matched
        // language's tag rather than the input string.
        val lang = AppLanguage.fromLanguageTag(languageTag).languageTag
        val query = buildString {
            append("tradition_chinese=").append(lang)
            append("&from_app=1")
            append("&access_token=")
            // A null or blank token still keeps the key, which then goes out as an empty
            // access_token= parameter.
            if (!token.isNullOrBlank()) append(token)
            append("&app_color=").append(if (isDarkTheme) "1" else "0")
            append("&app_size=").append(appSize)
            append("&currency=").append(currencyCode)
            append("&platform=Android")
        }
        return baseUrl.appendHybridSuffix(query)
    }

    private fun String.appendHybridSuffix(suffix: String): String {
        val hashIndex = indexOf('#')
        // With a fragment, only a '?' inside the fragment counts as an existing query
        val hasQuery = indexOf('?', if (hashIndex >= 0) hashIndex else 0) >= 0
        val sep = when {
            endsWith("?") || endsWith("&") -> ""
            hasQuery -> "&"
            else -> "?"
        }
        return "$this$sep$suffix"
    }
}
