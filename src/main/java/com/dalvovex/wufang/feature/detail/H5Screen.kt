/*
 * Hosts an H5 content page in a WebView and links it to native features. H5Screen keeps its UI
 * state in MutableState holders and rebuilds a DetailWebBridgeActions on each recomposition, which
 * the WebView's update block installs. The page calls back through those actions to log in,
 * comment, share, open the more sheet, preview images or turn the screen for video. Requests that
 * need a login are parked by openLogin and openComment in saveable state, and an effect completes
 * them once isLogin is true. Further effects push theme, language and pause/resume into the
 * WebView, and suspend helpers submit comments and feedback in the screen's scope.
 */
package com.dalvovex.wufang.feature.detail

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.launch

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.ThemeMode
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.util.findActivity
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader
import com.dalvovex.wufang.feature.component.noRippleClickable

/**
 * Opens the comment editor for [request]; without a token the login page opens first and the
 * request waits in [pendingCommentRequest] until the login comes back.
 */
fun openComment(
    request: DetailWebCommentRequest,
    token: String,
    commentCount: MutableState<DetailWebCommentCount?>,
    pendingCommentRequest: MutableState<DetailWebCommentRequest?>,
    onNavigate: (String) -> Unit,
    pendingLoginCallback: MutableState<String?>,
    commentRequest: MutableState<DetailWebCommentRequest?>,
) {
    // A blank token, whether empty or only whitespace, counts as logged out.
    if (token.isBlank()) {
        // The request is parked in saveable state, so it survives this screen being saved while
        // the login page is shown.
        pendingCommentRequest.value = request
        // The callback id is null because a comment waiting for login is reopened natively, not
        // answered to the page. This also clears any page callback that was already pending.
        openLogin(onNavigate, pendingLoginCallback, null)
        return
    }
    // A non-null commentRequest is what makes H5Screen compose the comment editor sheet.
    commentRequest.value = request
}

/**
 * A request is saved as its four fields in a fixed order, and restore reads them back by the same
 * indices. A null request saves nothing, so the state starts again at null.
 */
private val PendingCommentRequestSaver = Saver<DetailWebCommentRequest?, ArrayList<String>>(
    save = { request -> request?.let { arrayListOf(it.contentId, it.contentType, it.parentId, it.parentName) } },
    restore = { DetailWebCommentRequest(it[0], it[1], it[2], it[3]) },
)

/** Opens the login page and keeps the page's callback to answer once the user is logged in. */
fun openLogin(
    onNavigate: (String) -> Unit,
    pendingLoginCallback: MutableState<String?>,
    callbackId: String?,
) {
    // Only one callback can wait at a time; a second login request replaces the first id.
    pendingLoginCallback.value = callbackId
    // Navigation happens after the id is stored, so the return effect always finds it.
    onNavigate(AppRoutes.LOGIN)
}

/**
 * The H5 detail page: the content WebView with its JS bridge (login, comments, share, feedback,
 * image preview, ask AI), the comment editor, the share sheet and the more sheet (font, theme,
 * language, feedback).
 */
