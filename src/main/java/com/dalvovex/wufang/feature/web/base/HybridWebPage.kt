/*
 * Embeds a WebView in a Compose Scaffold and connects it to a HybridWebViewModel in both
 * directions. The page collects the view model's UI state, first-load flag, title and progress. It
 * builds the target URL from language, currency, theme and token, and loads that URL whenever it
 * changes. The WebView client and chrome client push loading, progress, URL, title and error
 * updates back into the view model, while queued JavaScript strings flow from the view model into
 * the WebView. The first-load flag controls the loading overlay and, optionally, the data handed
 * to the bottom slot. The WebView is created once by the AndroidView factory, kept in remembered
 * state for the effects and back handling, and destroyed on disposal.
 */
package com.dalvovex.wufang.feature.web.base

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.MainViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.PageLoadingContent
import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.LocalUserPreferences
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.component.DalvoVexToolBar
import com.dalvovex.wufang.feature.user.SettingsViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * 通用 WebView + 原生混合页面骨架。
 *
 * 职责：
 * - 创建并管理 [WebView] 实例（含 JS 桥、进度条、标题回调）
 * - 页面骨架：Scaffold + 顶部操作栏（TopBar / 原生 Tab）+ WebView + 加载遮罩 + 底部区域
 *
 * 扩展方式（在调用处通过 Slot 或组合 Composable 实现）：
 * - 添加原生操作按钮：传入 [topContent] = `{ data -> /* 原生 UI */ }`，替换默认顶部栏
 * - 处理额外事件流：调用页面在独立 `LaunchedEffect` 中 collect ViewModel 的 Flow
 *
 * @param T 页面数据的类型
 * @param viewModel 继承 [HybridWebViewModel]，承载业务数据 + URL 拼接 + JS 桥
 * @param mainViewModel 全局主页面 ViewModel（提供当前币种等）
 * @param settingsViewModel 设置 ViewModel（提供当前 Token）
 * @param showBottomAfterWebViewLoad true 表示等 WebView 首次加载完成后才向底部区域传入数据；
 *   false 表示只要数据加载完成即传入。
 * @param topContent 自定义顶部内容 Composable（原生 Tab / TopBar 等）；
 *   null 时使用默认的 [DalvoVexToolBar]（标题跟随 WebView 动态更新）
 * @param bottomContent 底部 Composable，可显示时传入页面数据，否则传入 null
 * @param modifier Scaffold 外层 Modifier，默认 fillMaxSize
 * @param enableStatusBarPadding 顶部内容区是否自动添加 statusBarsPadding，默认 true
 */
