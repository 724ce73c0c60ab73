package com.dalvovex.wufang.feature.web.base

import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseViewModel
import com.dalvovex.wufang.feature.web.bridge.BridgeMessage
import com.dalvovex.wufang.feature.web.bridge.JsBridge
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * WebViewModel base class. All hybrid feature VMs extend this.
 * This class only handles WebView-specific logic.
 */
abstract class HybridWebViewModel<T : Any> : DalvoVexBaseViewModel<T>(), HybridWebActions {

    companion object {
        /**
         * Travels on jsCallQueue alongside JS code, so a collector must check for it before
         * evaluating anything as script.
         */
        const val RELOAD_MARKER: String = "__DALVOVEX_RELOAD__"
    }

    private val _webViewState = MutableStateFlow(WebViewState())
    override val webViewState: StateFlow<WebViewState> = _webViewState.asStateFlow()

    private val _pageTitle = MutableStateFlow("")
    override val pageTitle: StateFlow<String> = _pageTitle.asStateFlow()

    /**
     * No replay and a buffer of 8. Scripts emitted while nothing collects are lost, and tryEmit
     * returns false once 8 are waiting behind a slow collector.
     */
    private val _jsCallQueue = MutableSharedFlow<String>(extraBufferCapacity = 8)
    override val jsCallQueue: SharedFlow<String> = _jsCallQueue.asSharedFlow()

    /**
     * Buffered, so requests sent before the UI collects are kept. receiveAsFlow hands each one to
     * a single collector.
     */
    private val _navigation = Channel<NavigationRequest>(Channel.BUFFERED)
    override val navigation: Flow<NavigationRequest> = _navigation.receiveAsFlow()

    /** Becomes true once [markWebViewFirstLoaded] has been called. */
    private val _webViewFirstLoaded = MutableStateFlow(false)
    val webViewFirstLoaded: StateFlow<Boolean> = _webViewFirstLoaded.asStateFlow()

    // ── Abstract / Open hooks ─────────────────────────────────────────────

    abstract val webViewUrl: String

    abstract fun onBridgeMessage(message: BridgeMessage)

    open fun onWebViewCreated(webView: WebView) {}
    open fun onPageStarted(url: String?) {}
    open fun onPageFinished(url: String?) {}
    /**
     * Overrides must call super to keep pageTitle updated.
     */
    open fun onTitleReceived(title: String) { _pageTitle.value = title }

    /** Fetches page data on init. A non-null result is passed to toSuccess. */
    protected open suspend fun onFetchPageData(): T? = null

    // ── Page init ────────────────────────────────────────────────────────

    /**
     * Kick off page init. Result of [onFetchPageData] maps automatically.
     */
    fun initHybridPage() {
        launch {
            // A null result leaves state as it was, and toSuccess is not called.
            onFetchPageData()?.let { toSuccess(it) }
        }
    }

    // ── Bridge ───────────────────────────────────────────────────────────

    override fun sendMessageToH5(data: Map<String, Any?>) {
        // E.g. mapOf("a" to 1) gives window.DalvoVexBridge.onNativeData({"a":1}).
        val json = JSONObject(data.toMap()).toString()
        _jsCallQueue.tryEmit("window.DalvoVexBridge.onNativeData($json)")
    }

    override fun reloadWebView() {
        _jsCallQueue.tryEmit(RELOAD_MARKER)
    }

    // ── WebView binding ───────────────────────────────────────────────────

    /** Attaches the JS bridge to the WebView and notifies [onWebViewCreated]. */
    fun bindWebView(webView: WebView) {
        // The JS global is named DalvoVexBridge, the same object sendMessageToH5 calls. WebView
        // exposes it only from the next page load, so bind before loading the URL.
        webView.addJavascriptInterface(
            JsBridge { message -> onBridgeMessage(message) },
            "DalvoVexBridge"
        )
        onWebViewCreated(webView)
    }

    fun updateWebViewProgress(progress: Int) {
        _webViewState.value = _webViewState.value.copy(progress = progress)
    }

    fun updateWebViewLoading(isLoading: Boolean) {
        _webViewState.value = _webViewState.value.copy(isLoading = isLoading)
    }

    fun updateWebViewError(error: String?) {
        _webViewState.value = _webViewState.value.copy(errorMessage = error)
    }

    fun updateWebViewUrl(url: String?) {
        _webViewState.value = _webViewState.value.copy(currentUrl = url)
    }

    /** Sets the first-loaded flag; later calls have no effect. */
    fun markWebViewFirstLoaded() {
        if (!_webViewFirstLoaded.value) _webViewFirstLoaded.value = true
    }

    // ── Navigation helpers ────────────────────────────────────────────────

    protected fun navigateTo(route: String) {
        // send suspends when the buffer is full, hence the coroutine. It is cancelled if the
        // ViewModel is cleared first.
        viewModelScope.launch { _navigation.send(NavigationRequest.Navigate(route)) }
    }

    protected fun navigateBack() {
        viewModelScope.launch { _navigation.send(NavigationRequest.NavigateBack) }
    }

    // ── Injection script ──────────────────────────────────────────────────

    val bridgeInjectionScript: String get() = JsBridge.INJECTION_SCRIPT
}
