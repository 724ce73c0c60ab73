/*
 * Hosts the user info page: collects the ViewModel's UI state, draws a toolbar over
 * UserInfoContent, and layers three dialogs (bind, unbind confirm, unbind success) on top. Each
 * dialog is shown only while its remembered platform string is non-null. Third-party sign-in
 * results come back through the auth helper callbacks and are passed to the matching ViewModel
 * bind call. Picked avatars go to the ViewModel for upload. One-off ViewModel messages become
 * toasts, styled by matching them against string resources.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.feature.component.DalvoVexToolBar

/**
 * 用户信息页
 */
@Composable
fun UserInfoRoute(
    onBack: () -> Unit,
    onCancelAccount: () -> Unit,
    onNavigate: (String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: UserInfoViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    // Null means no bind dialog. It is set when the content reports an unlinked platform, and
    // cleared on dismiss or once a token or code has been handed to the ViewModel.
    var bindPlatform by remember { mutableStateOf<String?>(null) }
    var unbindPlatform by remember { mutableStateOf<String?>(null) }
    var unbindSuccessPlatform by remember { mutableStateOf<String?>(null) }
    // Read together with unbindPlatform when the confirm dialog opens; it is not cleared on
    // dismiss and is overwritten on the next open.
    var unbindAccountName by remember { mutableStateOf("") }
    // Set inside the unbind success callback and passed to the success dialog; it keeps its old
    // value after that dialog is dismissed.
    var unbindSuccessTime by remember { mutableStateOf(0L) }

    val authHelper = rememberThirdPartyAuthHelper(
        onGooglePayload = { payload ->
            val idToken = (payload["id_token"] as? String).orEmpty()
            if (idToken.isNotBlank()) {
                viewModel.bindGoogle(idToken)
                bindPlatform = null
            }
        },
        onApplePayload = { payload ->
            val idToken = (payload["id_token"] as? String).orEmpty()
            if (idToken.isNotBlank()) {
                viewModel.bindApple(idToken)
                bindPlatform = null
            }
        },
        onTwitterCode = { code ->
            if (code.isNotBlank()) {
                // Twitter delivers an authorization code rather than a payload map; a blank code
                // is likewise ignored.
                viewModel.bindTwitter(code)
                bindPlatform = null
            }
        },
        onError = { message ->
            DalvoVexToast.error(message)
        }
    )

    // The URI string is stored on the ViewModel before the upload of the same URI starts.
    val avatarPicker = rememberAvatarPickerHelper { uri ->
        viewModel.setPendingAvatarUri(uri.toString())
        viewModel.uploadAvatar(uri)
    }

    // Resolved during composition because stringResource cannot be called from inside the
    // collector coroutine below.
    val msgSuccess1 = stringResource(R.string.hardcoded_cn_3663)
    val msgSuccess2 = stringResource(R.string.hardcoded_cn_3664)
    val msgSuccess3 = stringResource(R.string.hardcoded_cn_3665)
    val msgError1 = stringResource(R.string.hardcoded_cn_3666)
    val msgError2 = stringResource(R.string.hardcoded_cn_3667)

    // Keyed on the ViewModel instance, so the collector restarts only if that instance changes,
    // not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.messageEvent.collect { message ->
            if (message.isNotBlank()) {
                // Substring matching with success checked first: a message containing both a
                // success and an error phrase shows as success, and anything matching neither
                // shows as info. Blank messages produce no toast.
                val isSuccess = message.contains(msgSuccess1) ||
                    message.contains(msgSuccess2) ||
                    message.contains(msgSuccess3)
                val isError = message.contains(msgError1) ||
                    message.contains(msgError2)
                if (isSuccess) {
                    DalvoVexToast.success(message)
                } else if (isError) {
                    DalvoVexToast.error(message)
                } else {
                    DalvoVexToast.info(message)
                }
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg_0d7)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DalvoVexToolBar(
            title = stringResource(R.string.user_info_title),
            onBackClick = onBack
        )
        
        // In onThirdPartyResult, success true means the platform is already linked, so it opens
        // the unbind confirm dialog with that account name; false opens the bind dialog.
        UserInfoContent(
            uiState = uiState,
            onDeleteAccount = onCancelAccount,
            onUpdateUserInfo = viewModel::updateUserInfo,
            onRefreshAvatarList = viewModel::refreshAvatarList,
            onThirdPartyResult = { platform, success, accountName ->
                if (success) {
                    unbindAccountName = accountName
                    unbindPlatform = platform
                } else {
                    bindPlatform = platform
                }
            },
            onCameraClick = { avatarPicker.pickFromCamera() },
            onAlbumClick = { avatarPicker.pickFromGallery() },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }

    // Blank URLs are dropped; terms and privacy links also do nothing while sysConfig or the field
    // is null.
    val openWebView: (String) -> Unit = { url ->
        if (url.isNotBlank()) {
            onNavigate(AppRoutes.webView(url))
        }
    }

    // For telegram, google and twitter, onBindClick runs a step before any token arrives: the
    // Telegram status check closes the dialog through its callback, and Twitter must fetch a
    // prepare URL before launching. The Telegram bind session URL is opened through launchTwitter.
    // An unknown platform id does nothing.
    bindPlatform?.let { platformId ->
        ThirdPartyBindDialog(
            platformId = platformId,
            onDismiss = { bindPlatform = null },
            onBindClick = {
                when (platformId) {
                    "telegram" -> viewModel.checkTelegramBindStatus { bindPlatform = null }
                    "google" -> authHelper.launchGoogle()
                    "twitter" -> viewModel.getTwitterBindPrepare { targetUrl -> authHelper.launchTwitter(targetUrl) }
                    "apple" -> authHelper.launchApple()
                }
            },
            onTelegramBind = {
                viewModel.getTelegramBindSession { openUrl ->
                    authHelper.launchTwitter(openUrl)
                }
            },
            onOpenTerms = {
                uiState.sysConfig?.terms_of_use?.let { openWebView(it) }
            },
            onOpenPrivacy = {
                uiState.sysConfig?.privacy_policy?.let { openWebView(it) }
            }
        )
    }

    unbindPlatform?.let { platformId ->
        val accountName = unbindAccountName
        // Confirming clears unbindPlatform right away, so the confirm dialog closes before the
        // request finishes; the success dialog appears only if the ViewModel invokes onSuccess.
        ThirdPartyUnbindDialog(
            platform = platformId,
            accountName = accountName,
            onDismiss = { unbindPlatform = null },
            onConfirmClick = {
                unbindPlatform = null
                val onSuccess = {
                    unbindSuccessTime = System.currentTimeMillis()
                    unbindSuccessPlatform = platformId
                }
                when (platformId) {
                    "telegram" -> viewModel.unbindTelegram(onSuccess)
                    "google" -> viewModel.unbindGoogle(onSuccess)
                    "twitter" -> viewModel.unbindTwitter(onSuccess)
                    "apple" -> viewModel.unbindApple(onSuccess)
                }
            }
        )
    }

    // Dismissing clears only the platform; unbindSuccessTime is overwritten on the next successful
    // unbind.
    unbindSuccessPlatform?.let { platformId ->
        ThirdPartyUnbindSuccessDialog(
            platform = platformId,
            unbindTime = unbindSuccessTime,
            onDismiss = { unbindSuccessPlatform = null }
        )
    }
}