@Composable
fun H5Screen(
    uiState: DetailUiState,
    mentionSearchState: DetailMentionSearchUiState,
    languageTag: String,
    currencyCode: String,
    themeMode: ThemeMode,
    nativeToken: String?,
    isLogin: Boolean,
    userTokenProvider: () -> String?,
    onSetThemeMode: (ThemeMode) -> Unit,
    onSetLanguageTag: (String) -> Unit,
    onCommentMentionSearch: (String, String, String) -> Unit,
    onCommentMentionSearchClear: () -> Unit,
    onCommentImageUpload: suspend (Context, Uri) -> ApiResult<String>,
    onCommentSubmit: suspend (Context, DetailWebCommentRequest, List<String>, List<Segment>) -> ApiResult<Unit>,
    onFeedbackImageUpload: suspend (Context, Uri) -> ApiResult<String>,
    onFeedbackSubmit: suspend (Int, String, String, List<String>, String) -> ApiResult<Unit>,
    onApplyAiQuota: (Int, Int) -> Unit,
    onClearInformationH5Data: () -> Unit,
    onObtainWebView: (Context) -> DetailInnerWebView,
    onBackClick: () -> Unit,
    onNavigate: (String) -> Unit,
    modifier: Modifier = Modifier,
    onGetShareData: (suspend (String, String) -> ExchangeRecommendDto?)? = null,
    onAskAi: (DetailAskAiRequest) -> Unit = {},
) {
    // The context serves WebView creation, orientation changes, sharing and submissions.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val colors = DalvovexColor.colors
    // Filled in the AndroidView factory. It stays null while the state is not Success, so every
    // webView.value?. call below does nothing until then.
    val webView = remember { mutableStateOf<DetailInnerWebView?>(null) }
    // Set by the page through onCommentCount.
    val commentCount = remember { mutableStateOf<DetailWebCommentCount?>(null) }
    // Saveable: the login page replaces this screen in the back stack, and these wait for its return.
    val pendingCommentRequest = rememberSaveable(stateSaver = PendingCommentRequestSaver) { mutableStateOf<DetailWebCommentRequest?>(null) }
    // A String id is saveable as is; it holds the page's login callback until the login returns.
    val pendingLoginCallback = rememberSaveable { mutableStateOf<String?>(null) }
    // Plain remember: an open editor does not survive saved state, unlike the parked pending
    // request.
    val commentRequest = remember { mutableStateOf<DetailWebCommentRequest?>(null) }
    // Set true before a submit is launched and passed to the editor as isSubmitting.
    val isCommentSubmitting = remember { mutableStateOf(false) }
    // Share info from the page or from the share-data loader. onShare opens the sheet only once
    // this is set.
    val webShareInfo = remember { mutableStateOf<ExchangeRecommendDto?>(null) }
    val showShareSheet = remember { mutableStateOf(false) }
    val showMoreSheet = remember { mutableStateOf(false) }
    val isFeedbackSubmitting = remember { mutableStateOf(false) }
    // Lambdas built once, such as the one in BackHandler, read the newest token and back callback
    // through these.
    val currentToken by rememberUpdatedState(nativeToken)
    val currentOnBack by rememberUpdatedState(onBackClick)
    // Only ThemeMode.DARK gives the dark skin; every other mode gives the light one.
    val isDark = themeMode == ThemeMode.DARK
    // Any state other than Success shows the load-failed text instead of the WebView.
    val successState = uiState as? DetailUiState.Success

    // A new actions object is built on each recomposition, and the update block hands it to the
    // view with setBridgeActions. Because onComment receives currentToken.orEmpty() now, it sees
    // the token as of this composition.
    val actions = DetailWebBridgeActions(
        tokenProvider = userTokenProvider,
        onNavigate = onNavigate,
        onLogin = OpenLoginReference(onNavigate, pendingLoginCallback),
        onShareInfo = { info ->
            webShareInfo.value = info
            showShareSheet.value = true
        },
        isLoginProvider = { !currentToken.isNullOrBlank() },
        onGetShareData = { type, id ->
            onGetShareData?.let { load ->
                scope.launch { loadWebShareInfo(load, type, id, webShareInfo, showShareSheet) }
            }
        },
        onMore = { showMoreSheet.value = true },
        onShare = { if (webShareInfo.value != null) showShareSheet.value = true },
        onGoBack = { currentOnBack() },
        onComment = OpenCommentReference(
            currentToken.orEmpty(),
            commentCount,
            pendingCommentRequest,
            onNavigate,
            pendingLoginCallback,
            commentRequest,
        ),
        onCommentCount = { commentCount.value = it },
        onFeedback = { showMoreSheet.value = true },
        onPreviewImage = { payload -> onNavigate(AppRoutes.imageViewer(payload)) },
        // A "horizontal" full-screen video turns the activity to landscape; any other direction gives it back.
        onSetFullVideoDirection = { direction ->
            context.findActivity()?.requestedOrientation =
                if (direction == "horizontal") ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        },
        onShowActionSheet = { showMoreSheet.value = true },
        onAskAi = onAskAi,
        onAiQuotaChanged = onApplyAiQuota,
    )

    // A login that comes back answers the page's pending callback and reopens a waiting comment.
    LaunchedEffect(isLogin, nativeToken) {
        // Keyed on both values, so a token change while logged in runs this again. When logged
        // out, parked items stay in place for a later login.
        if (!isLogin) return@LaunchedEffect
        // The page learns the login result through its own callback id, together with the token
        // that came back.
        pendingLoginCallback.value?.let { callback -> webView.value?.notifyLoginResult(callback, nativeToken) }
        pendingLoginCallback.value = null
        // Moving the parked request into commentRequest opens the editor sheet.
        pendingCommentRequest.value?.let { commentRequest.value = it }
        pendingCommentRequest.value = null
    }
    // Runs again only when the dark flag flips. The first skin is applied in the factory by
    // setSkin.
    LaunchedEffect(isDark) { webView.value?.changeSkin(isDark) }
    // Pushes each new language tag into the page's config.
    LaunchedEffect(languageTag) { webView.value?.notifySetConfig(languageTag = languageTag) }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Only ON_RESUME and ON_PAUSE are forwarded to the WebView; all other lifecycle events are
        // ignored.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> webView.value?.onResume()
                Lifecycle.Event.ON_PAUSE -> webView.value?.onPause()
                else -> Unit
            }
        }
        // Keyed on the lifecycle owner, so a new owner gets its own registered observer.
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    // A full-screen video's landscape ends with the page.
    DisposableEffect(Unit) {
        // Receives the orientation reset together with the WebView holder as this effect's
        // disposal.
        DetailWebViewDisposable({ context.findActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }, webView)
    }

    // With no WebView, back calls the back callback directly. Otherwise the WebView's handleBack
    // receives the callback to call.
    BackHandler { webView.value?.handleBack(currentOnBack) ?: currentOnBack() }

    Box(modifier = modifier.fillMaxSize().background(colors.bg)) {
        // successState is a local val, so the Success branch below can use its urls without
        // further casts.
        if (successState == null) {
            Text(
                text = stringResource(R.string.load_failed),
                color = colors.text3,
                style = DalvovexTypography.body,
                modifier = Modifier.align(Alignment.Center),
            )
        } else {
            // The factory runs once per view, and update runs again with newer actions and url.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { viewContext ->
                    onObtainWebView(viewContext).also { view ->
                        (view.parent as? android.view.ViewGroup)?.removeView(view)
                        // The JS bridge is attached before any URL loads, so the page can reach it
                        // from its first script.
                        view.ensureJavascriptInterface(viewContext)
                        view.setSkin(isDark)
                        // A local page of the offline package that fails to load means the package is bad.
                        view.webViewClient = object : WebViewClient() {
                            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
                                // Only a failed main-frame load over the file scheme clears the H5
                                // data; subresource and network errors are ignored.
                                if (request.isForMainFrame && request.url.scheme == "file") onClearInformationH5Data()
                            }
                        }
                        // Published to state only once set up, so effects and sheets see a ready
                        // view.
                        webView.value = view
                    }
                },
                update = { view ->
                    view.setBridgeActions(actions)
                    if (view.loadedContentUrl != successState.remoteUrl) {
                        // Loads only when the remote url differs from the one already loaded, so
                        // recompositions do not reload the page.
                        view.loadDetailUrl(successState.remoteUrl, successState.url)
                    }
                },
            )
        }
    }

    // The editor stays composed while a request is set; dismissing it clears the request and the
    // mention search.
    commentRequest.value?.let { request ->
        DetailCommentEditorSheet(
            request = request,
            mentionSearchState = mentionSearchState,
            onMentionSearch = onCommentMentionSearch,
            onMentionDismiss = onCommentMentionSearchClear,
            onDismiss = {
                commentRequest.value = null
                onCommentMentionSearchClear()
            },
            isSubmitting = isCommentSubmitting.value,
            onImageUpload = onCommentImageUpload,
            onSend = { segments, imageUrls ->
                isCommentSubmitting.value = true
                scope.launch {
                    // Runs in the composition's scope, so it is cancelled if the screen leaves.
                    // isCommentSubmitting was set just before, so the sheet shows the busy state
                    // at once.
                    submitComment(
                        onCommentSubmit, context, request, imageUrls, segments,
                        onCommentMentionSearchClear, commentRequest, webView, isCommentSubmitting,
                    )
                }
            },
        )
    }

    // Read into a local val, so the null check below smart-casts it for the sheet.
    val shareInfo = webShareInfo.value
    if (showShareSheet.value && shareInfo != null) {
        // The sheet shows only when both the flag and the info are set. A share sends the content
        // and then hides the sheet.
        DetailShareSheet(
            config = shareInfo,
            onShareContent = { target, mode, bitmap ->
                shareToTarget(context, target, shareInfo, scope, mode, bitmap)
                showShareSheet.value = false
            },
            onDismiss = { showShareSheet.value = false },
        )
    }

    // The page's more, feedback and action-sheet calls all open this same sheet.
    if (showMoreSheet.value) {
        DetailMoreSheet(
            themeMode = themeMode,
            languageTag = languageTag,
            isFeedbackSubmitting = isFeedbackSubmitting.value,
            onSetTextSize = { size -> webView.value?.setTextSize(size) },
            onSetThemeMode = onSetThemeMode,
            onSetLanguageTag = onSetLanguageTag,
            onFeedbackSubmit = { content ->
                isFeedbackSubmitting.value = true
                scope.launch {
                    // Feedback is sent with a fixed 0, an empty string and no images; only the
                    // typed content varies. successState may be null here.
                    submitFeedback(
                        onFeedbackSubmit, 0, content, "", emptyList(), successState,
                        context, showMoreSheet, isFeedbackSubmitting,
                    )
                }
            },
            onDismiss = { showMoreSheet.value = false },
        )
    }
}

