/*
 * Hosts a detail page in a WebView and talks to its JavaScript in both directions. Calls from
 * Kotlin become evaluateJavascript strings whose arguments pass through JSONObject.quote, and most
 * of them go to the page's appCallback or navtiveToJs functions. Calls from the page arrive
 * through a DetailWebViewBridge registered once under webViewObj. That bridge reads bridgeActions
 * through a lambda, so setBridgeActions can swap them later. Touch handling stops ancestors from
 * taking gestures, scroll changes report a past-one-screen flag, and the system text selection
 * menu can be suppressed.
 */
package com.dalvovex.wufang.feature.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalvovex.wufang.core.logging.AndroidAppLogger
import org.json.JSONObject

@SuppressLint("ClickableViewAccessibility")
class DetailInnerWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WebView(context, attrs, defStyleAttr) {

    /**
     * When true, both startActionMode overloads return null, so no system selection menu is
     * started.
     */
    private var supportCustomTextSelectionPop = false
    /**
     * These no-op defaults give the bridge something to call before setBridgeActions runs; the
     * first lambda yields null.
     */
    private var bridgeActions: DetailWebBridgeActions = DetailWebBridgeActions(
        { null },
        {},
        {},
        {},
    )
    /**
     * Makes ensureJavascriptInterface add the bridge at most once for each view.
     */
    private var javascriptInterfaceInstalled = false

    init {
        overScrollMode = OVER_SCROLL_NEVER
        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        configureSettings()
    }

