package com.dalvovex.wufang.feature.wallet.bind

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import kotlinx.coroutines.delay

class RetrySignatureTimeout(
    private val viewModel: BindWalletViewModel
) {
    suspend operator fun invoke() {
        // Mark the signature request as timed out if it is still pending after the wait
        delay(45_000L)
        // Only a still-pending request is overwritten; any other status reached during the wait is
        // left untouched.
        if (viewModel.currentData?.connectStatus is WalletConnectStatus.RequestingSignature) {
            viewModel.updatePageData {
                it.copy(connectStatus = WalletConnectStatus.Error(UiText.Resource(R.string.wallet_signature_timeout)))
            }
        }
    }
}
