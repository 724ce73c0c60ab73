package com.dalvovex.wufang.feature.web.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

class JsBridge(
    private val onMessage: (BridgeMessage) -> Unit
) {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs on a WebView background thread, so parsed messages are posted to the main thread;
     * unparseable input is ignored.
     */
    @JavascriptInterface
    fun postMessage(json: String) {
        BridgeMessageParser.parse(json)?.let { msg ->
            mainHandler.post { onMessage(msg) }
        }
    }

    companion object {
        const val BRIDGE_NAME = "DalvoVexBridge"

        /**
         * The wrapper serialises the object with JSON.stringify, because the native interface only
         * takes a string.
         */
        val INJECTION_SCRIPT: String by lazy {
            """
            (function() {
                if (window.$BRIDGE_NAME) return;
                window.$BRIDGE_NAME = {};
                window.$BRIDGE_NAME.postMessage = function(obj) {
                    $BRIDGE_NAME.postMessage(JSON.stringify(obj));
                };
            })();
            """.trimIndent()
        }
    }
}