    private fun configureSettings() {
        settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            allowFileAccess = true
            allowContentAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            builtInZoomControls = true
            displayZoomControls = false
            setSupportMultipleWindows(true)
            databaseEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            loadsImagesAutomatically = true
            pluginState = WebSettings.PluginState.ON_DEMAND

            // The marker is appended only if it is missing, so running this again does not stack
            // it; orEmpty covers a null agent string.
            if (!userAgentString.orEmpty().contains(":Android")) {
                userAgentString = userAgentString.orEmpty() + ":Android"
            }
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * Later bridge calls pick this up without reinstalling, because the bridge reads bridgeActions
     * through a lambda on each use.
     */
    fun setBridgeActions(actions: DetailWebBridgeActions) {
        bridgeActions = actions
    }

    /**
     * Call this before loading a page that uses webViewObj; the bridge gets the application
     * context, not the context passed in.
     */
    fun ensureJavascriptInterface(context: Context) {
        if (javascriptInterfaceInstalled) return

        val bridge = DetailWebViewBridge(
            context.applicationContext,
            this,
            { bridgeActions },
        )
        addJavascriptInterface(bridge, JsInterface)
        javascriptInterfaceInstalled = true
    }

    /**
     * The unformatted content URL is stored before the formatted one loads, so callers can check
     * loadedContentUrl against the content URL.
     */
    fun loadDetailUrl(contentUrl: String, formattedUrl: String) {
        loadedContentUrl = contentUrl
        loadUrl(formattedUrl)
    }

    fun setSupportCustomTextSelectionPop(support: Boolean) {
        supportCustomTextSelectionPop = support
    }

    /**
     * Both arguments are quoted as JS string literals, so ids or tokens that contain quotes do not
     * break the script.
     */
    fun changeFollowAuthorForAndroid(id: String, accessToken: String) {
        evaluateJavascript(
            "changeFollowForDom(${JSONObject.quote(id)},${JSONObject.quote(accessToken)})",
            null,
        )
    }

    /**
     * Applies the theme three ways: the localStorage style, an appCallback themeChange, and
     * setConfig. Dark sends themeChange "night" and app_color "1"; light sends "1" and "0".
     */
    fun setSkin(isDarkModel: Boolean) {
        changeSkin(isDarkModel)
        callAppCallback("themeChange", if (isDarkModel) "night" else "1")
        notifySetConfig(appColor = if (isDarkModel) "1" else "0")
    }

    /**
     * Only writes the localStorage style, "night" or "1", and sends no callback to the page,
     * unlike setSkin.
     */
    fun changeSkin(isDarkModel: Boolean) {
        val style = if (isDarkModel) "night" else "1"
        evaluateJavascript(
            "localStorage.setItem(${JSONObject.quote("style")},${JSONObject.quote(style)})",
            null,
        )
    }

    /**
     * The size is sent twice: as a plain setSize string and as app_size inside setConfig.
     */
    fun setTextSize(size: Int) {
        callAppCallback("setSize", size.toString())
        notifySetConfig(appSize = size)
    }

    /**
     * The id is wrapped in a JSON object string, e.g. {"thread_id":"42"}, which is then quoted
     * again as the callback value.
     */
    fun openChatThread(thread_id: String) {
        callAppCallback(
            "openChatThread",
            JSONObject().put("thread_id", thread_id).toString(),
        )
    }

    fun setNewChatThreadId() {
        callAppCallback("setNewChatThreadId", "")
    }

    /**
     * Running it again does nothing, because the script checks its installed flag first.
     */
    fun injectBridgeShim() {
        evaluateJavascript(AndroidBridgeShimScript, null)
    }

    /**
     * Blank actions are dropped. The value reaches JS as a string, so structured data must already
     * be serialized JSON.
     */
    fun callNativeToJs(action: String, value: String) {
        if (action.isBlank()) return
        evaluateJavascript(
            "navtiveToJs(${JSONObject.quote(action)},${JSONObject.quote(value)})",
            null,
        )
    }

    /**
     * Blank actions are dropped, and both action and value arrive in appCallback as JS strings.
     */
    fun callAppCallback(action: String, value: String) {
        if (action.isBlank()) return
        evaluateJavascript(
            "appCallback(${JSONObject.quote(action)},${JSONObject.quote(value)})",
            null,
        )
    }

    /**
     * Only non-null arguments become keys, and with all of them null nothing is sent. For example,
     * appSize = 18 sends setConfig with {"app_size":"18"}, the size as a string.
     */
    fun notifySetConfig(
        appSize: Int? = null,
        appColor: String? = null,
        languageTag: String? = null,
    ) {
        val config = JSONObject()
        appSize?.let { config.put("app_size", it.toString()) }
        appColor?.let { config.put("app_color", it) }
        languageTag?.let { config.put("app_lanage", it) }
        if (config.length() > 0) {
            callAppCallback("setConfig", config.toString())
        }
    }

    /**
     * Replies to a callback named by the page. Token "abc" gives
     * {"data":"abc","status":"success"}; null gives data "" with status failure, and a blank token
     * also reports failure.
     */
    fun notifyLoginResult(callback: String, token: String?) {
        AndroidAppLogger().e("DetailInnerWebView", "notifyLoginResult: $callback")
        callNativeToJs(
            callback,
            JSONObject()
                .put("data", token.orEmpty())
                .put("status", if (token.isNullOrBlank()) "failure" else "success")
                .toString(),
        )
    }

    fun notifyCommentListUpdate(contentId: String, contentType: String) {
        callAppCallback(
            "commentListUpdate",
            JSONObject()
                .put("content_id", contentId)
                .put("content_type", contentType)
                .toString(),
        )
    }

    /**
     * The first run installs the styles and an observer; later runs only reapply the styles to
     * matching nodes.
     */
    fun applyScrollFix() {
        evaluateJavascript(ScrollFixScript, null)
    }

    /**
     * Forces the light skin first, then asks the page to start print-screen mode.
     * evaluateJavascript returns results JSON-encoded, so the callback gets true only when the
     * page returns the string "success".
     */
    fun startScreen(callback: (Boolean) -> Unit) {
        setSkin(false)
        evaluateJavascript(
            "appCallback(${JSONObject.quote("printscreen")},${JSONObject.quote("start")})",
        ) { result ->
            callback(result == "\"success\"")
        }
    }

    /**
     * Restores the chosen skin only in localStorage, then ends print-screen mode; unlike setSkin,
     * it sends no themeChange or setConfig.
     */
    fun endScreen(isDarkModel: Boolean) {
        changeSkin(isDarkModel)
        evaluateJavascript(
            "appCallback(${JSONObject.quote("printscreen")},${JSONObject.quote("end")})",
            null,
        )
    }

    /**
     * Finishes any selection menu captured by startActionMode and drops the reference to it.
     */
    fun releaseAction() {
        actionMode?.finish()
        actionMode = null
    }

    fun dismissAction() {
        releaseAction()
    }

    /**
     * Set through setOnScrollPageListener and called on every scroll change.
     */
    private var scrollPageListener: ((Boolean) -> Unit)? = null
    private var actionMode: ActionMode? = null
    /**
     * Only loadDetailUrl sets this.
     */
    var loadedContentUrl: String? = null
        private set

    fun setOnScrollPageListener(listener: ((Boolean) -> Unit)?) {
        scrollPageListener = listener
    }

    /**
     * Down and move ask every ancestor not to intercept, so scrolling parents leave the gesture to
     * the page; up and cancel release that. The event still goes through WebView's own dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                requestFocusFromTouch()
                disallowParentIntercept(true)
            }

            MotionEvent.ACTION_MOVE -> disallowParentIntercept(true)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> disallowParentIntercept(false)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(event)
        // Keep consuming down/move so the rest of the gesture reaches this view.
        val shouldConsume = event.actionMasked == MotionEvent.ACTION_DOWN ||
            event.actionMasked == MotionEvent.ACTION_MOVE
        return handled || shouldConsume
    }

    /**
     * Walks up to the root and calls each ancestor in turn.
     */
    private fun disallowParentIntercept(disallow: Boolean) {
        var currentParent: ViewParent? = parent
        while (currentParent != null) {
            currentParent.requestDisallowInterceptTouchEvent(disallow)
            currentParent = currentParent.parent
        }
    }

    /**
     * Example with a height of 1000: scrollY 1001 reports true and 1000 reports false. The value
     * is sent again even when it has not changed.
     */
    override fun onScrollChanged(
        horizontalScroll: Int,
        verticalScroll: Int,
        oldHorizontalScroll: Int,
        oldVerticalScroll: Int,
    ) {
        super.onScrollChanged(horizontalScroll, verticalScroll, oldHorizontalScroll, oldVerticalScroll)
        // Reports whether the page has scrolled past one view height.
        scrollPageListener?.invoke(scrollY > height)
    }

    /**
     * With the custom pop on, returning null suppresses the system menu; otherwise the started
     * mode is kept so releaseAction can finish it.
     */
    override fun startActionMode(callback: ActionMode.Callback): ActionMode? {
        if (supportCustomTextSelectionPop) return null
        return super.startActionMode(callback)?.also { actionMode = it }
    }

    /**
     * Same rule for the overload that takes a mode type.
     */
    override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        if (supportCustomTextSelectionPop) return null
        return super.startActionMode(callback, type)?.also { actionMode = it }
    }

