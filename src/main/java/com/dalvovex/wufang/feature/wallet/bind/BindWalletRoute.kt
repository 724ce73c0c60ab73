/*
 * Connects the wallet-binding view model to the page composable. It collects the page UI state
 * with lifecycle awareness, uses it only when it is a Success, and passes user actions on as view
 * model method references. Clipboard copying and toasts are handled here, not in the view model.
 * The help and success sheets appear according to flags in the state. Leaving the success sheet
 * closes it first, then navigates after a short delay.
 */
package com.dalvovex.wufang.feature.wallet.bind

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.util.rememberClipboardState
import com.dalvovex.wufang.data.bean.UiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 钱包绑定页面路由（Route 层）
 */
@Composable
fun BindWalletRoute(
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    viewModel: BindWalletViewModel = hiltViewModel(),
    modifier: Modifier = Modifier
) {
    val pageState by viewModel.pageUiState.collectAsStateWithLifecycle()
    // While the state is not Success, state is null. Every flag check below is then false, so no
    // toast or sheet appears.
    val successState = pageState as? UiState.Success
    val state = successState?.data
    // Resolved here because stringResource is composable and cannot be called inside the click
    // lambdas below.
    val copiedText = stringResource(R.string.wallet_bind_wc_copied)
    val notGeneratedText = stringResource(R.string.wallet_bind_wc_not_generated)

    // Keyed on the message text, so a toast fires when the message changes but not again for an
    // identical repeated message.
    LaunchedEffect(state?.toastMessage) {
        state?.toastMessage?.let { message -> DalvoVexToast.info(message) }
    }

    val clipboard = rememberClipboardState()
    val scope = rememberCoroutineScope()

    BindWalletPage(
        contract = viewModel,
        onBackClick = onBack,
        onHelpClick = viewModel::openHelpSheet,
        onChainSelect = viewModel::selectChain,
        onMethodSelect = viewModel::selectMethod,
        onProviderSelect = viewModel::selectProvider,
        onRefreshQr = viewModel::refreshQrCode,
        onCopyQr = {
            val wcUri = state?.walletConnectUri
            if (!wcUri.isNullOrBlank()) {
                // Only a non-blank URI is copied. A null or blank URI shows the not-generated
                // toast instead.
                clipboard.copyText(wcUri, label = "WalletConnect URI", toastMessage = copiedText)
            } else {
                DalvoVexToast.info(notGeneratedText)
            }
        },
        onNext = viewModel::nextStep,
        onWatchInputChange = viewModel::updateWatchInput,
        onBack = viewModel::previousStep,
        modifier = modifier
    )

    // 帮助 BottomSheet
    if (state?.showHelpSheet == true) {
        BindWalletHelpSheet(
            onDismiss = viewModel::closeHelpSheet
        )
    }

    // 绑定成功弹窗
    if (state?.showSuccessSheet == true) {
        BindWalletSuccessSheet(
            state,
            onComplete = {
                viewModel.closeSuccessSheet()
                scope.launch {
                    // The coroutine belongs to this composition's scope, so leaving the
                    // composition during the 250 ms wait cancels the navigation.
                    delay(250L)
                    onBack()
                }
            },
            onViewProfile = {
                viewModel.closeSuccessSheet()
                scope.launch {
                    delay(250L)
                    // onBack runs before onNavigate, so "my_wallets" is opened from the screen
                    // below this route.
                    onBack()
                    onNavigate("my_wallets")
                }
            },
            onDismiss = viewModel::closeSuccessSheet
        )
    }
}
