package com.dalvovex.wufang.feature.wallet.bind

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import kotlinx.coroutines.delay

// Fails a signature request that is still pending after 45 seconds.
internal suspend fun BindWalletViewModel.awaitSignatureTimeout() { delay(45000); val d=currentData
    // Status is re-read after the delay, so only a still-pending request is failed.
    if(d?.connectStatus is WalletConnectStatus.RequestingSignature) updatePageData{it.copy(connectStatus=WalletConnectStatus.Error(
        UiText.Resource(R.string.wallet_signature_timeout)))} }
