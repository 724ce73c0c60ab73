/*
 * Shows the AI chat web page inside the shared web view owned by DetailViewModel, passing it state
 * from DetailViewModel, MainViewModel and SettingsViewModel plus callbacks into those view models.
 * The page address comes from buildAiChatUrl, which adds the optional question as a draft
 * parameter. Effects load the address whenever it changes, reload the web view when the login
 * state flips, and forward requests to open a thread or start a new chat, then report each one
 * back to the caller.
 */
package com.dalvovex.wufang.feature.home.ai

import android.net.Uri
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.MainViewModel
import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.LocalUserPreferences
import com.dalvovex.wufang.feature.detail.DetailUiState
import com.dalvovex.wufang.feature.detail.DetailViewModel
import com.dalvovex.wufang.feature.detail.H5Screen
import com.dalvovex.wufang.feature.user.SettingsViewModel

private const val DEFAULT_AI_CHAT_URL = "https://www.aichat.example/h5/#/ai/chat"

@Composable
fun AIChatScreen(
    onBackClick: () -> Unit = {},
    onNavigate: (String) -> Unit,
    openChatThreadId: String? = null,
    onChatThreadOpened: (String) -> Unit = {},
    isNewChatRequested: Boolean = false,
    onNewChatOpened: () -> Unit = {},
    url: String? = null,
    question: String = "",
    modifier: Modifier = Modifier,
    viewModel: DetailViewModel = hiltViewModel(),
    mainViewModel: MainViewModel = hiltViewModel(),
    settingsViewModel: SettingsViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val informationUiState by viewModel.uiState.collectAsStateWithLifecycle()
    val mentionSearchState by viewModel.mentionSearchState.collectAsStateWithLifecycle()
    val mainUiState by mainViewModel.uiState.collectAsStateWithLifecycle()
    val preferences = LocalUserPreferences.current
    val languageTag =
        AppLanguage
            .fromLanguageTag(preferences.languageTag)
            .languageTag
    val isLogin by settingsViewModel.isLogin.collectAsStateWithLifecycle()
    // Re-read only when isLogin changes; userTokenProvider lets the page fetch a fresh token at
    // any time.
    val nativeToken = remember(isLogin) { settingsViewModel.currentToken() }
    val remoteUrl = remember(url, question) { buildAiChatUrl(url, question) }
    // Starts equal to the current login state, so the first run of the login effect does not
    // reload; it is saved per address and so survives recreation.
    var shouldReloadAfterLogin by rememberSaveable(remoteUrl) { mutableStateOf(isLogin) }
    // A success state is reused only if it belongs to this exact address; otherwise a prepared
    // state is resolved once per address.
    val successState =
        (informationUiState as? DetailUiState.Success)?.takeIf { it.remoteUrl == remoteUrl }
    // 已有同一地址的成功状态时直接复用
    val preparedUiState =
        successState ?: remember(remoteUrl) { viewModel.resolveInformationUiState(remoteUrl) }

    LaunchedEffect(remoteUrl) {
        viewModel.loadInformationUrl(remoteUrl)
    }

    LaunchedEffect(isLogin) {
        // Reloads only when the login state differs from the last recorded one, so each login or
        // logout reloads once.
        if (shouldReloadAfterLogin != isLogin) {
            viewModel.obtainWebView(context).reload()
        }
        shouldReloadAfterLogin = isLogin
    }

    LaunchedEffect(openChatThreadId) {
        // Null or blank ids are ignored; the caller receives the trimmed id.
        val threadId = openChatThreadId?.trim().orEmpty()
        if (threadId.isNotBlank()) {
            viewModel.obtainWebView(context).openChatThread(threadId)
            onChatThreadOpened(threadId)
        }
    }

    // Acts only while the flag is true; after opening a new chat it calls onNewChatOpened.
    LaunchedEffect(isNewChatRequested) {
        if (isNewChatRequested) {
            viewModel.obtainWebView(context).setNewChatThreadId()
            onNewChatOpened()
        }
    }

    H5Screen(
        uiState = preparedUiState,
        mentionSearchState = mentionSearchState,
        languageTag = languageTag,
        currencyCode = mainUiState.currencyCode,
        themeMode = mainUiState.themeMode,
        nativeToken = nativeToken,
        isLogin = isLogin,
        userTokenProvider = settingsViewModel::currentToken,
        onSetThemeMode = mainViewModel::setThemeMode,
        onSetLanguageTag = mainViewModel::setLanguage,
        onCommentMentionSearch = viewModel::searchCommentMention,
        onCommentMentionSearchClear = viewModel::clearCommentMentionSearch,
        onCommentImageUpload = viewModel::uploadCommentImage,
        onCommentSubmit = viewModel::submitComment,
        onFeedbackImageUpload = viewModel::uploadFeedbackImage,
        onFeedbackSubmit = viewModel::submitFeedback,
        onApplyAiQuota = viewModel::updateAiQuota,
        onClearInformationH5Data = viewModel::clearInformationH5Data,
        onObtainWebView = viewModel::obtainWebView,
        onBackClick = onBackClick,
        onNavigate = onNavigate,
        modifier = modifier.imePadding(),
    )
}

// 将 question 作为 draft 参数写入 # 之后的查询串，替换已有的 draft
fun buildAiChatUrl(
    url: String?,
    question: String,
): String {
    // A null or blank url falls back to the default chat address.
    val baseUrl = url?.takeIf { it.isNotBlank() } ?: DEFAULT_AI_CHAT_URL
    // Only an empty question skips the draft; a whitespace-only question is still encoded and
    // added.
    if (question.isEmpty()) return baseUrl
    val encodedQuestion = Uri.encode(question)
    // The search for '?' starts at '#', so the query inside the hash route is edited; with no '#'
    // it starts at 0. For the default address and "hi there" no '?' follows, giving
    // ".../#/ai/chat?draft=hi%20there".
    val queryIndex = baseUrl.indexOf('?', startIndex = baseUrl.indexOf('#').coerceAtLeast(0))
    if (queryIndex < 0) return "$baseUrl?draft=$encodedQuestion"
    val path = baseUrl.substring(0, queryIndex)
    val query = baseUrl.substring(queryIndex + 1)
    val params =
        query
            .split('&')
            .filter { it.isNotBlank() && it.substringBefore('=') != "draft" }
            .toMutableList()
    params += "draft=$encodedQuestion"
    return "$path?${params.joinToString("&")}"
}