/**
 * The current page and the feedback draft are plain remembered state inside the dialog. They start
 * over at MENU and empty text each time the sheet is composed again.
 */
@Composable
private fun DetailMoreSheet(
    themeMode: ThemeMode,
    languageTag: String,
    isFeedbackSubmitting: Boolean,
    onSetTextSize: (Int) -> Unit,
    onSetThemeMode: (ThemeMode) -> Unit,
    onSetLanguageTag: (String) -> Unit,
    onFeedbackSubmit: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = DalvovexColor.colors
    var page by remember { mutableStateOf(MoreSheetPage.MENU) }
    var feedback by remember { mutableStateOf("") }
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            // The title follows the current page, so the header changes as the user moves from the
            // menu into a page.
            DalvoVexBottomSheetHeader(title = stringResource(page.titleRes), onClose = onDismiss)
            // A local row composable: selected options get brand text, and clicks give no ripple.
            @Composable
            fun Option(text: String, selected: Boolean = false, onClick: () -> Unit) {
                Text(
                    text = text,
                    style = DalvovexTypography.body,
                    color = if (selected) colors.brand500 else colors.text1,
                    modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClickable(onClick = onClick)
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                )
            }
            when (page) {
                // The menu lists every page except itself, in enum order, and each tap switches
                // the page.
                MoreSheetPage.MENU -> MoreSheetPage.entries.filter { it != MoreSheetPage.MENU }.forEach { entry ->
                    Option(stringResource(entry.titleRes)) { page = entry }
                }
                // Fixed text sizes; a tap applies one straight to the WebView without closing the
                // sheet.
                MoreSheetPage.FONT -> listOf(14, 16, 18, 20).forEach { size ->
                    Option("$size") { onSetTextSize(size) }
                }
                // Each option shows the raw enum name of the mode, and the current mode is
                // highlighted.
                MoreSheetPage.THEME -> ThemeMode.entries.forEach { mode ->
                    Option(mode.name, selected = mode == themeMode) { onSetThemeMode(mode) }
                }
                // An option is highlighted when its languageTag equals the current tag.
                MoreSheetPage.LANGUAGE -> AppLanguage.entries.forEach { language ->
                    Option(language.buttonText, selected = language.languageTag == languageTag) {
                        onSetLanguageTag(language.languageTag)
                    }
                }
                // The draft is kept only in this dialog's memory and is not cleared after a send.
                MoreSheetPage.FEEDBACK -> Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                    BasicTextField(
                        value = feedback,
                        onValueChange = { feedback = it },
                        textStyle = DalvovexTypography.body.copy(color = colors.text1),
                        cursorBrush = SolidColor(colors.brand500),
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 96.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(colors.surface2)
                            .padding(12.dp),
                    )
                    // The send button turns surface3 and ignores taps while a submit runs. An
                    // empty draft is still sent as is.
                    Text(
                        text = stringResource(R.string.detail_comment_send),
                        style = DalvovexTypography.button,
                        color = colors.onBrand,
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(999.dp))
                            .background(if (isFeedbackSubmitting) colors.surface3 else colors.brand500)
                            .noRippleClickable { if (!isFeedbackSubmitting) onFeedbackSubmit(feedback) }
                            .padding(vertical = 10.dp),
                    )
                }
            }
        }
    }
}
