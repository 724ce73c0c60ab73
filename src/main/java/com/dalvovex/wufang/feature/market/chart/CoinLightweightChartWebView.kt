/*
 * Hosts a chart page in a WebView and pushes JSON payloads into it through JavaScript. The HTML
 * string loads under the asset-host base URL, and the request for the chart script is answered
 * from the app's assets. render always stores the payload as pending, but it only runs the script
 * after onPageFinished has set pageReady, and that callback then replays the latest pending
 * payload. renderedPayload holds the last payload the page confirmed, so a repeat call with the
 * same string is skipped. release clears all three fields and destroys the view, so nothing should
 * call into it afterwards.
 */
package com.dalvovex.wufang.feature.market.chart

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

internal class CoinLightweightChartWebView(context: Context) : WebView(context) {
    /**
     * Set only by onPageFinished and cleared by release; until it is true, render just records the
     * payload.
     */
    private var pageReady = false
    /**
     * The latest payload asked for, kept so the first page load can replay it.
     */
    private var pendingPayload: String? = null
    /**
     * The payload the page last reported as drawn; render skips a payload equal to this one.
     */
    private var renderedPayload: String? = null

    init {
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = false
            allowFileAccess = false
            allowContentAccess = false
            cacheMode = WebSettings.LOAD_DEFAULT
            builtInZoomControls = false
            displayZoomControls = false
            mediaPlaybackRequiresUserGesture = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        setOnTouchListener(
            CoinChartTouchListener(this)
        )
        webViewClient = object : WebViewClient() {
            @Suppress("OVERRIDE_DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null URL or a non-web scheme returns false, so the WebView handles the
                // navigation itself.
                val uri = url?.let(Uri::parse) ?: return false
                if (uri.scheme != "http" && uri.scheme != "https") return false
                // Web links open in an outside activity, and NEW_TASK is needed because the
                // context need not be an activity. If no activity can start, isSuccess is false
                // and the WebView loads the link itself.
                return runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }.isSuccess
            }

            // Uses the same rule as the string overload, for the request-based callback.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri = request?.url ?: return false
                if (uri.scheme != "http" && uri.scheme != "https") return false
                return runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }.isSuccess
            }

            // Serves the bundled chart library from the app assets.
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // Only an https request to the asset host with exactly the script path is
                // intercepted; every other request gets the default handling.
                val uri = request?.url
                if (uri != null &&
                    uri.scheme == "https" &&
                    uri.host == "appassets.androidplatform.net" &&
                    uri.path == "/assets/lightweight-charts-5.2.0.standalone.production.js"
                ) {
                    // If the asset cannot be opened, null lets the WebView load the request
                    // normally.
                    return runCatching {
                        WebResourceResponse(
                            "application/javascript",
                            "UTF-8",
                            context.assets.open("lightweight-charts-5.2.0.standalone.production.js")
                        )
                    }.getOrNull()
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Clearing renderedPayload makes the new page draw the pending payload, even when
                // the same string was drawn before.
                pageReady = true
                renderedPayload = null
                pendingPayload?.let(::render)
            }
        }
        loadDataWithBaseURL(
            "https://appassets.androidplatform.net/assets/",
            CoinLightweightChartsHtml,
            "text/html",
            "UTF-8",
            null
        )
    }

    /**
     * The payload is pasted into the script as a JavaScript expression, so it must be a valid
     * object literal. The error path also reads labels.loadFailed and colors.textSecondary from
     * it. The script returns false when the page's chart object does not exist yet or when its
     * render throws; a throw also shows the error element.
     */
    fun render(payload: String) {
        pendingPayload = payload
        if (!pageReady || renderedPayload == payload) return
        evaluateJavascript(
            """
            (function() {
              const config = $payload;
              if (!window.DalvoVexChart) return false;
              try {
                window.DalvoVexChart.render(config);
                return true;
              } catch (cause) {
                console.error('DalvoVex chart render failed', cause);
                const error = document.getElementById('error');
                if (error) {
                  error.textContent = config.labels.loadFailed;
                  error.style.color = config.colors.textSecondary;
                  error.style.display = 'grid';
                }
                return false;
              }
            })();
            """.trimIndent()
        ) { result ->
            if (result == "true" && pendingPayload == payload) {
                // The payload counts as rendered only on "true", and only if no newer payload
                // arrived while the script ran, so a later identical call can retry after a
                // failure.
                renderedPayload = payload
            }
        }
    }

    /**
     * Resets the state first, then blanks and destroys the view.
     */
    fun release() {
        pageReady = false
        pendingPayload = null
        renderedPayload = null
        stopLoading()
        loadUrl("about:blank")
        removeAllViews()
        destroy()
    }
}
