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
         * takes a string. The wrapper inherits from the native object, so handlers the page has
         * already set on it (onNativeData, onNativeEvent) still answer native calls.
         */
        val INJECTION_SCRIPT: String by lazy {
            """
            (function() {
                var nativeBridge = window.$BRIDGE_NAME;
                if (!nativeBridge || nativeBridge.__wrapped) return;
                window.$BRIDGE_NAME = Object.create(nativeBridge);
                window.$BRIDGE_NAME.__wrapped = true;
                window.$BRIDGE_NAME.postMessage = function(obj) {
                    nativeBridge.postMessage(typeof obj === 'string' ? obj : JSON.stringify(obj));
                };
            })();
            """.trimIndent()
        }
    }
}
