/*
 * Binds a watch-only address without a signature, using the trimmed address. The connect type
 * comes from the selected method, defaulting to watch, and a fixed name is used when the name
 * field is blank. Success moves the page to step 3 and opens the success sheet; an error shows a
 * toast.
 */
package com.dalvovex.wufang.feature.wallet.bind

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.BindWalletRequestDto

class SubmitWatchWalletBinding(
    private val currentState: BindWalletState,
    private val viewModel: BindWalletViewModel
) {
    suspend operator fun invoke() {
        // Reads the state captured when this object was built, not the view model's latest data.
        val address = currentState.watchAddress.trim()
        val writeMode = currentState.selectedMethod?.id ?: "watch"
        val chainName = ""
        val walletName = currentState.watchName.ifBlank { "观察钱包" }
        val request = BindWalletRequestDto(
            nonce = "",
            address = address,
            connectType = writeMode,
            signature = "",
            walletName = walletName
        )
        when (val result = viewModel.userRepository.bindWallet(request)) {
            is ApiResult.Success -> {
                viewModel.updatePageData { it.copy(step = 3) }
                viewModel.openSuccessSheet()
            }
            is ApiResult.Error -> {
                viewModel.showToast(UiText.Resource(R.string.wallet_bind_failed, listOf(result.error.toString())))
            }
        }
    }
}
