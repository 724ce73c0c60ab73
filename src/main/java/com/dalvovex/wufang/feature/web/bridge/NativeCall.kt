/*
 * Pushes data and events from native code into the page by calling the bridge object's
 * onNativeData and onNativeEvent handlers through evaluateJavascript.
 */
package com.dalvovex.wufang.feature.web.bridge

import android.webkit.WebView
import org.json.JSONObject

/**
 * Native → WebView 调用：向前端传递数据或触发事件。
 * 通过 WebView.evaluateJavascript 执行。
 */
class NativeCall(private val webView: WebView) {

    /** 向前端发送数据 */
    fun sendData(data: Map<String, Any>) {
        // The map becomes a JSON object literal that goes straight into the script as the call
        // argument.
        val json = JSONObject(data.toMap()).toString()
        evaluateJs("window.${JsBridge.BRIDGE_NAME}.onNativeData($json)")
    }

    /** 向前端触发事件，附带可选的详情数据 */
    fun triggerEvent(event: String, detail: Map<String, Any> = emptyMap()) {
        val json = JSONObject(detail.toMap()).toString()
        // 事件名转义为字符串字面量，避免拼接进脚本
        evaluateJs("window.${JsBridge.BRIDGE_NAME}.onNativeEvent(${JSONObject.quote(event)}, $json)")
    }

    fun evaluateJs(script: String) {
        // With a null callback, any value the script returns is discarded.
        webView.evaluateJavascript(script, null)
    }
}
