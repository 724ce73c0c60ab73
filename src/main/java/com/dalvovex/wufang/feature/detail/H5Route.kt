/*
 * Connects the H5 detail screen to three Hilt view models. The detail view model supplies the page
 * state, the comment mention search, the content WebView and the comment, feedback and share
 * operations. The main view model supplies theme, language and currency and takes theme and
 * language changes. The settings view model supplies login state and the user token. The flows are
 * collected with the lifecycle, and every screen callback is passed as a method reference, so
 * H5Screen receives plain values and functions.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dalvovex.wufang.MainViewModel
import com.dalvovex.wufang.feature.user.SettingsViewModel

/**
 * The "h5?url=" route: the detail page of the url argument, with the app's theme, language,
 * currency and login handed to the page.
 */
@Composable
fun H5Route(
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    onAiRequest: (DetailAskAiRequest) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: DetailViewModel = hiltViewModel(),
    mainViewModel: MainViewModel = hiltViewModel(),
    settingsViewModel: SettingsViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val mentionSearchState by viewModel.mentionSearchState.collectAsStateWithLifecycle()
    val mainUiState by mainViewModel.uiState.collectAsStateWithLifecycle()
    val isLogin by settingsViewModel.isLogin.collectAsStateWithLifecycle()
    // Read again only when isLogin changes, so logging in or out gives the screen a fresh token
    // value. The screen also receives currentToken itself as a provider for reads at call time.
    val nativeToken = remember(isLogin) { settingsViewModel.currentToken() }

    // imePadding keeps the page content above the soft keyboard while text is being typed.
    H5Screen(
        uiState = uiState,
        mentionSearchState = mentionSearchState,
        languageTag = mainUiState.languageTag,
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
        onBackClick = onBack,
        onNavigate = onNavigate,
        onGetShareData = viewModel::getShareData,
        onAskAi = onAiRequest,
        modifier = modifier.imePadding(),
    )
}