    companion object {
        /**
         * Page scripts see this as window.webViewObj, and the shim below calls jsToNative on it.
         */
        private const val JsInterface = "webViewObj"

        /**
         * Forces scroll styles onto known container classes. A MutationObserver on the whole
         * document reapplies them, so nodes added later get them too.
         */
        private val ScrollFixScript = """
            (function() {
              if (window.__dalvovexDetailScrollFixInstalled) {
                window.__dalvovexDetailScrollFixApply && window.__dalvovexDetailScrollFixApply();
                return;
              }
              window.__dalvovexDetailScrollFixInstalled = true;
              var style = document.createElement('style');
              style.id = 'dalvovex-detail-scroll-fix';
              style.textContent = [
                'html,body,#root,#app{overscroll-behavior:none!important;}',
                '.system-page-scroll,.directory-page,.detail-scroll,.tweet-detail-app .detail-scroll{',
                'overflow-y:auto!important;',
                'touch-action:pan-y!important;',
                'overscroll-behavior-y:none!important;',
                '-webkit-overflow-scrolling:auto!important;',
                '}'
              ].join('');
              document.head && document.head.appendChild(style);
              window.__dalvovexDetailScrollFixApply = function() {
                var nodes = document.querySelectorAll('.system-page-scroll,.directory-page,.detail-scroll,.tweet-detail-app .detail-scroll');
                for (var i = 0; i < nodes.length; i++) {
                  nodes[i].style.overflowY = 'auto';
                  nodes[i].style.touchAction = 'pan-y';
                  nodes[i].style.overscrollBehaviorY = 'none';
                  nodes[i].style.webkitOverflowScrolling = 'auto';
                }
              };
              window.__dalvovexDetailScrollFixApply();
              new MutationObserver(window.__dalvovexDetailScrollFixApply).observe(document.documentElement, {
                childList: true,
                subtree: true
              });
            })();
        """.trimIndent()

        /**
         * Gives page code a webkit.messageHandlers.jsToNative.postMessage entry point. Non-string
         * messages are JSON-stringified, and any error is swallowed.
         */
        private val AndroidBridgeShimScript = """
            (function() {
              if (window.__dalvovexAndroidBridgeInstalled) return;
              window.__dalvovexAndroidBridgeInstalled = true;
              window.webkit = window.webkit || {};
              window.webkit.messageHandlers = window.webkit.messageHandlers || {};
              window.webkit.messageHandlers.jsToNative = {
                postMessage: function(message) {
                  try {
                    var body = typeof message === 'string' ? message : JSON.stringify(message || {});
                    if (window.webViewObj && window.webViewObj.jsToNative) {
                      window.webViewObj.jsToNative(body);
                    }
                  } catch (e) {}
                }
              };
            })();
        """.trimIndent()
    }
}