@Composable
fun <T : Any> HybridWebPage(
    viewModel: HybridWebViewModel<T>,
    mainViewModel: MainViewModel = hiltViewModel(),
    settingsViewModel: SettingsViewModel = hiltViewModel(),
    showBottomAfterWebViewLoad: Boolean = false,
    topContent: (@Composable (T?) -> Unit)? = null,
    bottomContent: @Composable (T?) -> Unit = {},
    modifier: Modifier = Modifier.fillMaxSize(),
    enableStatusBarPadding: Boolean = true,
    loadingContent: (@Composable () -> Unit)? = null,
) {
    // The context is captured here because the AndroidView factory creates the WebView with it.
    val context = LocalContext.current
    val colors = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors
    val isDark = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.isDarkTheme
    val navController = LocalNavController.current
    // This stays null until the factory runs, so the JS queue and the back handler do nothing with
    // the WebView before then.
    var webView by remember { mutableStateOf<WebView?>(null) }

    // ── 状态收集 ──────────────────────────────────────────────────────────────
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Any state other than Success gives null, so the top and bottom slots receive null while
    // loading or after an error.
    val loaded = (uiState as? UiState.Success)?.data

    val mainUiState by mainViewModel.uiState.collectAsStateWithLifecycle()
    val webViewFirstLoaded by viewModel.webViewFirstLoaded.collectAsStateWithLifecycle()
    val webViewTitle by viewModel.pageTitle.collectAsStateWithLifecycle()

    // ── 语言 / 币种 ───────────────────────────────────────────────────────────
    val preferences = LocalUserPreferences.current
    // The tag passed on is the one AppLanguage.fromLanguageTag resolves the stored preference to,
    // not the raw preference string.
    val currentLanguageTag = AppLanguage.fromLanguageTag(preferences.languageTag).languageTag
    // The token is read once while this page stays in composition, and it is not a key of
    // targetUrl, so a later token change does not rebuild the URL.
    val authToken = remember { settingsViewModel.currentToken() }
    val isLoading = uiState is UiState.Loading

    // URL：地址、语言、币种或主题变化时重新计算
    val targetUrl = remember(viewModel.webViewUrl, currentLanguageTag, mainUiState.currencyCode, isDark) {
        // Any key change gives a new URL. For example, switching to dark theme changes isDark, the
        // URL is recomputed, and the update lambda then sees wv.url != targetUrl and calls
        // loadUrl.
        WebViewConfigurator.formatHybridWebUrl(
            baseUrl = viewModel.webViewUrl,
            languageTag = currentLanguageTag,
            currencyCode = mainUiState.currencyCode,
            isDarkTheme = isDark,
            token = authToken,
        )
    }

    // ── JS Bridge LaunchedEffect ──────────────────────────────────────────────
    LaunchedEffect(Unit) {
        // Scripts that arrive while webView is still null are dropped by the return below; they
        // are not kept for later.
        viewModel.jsCallQueue.collectLatest { js ->
            val wv = webView ?: return@collectLatest
            // This exact string triggers a reload instead of being evaluated as script.
            if (js == "__DALVOVEX_RELOAD__") {
                wv.reload()
            } else {
                wv.evaluateJavascript(js, null)
            }
        }
    }

    // ── WebView 生命周期 ──────────────────────────────────────────────────────
    DisposableEffect(Unit) {
        // The WebView stored at dispose time is destroyed when the page leaves composition.
        onDispose { webView?.destroy() }
    }

    // ── 背景色 ────────────────────────────────────────────────────────────────
    // 预计算 @ColorInt，避免 update lambda 中每次 recomposition 都调用 Color.toArgb()
    val bgColorArgb = remember(colors.bg3) { colors.bg3.toArgb() }

    // ── 页面结构 ──────────────────────────────────────────────────────────────
    Scaffold(
        modifier = modifier.background(colors.bg3),
        topBar = {
            if (topContent != null) {
                // Status bar padding is applied only around custom top content; the default
                // toolbar gets none from this Box.
                Box(
                    modifier = if (enableStatusBarPadding)
                        Modifier.statusBarsPadding() else Modifier,
                    contentAlignment = Alignment.TopStart,
                ) {
                    topContent(loaded)
                }
            } else {
                // Back first walks the WebView's history and navigates up only when that history
                // is empty.
                DalvoVexToolBar(
                    title = webViewTitle,
                    onBackClick = {
                        val wv = webView
                        if (wv?.canGoBack() == true) wv.goBack() else navController.navigateUp()
                    },
                    backgroundColor = colors.bg3,
                )
            }
        },
        bottomBar = {
            // showBottomAfterWebViewLoad = true  → 等 WebView 首次加载完再传入数据
            // showBottomAfterWebViewLoad = false  → 数据加载完即传入
            val canShow = if (showBottomAfterWebViewLoad) {
                // Example: with the flag true, UI state Success and the WebView at 50% progress,
                // the bottom slot gets null; once progress reaches 80, it gets the data.
                webViewFirstLoaded && !isLoading
            } else {
                !isLoading
            }
            bottomContent(if (canShow) loaded else null)
        },
        containerColor = colors.bg3,
        contentWindowInsets = WindowInsets.navigationBars,
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // The factory runs once to build and wire the WebView; update runs again on
            // recompositions that read targetUrl or bgColorArgb.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { _ ->
                    WebView(context).apply {
                        layoutParams = android.view.ViewGroup.LayoutParams(
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                        // This uses the same colors.bg3 as the Scaffold and is reapplied in
                        // update, so a theme change recolours the existing view.
                        setBackgroundColor(bgColorArgb)
                        settings.apply {
                            // JavaScript is required for evaluateJavascript calls from the queue
                            // and for the bridge script injected on page finish.
                            javaScriptEnabled = true
                            domStorageEnabled = true
                        }
                        webViewClient = createWebViewClient(viewModel)
                        webChromeClient = WebViewConfigurator.createWebChromeClient(
                            onReceivedTitle = { title ->
                                if (!title.isNullOrBlank() && !title.contains("woo", ignoreCase = true)) {
                                    // Blank titles and titles containing "woo" in any case are
                                    // ignored, so the toolbar keeps the previous title.
                                    viewModel.onTitleReceived(title)
                                }
                            },
                            onProgressChanged = { progress ->
                                viewModel.updateWebViewProgress(progress)
                                if (progress >= 80) viewModel.markWebViewFirstLoaded()
                            },
                        )
                        // The WebView is bound to the view model before it is stored in local
                        // state; both happen inside the single factory call.
                        viewModel.bindWebView(this)
                        webView = this
                    }
                },
                update = { wv ->
                    wv.setBackgroundColor(bgColorArgb)
                    if (targetUrl.isNotBlank() && wv.url != targetUrl) {
                        // Comparing with wv.url stops each recomposition from reloading a page
                        // that is already at targetUrl.
                        wv.loadUrl(targetUrl)
                    }
                },
            )

            // Declared after the WebView, so it draws above it in the Box. Its 80% cutoff matches
            // the first-load threshold.
            WebViewProgressBar(viewModel)

            // Custom loading content replaces the default overlay. Either one shows only until the
            // first-load flag is set.
            if (!webViewFirstLoaded && loadingContent != null) {
                loadingContent()
            } else if (!webViewFirstLoaded) {
                // zIndex 1 keeps the overlay above the WebView and the progress bar.
                PageLoadingContent(
                    stringResource(R.string.loading),
                    modifier = Modifier.fillMaxSize().zIndex(1f),
                    backgroundColor = colors.bg3,
                )
            }
        }
    }
}

