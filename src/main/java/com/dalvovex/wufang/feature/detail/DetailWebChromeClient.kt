/*
 * Passes page titles and loading progress from a WebView to two callbacks, after the base
 * WebChromeClient handles each event.
 */
package com.dalvovex.wufang.feature.detail

import android.webkit.WebChromeClient
import android.webkit.WebView

class DetailWebChromeClient(
    private val onTitleReceived: (String?) -> Unit,
    private val onProgressChanged: (Int) -> Unit,
) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // The title can be null and is passed on unchanged.
        onTitleReceived(title)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        onProgressChanged(newProgress)
    }
}
