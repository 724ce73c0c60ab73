/*
 * Connects a WebView page to native code. The page calls jsToNative with a JSON message, and its
 * "type" field picks a handler. Each handler either passes parsed fields to a
 * DetailWebBridgeActions instance or answers through a JavaScript callback that the page names.
 * Every message is queued on the main looper before it is handled. Replies go through callback,
 * which uses DetailInnerWebView.callNativeToJs when the WebView is that type and evaluates a
 * script otherwise.
 */
package com.dalvovex.wufang.feature.detail

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import org.json.JSONObject

class DetailWebViewBridge(
    private val context: Context,
    private val webView: WebView,
    private val actionsProvider: () -> DetailWebBridgeActions
) {
    /**
     * JavascriptInterface methods run on a WebView background thread, so messages are posted
     * through this handler before they touch the WebView or the actions.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Calls the provider again on every access, so the bridge keeps no DetailWebBridgeActions
     * reference of its own.
     */
    private val actions: DetailWebBridgeActions
        get() = actionsProvider()

    /**
     * Entry point called by page script. A null or blank message is dropped here, before anything
     * is posted.
     */
    @JavascriptInterface
    fun jsToNative(jsonString: String?) {
        if (jsonString.isNullOrBlank()) return
        // Messages from the page are handled on the main thread; failures are ignored.
        mainHandler.post {
            // A malformed message throws from the JSONObject constructor before any handler runs,
            // so the page gets no "fail" reply either.
            runCatching { handleMessage(jsonString) }
        }
    }

    private fun handleMessage(jsonString: String) {
        AndroidAppLogger().e("DetailInnerWebView", "jsToNative: $jsonString")
        val payload = JSONObject(jsonString)
        // A missing "type" reads as "" and falls to the else branch, which replies "fail" only if
        // the message names a callback. "openAiChatInput" and "refreshAiQuota" share one quota
        // path.
        when (payload.optString("type")) {
            "getToken" -> getToken(payload)
            "goback" -> webView.handleBack(actions.onGoBack)
            "more" -> actions.onMore()
            "share" -> shareInfo(payload)
            "comment", "commentReply" -> actions.onComment(readCommentRequest(payload))
            "setCommentCount" -> setCommentCount(payload)
            "goto" -> gotoActivity(payload)
            "openAiChatInput", "refreshAiQuota" -> setAICount(payload)
            "openAskAi" -> openAskAi(payload)
            "setFullVideoDriection" -> setFullVideoDirection(payload)
            "feedback" -> actions.onFeedback(jsonString)
            "previewImage", "showImage" -> actions.onPreviewImage(jsonString)
            "getStatusHeight" -> getStatusHeight(payload)
            "getPlatform" -> callbackSuccess(payload, "app")
            "getVersion" -> callbackSuccess(payload, "2.0.1")
            "refresh" -> webView.reload()
            "login" -> actions.onLogin(payload.optString("callback").ifBlank { null })
            "showActionSheet" -> actions.onShowActionSheet(jsonString)
            "setShareInfo" -> setShareInfo(payload)
            else -> fail(payload)
        }
    }

    /**
     * Maps a "goto" payload to a route string. A branch yields null when its required field is
     * blank, or, for "4" and "6", when the id is not a Long; then nothing happens. Example:
     * {"type":"4","id":"12"} navigates to kolDetail(12), while id "abc" does nothing. For "1", a
     * non-blank url is used instead of the default article url built from the id.
     */
    private fun gotoActivity(payload: JSONObject) {
        val data = payloadObject(payload) ?: return
        val contentId = data.optString("id")
        val contentUrl = data.optString("url")
        val route = when (data.optString("type")) {
            "search" -> data.optString("value").takeIf { it.isNotBlank() }?.let(AppRoutes::search)
            "1" -> contentId.takeIf { it.isNotBlank() }?.let { AppRoutes.detail(contentUrl.ifBlank { AppRoutes.defaultDetailUrl(it, AppRoutes.DETAIL_TYPE_ARTICLE) }) }
            "4" -> contentId.toLongOrNull()?.let(AppRoutes::kolDetail)
            "6" -> contentId.toLongOrNull()?.let(AppRoutes::authorColumnDetail)
            "coin" -> contentId.takeIf { it.isNotBlank() }?.let(AppRoutes::coinDetail)
            "token" -> data.optString("value").takeIf { it.isNotBlank() }?.let(AppRoutes::coinDetail)
            "wallet" -> data.optString("value").takeIf { it.isNotBlank() }?.let(AppRoutes::walletDetail)
            "whale" -> data.optString("value").takeIf { it.isNotBlank() }?.let(AppRoutes::whaleDetail)
            "sector" -> data.optString("value").takeIf { it.isNotBlank() }?.let(AppRoutes::sectorDetail)
            "openExternalUrl" -> contentUrl.takeIf { it.isNotBlank() }?.let(AppRoutes::hybridWeb)
            "exchange" -> data.optString("value").takeIf { it.isNotBlank() }?.let(AppRoutes::exchangeDetail)
            else -> null
        }
        if (!route.isNullOrBlank()) {
            actions.onNavigate(route)
        }
    }

    /**
     * With no token, the reply is {"status":"error"} with no data field. With a token, the token
     * goes in "data" with "success".
     */
    private fun getToken(payload: JSONObject) {
        val token = actions.tokenProvider()
        val response = JSONObject()
        if (token.isNullOrBlank()) {
            response.put("status", "error")
        } else {
            response.put("data", token)
            response.put("status", "success")
        }
        callback(payload.optString("callback"), response.toString())
    }

    /**
     * Converts the platform status bar height from pixels to dp and truncates. Example: 72 px at
     * density 3.0 gives 24. If the system dimen is not found, its id is 0 and 0 is reported.
     * barStatusH is always 0.
     */
    private fun getStatusHeight(payload: JSONObject) {
        val resources = context.resources
        val heightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusHeight = if (heightId > 0) {
            resources.getDimensionPixelSize(heightId)
        } else {
            0
        }
        val density = resources.displayMetrics.density
        val data = JSONObject()
            .put("navStatusH", (statusHeight / density).toInt())
            .put("barStatusH", 0)
        callbackSuccess(payload, data)
    }

    private fun setFullVideoDirection(payload: JSONObject) {
        // A missing payload object or a blank "value" becomes "horizontal".
        actions.onSetFullVideoDirection(payloadObject(payload)?.optString("value").orEmpty().ifBlank { "horizontal" })
    }

    /**
     * Does nothing when neither "value" nor "data" holds an object. Missing fields become empty
     * strings.
     */
    private fun openAskAi(payload: JSONObject) {
        val data = payloadObject(payload) ?: return
        actions.onAskAi(DetailAskAiRequest(question = data.optString("question"), url = data.optString("url")))
    }

    /**
     * Values are searched in a fixed order: the "value" object, then "data.value", then "data",
     * then the top-level payload. The first object that has the key wins. Each key is searched on
     * its own, so ai_count and limit can come from different objects.
     */
    private fun openAiChatInput(payload: JSONObject) {
        val dataObject = optJsonObject(payload, "value")
        val nestedDataObject = optJsonObject(payload, "data")
        val nestedValueObject = nestedDataObject?.let { optJsonObject(it, "value") }
        if (actions.isLoginProvider()) {
            val quotaSource = sequenceOf(dataObject, nestedValueObject, nestedDataObject, payload)
                .filterNotNull()
                .firstOrNull { it.has("ai_count") }
            val aiCount = quotaSource?.optInt("ai_count") ?: 0
            val quotaData = sequenceOf(
                dataObject?.let { optJsonObject(it, "ai_quota") },
                nestedValueObject?.let { optJsonObject(it, "ai_quota") },
                nestedDataObject?.let { optJsonObject(it, "ai_quota") },
                optJsonObject(payload, "ai_quota")
            ).filterNotNull().firstOrNull()
            // If any ai_quota object is found, its limit is used, which is 0 when that object has
            // no "limit", and no further search is done. Otherwise the first object with "limit"
            // is used, and failing that, 0.
            actions.onAiQuotaChanged(
                aiCount,
                quotaData?.optInt("limit")
                    ?: sequenceOf(dataObject, nestedValueObject, nestedDataObject, payload)
                        .filterNotNull()
                        .firstOrNull { it.has("limit") }
                        ?.optInt("limit")
                    ?: 0
            )
        } else {
            // Guests get their remaining count, 0 if no object has one, passed with a fixed second
            // argument of 2.
            val guestSource = sequenceOf(dataObject, nestedValueObject, nestedDataObject, payload)
                .filterNotNull()
                .firstOrNull { it.has("guest_remaining") }
            actions.onAiQuotaChanged(guestSource?.optInt("guest_remaining") ?: 0, 2)
        }
    }

    private fun setAICount(payload: JSONObject) {
        openAiChatInput(payload)
    }

    private fun getShareData(payload: JSONObject) {
        val data = payloadObject(payload)?.let { optJsonObject(it, "value") ?: it } ?: return
        val type = data.optString("content_type")
        val contentId = data.optString("getShareData")
        if (type.isNotBlank() && contentId.isNotBlank()) {
            actions.onGetShareData(type, contentId)
        }
    }

    /**
     * Reads from a nested "info" object when one exists, otherwise from the payload object itself.
     * Each field falls back in order. For example, type is tried from info.type, then
     * info.content_type, then the outer type, then the outer content_type, and url from
     * share_link, then url.
     */
    private fun setShareInfo(payload: JSONObject) {
        val data = payloadObject(payload) ?: return
        val info = optJsonObject(data, "info") ?: data
        actions.onShareInfo(
            ExchangeRecommendDto(
                type = info.optString("type")
                    .ifBlank { info.optString("content_type") }
                    .ifBlank { data.optString("type") }
                    .ifBlank { data.optString("content_type") },
                title = info.optString("title"),
                desc = info.optString("desc").ifBlank { info.optString("digest") },
                content = info.optString("content"),
                image = info.optString("image").ifBlank { info.optString("imgUrl") },
                tag = info.optString("tag"),
                change = info.optString("change"),
                url = info.optString("share_link").ifBlank { info.optString("url") }
            )
        )
    }

    /**
     * Asks for share data only when both type and id are non-blank. complete renames
     * "report_article" to "report" and passes every other type through unchanged.
     */
    private fun shareInfo(payload: JSONObject) {
        val data = payloadObject(payload) ?: return
        val type = complete(data.optString("type"))
        val contentId = data.optString("id")
        if (type.isNotBlank() && contentId.isNotBlank()) {
            actions.onGetShareData(type, contentId)
        }
    }

    private fun complete(type: String): String = when (type) {
        "report_article" -> "report"
        else -> type
    }

    /**
     * A blank content_id gets a "fail" reply and the actions are not called. Otherwise the actions
     * are told first, and then the same values are echoed back as success data.
     */
    private fun setCommentCount(payload: JSONObject) {
        val request = readCommentCount(payload)
        if (request.contentId.isBlank()) {
            fail(payload)
            return
        }
        actions.onCommentCount(request)
        val data = JSONObject()
            .put("content_id", request.contentId)
            .put("content_type", request.contentType)
            .put("root_count", request.rootCount)
        callbackSuccess(payload, data)
    }

    /**
     * With no payload object, all fields are empty strings, and onComment is still called.
     */
    private fun readCommentRequest(payload: JSONObject): DetailWebCommentRequest {
        val data = payloadObject(payload) ?: JSONObject()
        return DetailWebCommentRequest(
            contentId = data.optString("content_id"),
            contentType = data.optString("content_type"),
            parentId = data.optString("parent_id"),
            parentName = data.optString("parent_name")
        )
    }

    /**
     * A missing or non-numeric root_count becomes 0.
     */
    private fun readCommentCount(payload: JSONObject): DetailWebCommentCount {
        val data = payloadObject(payload) ?: JSONObject()
        return DetailWebCommentCount(
            contentId = data.optString("content_id"),
            contentType = data.optString("content_type"),
            rootCount = data.optInt("root_count")
        )
    }

    private fun callbackSuccess(payload: JSONObject, data: Any?) {
        callback(payload.optString("callback"), JSONObject().put("data", data).put("status", "success").toString())
    }

    private fun fail(payload: JSONObject) {
        callback(payload.optString("callback"), JSONObject().put("status", "fail").toString())
    }

    /**
     * A blank callback name means the page expects no reply, so nothing is sent. Both the name and
     * the JSON go through JSONObject.quote, so they are inserted as escaped JavaScript string
     * literals.
     */
    private fun callback(callback: String, json: String) {
        if (callback.isBlank()) return
        (webView as? DetailInnerWebView)?.callNativeToJs(callback, json) ?: run {
            webView.evaluateJavascript(
                "navtiveToJs(${JSONObject.quote(callback)},${JSONObject.quote(json)})",
                null
            )
        }
    }

    /**
     * "value" takes precedence over "data".
     */
    private fun payloadObject(payload: JSONObject): JSONObject? =
        optJsonObject(payload, "value") ?: optJsonObject(payload, "data")

    /**
     * Accepts either a JSON object or a string holding JSON. A string that does not parse, or any
     * other value type, gives null.
     */
    private fun optJsonObject(payload: JSONObject, key: String): JSONObject? =
        when (val value = payload.opt(key)) {
            is JSONObject -> value
            is String -> runCatching { JSONObject(value) }.getOrNull()
            else -> null
        }
}