// ── WebView Client ────────────────────────────────────────────────────────────

/**
 * 创建标准 [WebViewClient]，统一处理：
 * - [onPageStarted]：触发 [HybridWebViewModel.onPageStarted] + 更新加载状态
 * - [onPageFinished]：触发 [HybridWebViewModel.onPageFinished] + 注入 JS 桥接脚本
 * - [onReceivedError]：仅处理主框架错误，更新错误信息
 */
private fun <T : Any> createWebViewClient(
    viewModel: HybridWebViewModel<T>,
): WebViewClient = object : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Empty URLs and about:blank are skipped, so they neither change the loading state nor
        // call the view model hooks.
        if (url.isNullOrBlank() || url == "about:blank") return
        viewModel.updateWebViewLoading(true)
        viewModel.updateWebViewUrl(url)
        viewModel.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (url.isNullOrBlank() || url == "about:blank") return
        viewModel.updateWebViewLoading(false)
        // Two paths can set the first-load flag: this one at 70% and the chrome client at 80%,
        // whichever comes first. A page finishing at 100 marks it here.
        if ((view?.progress ?: 0) >= 70) viewModel.markWebViewFirstLoaded()
        viewModel.onPageFinished(url)
        // The bridge script is injected after every finished navigation, because a new document
        // does not keep script evaluated in the previous one.
        view?.evaluateJavascript(viewModel.bridgeInjectionScript, null)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        // Subresource failures are ignored. A main-frame error also sets the first-load flag, so
        // the overlay lifts and the error is not hidden behind it.
        if (request?.isForMainFrame == true) {
            viewModel.updateWebViewError(error?.description?.toString())
            viewModel.markWebViewFirstLoaded()
        }
    }
}

// ── Progress Bar ──────────────────────────────────────────────────────────────

@Composable
private fun <T : Any> BoxScope.WebViewProgressBar(viewModel: HybridWebViewModel<T>) {
    val progressState by viewModel.webViewState.collectAsStateWithLifecycle()
    // Example: loading at progress 45 shows a bar at 0.45. At 80 or above, or when not loading,
    // the bar is removed.
    if (progressState.isLoading && progressState.progress < 80) {
        LinearProgressIndicator(
            progress = { progressState.progress / 100f },
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            color = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors.text1,
            trackColor = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors.bg3,
        )
    }
}
