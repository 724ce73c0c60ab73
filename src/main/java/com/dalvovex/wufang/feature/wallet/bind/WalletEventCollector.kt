/*
 * Receives wallet-connection events and drives the wallet-binding flow through the view model's
 * page state. When a session is approved, it stores the address and topic and moves to step 3. It
 * then fetches a nonce, asks the wallet to sign it and starts a signature timeout job. When a
 * signature arrives, it is sent to the bind API together with the cached nonce and address.
 * Rejections, signing failures and session deletions cancel the timeout job and show an error
 * status. The collector keeps no state of its own: nonce, address, session topic and timeout job
 * all live on the view model, so a SignatureReceived event depends on SessionApproved having set
 * them first.
 */
package com.dalvovex.wufang.feature.wallet.bind

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.BindWalletRequestDto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class WalletEventCollector(private val viewModel: BindWalletViewModel) : FlowCollector<WalletConnectEvent> {
    override suspend fun emit(value: WalletConnectEvent) {
        // Events that arrive before the page data exists are dropped without any update.
        val data = viewModel.currentData ?: return
        val chain = data.selectedNetwork
        val provider = data.selectedProvider
        // Builds a chain id in the form "eip155:<id>"; chain id 56 gives "eip155:56", and with no
        // selected network it falls back to "eip155:1".
        val chainId = "eip155:${chain?.chainId ?: 1}"

        when (value) {
            is WalletConnectEvent.SessionApproved -> {
                // 记录已连接地址和 WalletConnect 返回的 sessionTopic
                viewModel.connectedAddress = value.address
                viewModel.activeSessionTopic = value.sessionTopic

                viewModel.updatePageData {
                    it.copy(connectedAddress = value.address)
                }
                
                // The step only moves forward here; a page already at step 3 or beyond keeps its
                // step.
                if (data.step < 3) viewModel.updatePageData { it.copy(step = 3) }
                
                try {
                    WalletLogger.logStep("Step 3", "Fetching nonce for address: ${value.address}")
                    // A missing network id is sent as an empty string.
                    val nonceResult = viewModel.userRepository.getWalletNonce(value.address, chain?.id ?: "")
                    
                    if (nonceResult is ApiResult.Success) {
                        // A null nonce becomes an empty string, which is still cached and sent for
                        // signing.
                        val nonce = nonceResult.data.nonce ?: ""
                        // 存入业务层的 nonce 变量
                        viewModel.currentNonce = nonce 
                        WalletLogger.logStep("Step 3.1", "Nonce fetched successfully: $nonce")
                        viewModel.updatePageData { it.copy(connectStatus = WalletConnectStatus.RequestingSignature) }
                        
                        // 底层发起签名，传递 sessionTopic
                        viewModel.walletConnectManager.personalSign(nonce, value.address, chainId, value.sessionTopic)
                        
                        // Cancelling before relaunching means a repeated approval leaves only one
                        // timeout job running.
                        viewModel.signatureTimeoutJob?.cancel()
                        viewModel.signatureTimeoutJob = viewModel.viewModelScope.launch {
                            viewModel.awaitSignatureTimeout()
                        }
                        
                        // Outside WalletConnect mode, the signing prompt appears inside the
                        // provider's app, so that app is opened to bring it forward.
                        if (!data.selectedMethod.isWalletConnectMode() && provider != null) {
                            WalletLogger.logStep("Step 5.3", "Waking up wallet app for signature prompt")
                            viewModel.openWalletApp(provider, null)
                        }
                    } else {
                        WalletLogger.logStep("Step 3 (Fail)", "Failed to fetch nonce: ${(nonceResult as ApiResult.Error).error}")
                        viewModel.updatePageData { it.copy(connectStatus = WalletConnectStatus.Error(UiText.Resource(R.string.wallet_get_nonce_failed))) }
                    }
                } catch (e: Exception) {
                    // Catches exceptions thrown while fetching the nonce, requesting the signature
                    // or launching the timeout job, and shows the exception message.
                    WalletLogger.logStep("Step 5.4 (Error)", "Signature request exception: ${e.message}")
                    viewModel.updatePageData { it.copy(connectStatus = WalletConnectStatus.Error(UiText.Dynamic(e.message ?: "签名发起异常"))) }
                }
            }
            is WalletConnectEvent.SessionRejected -> {
                WalletLogger.logStep("Step 4 (Rejected)", "Session was rejected: ${value.reason}")
                viewModel.signatureTimeoutJob?.cancel()
                viewModel.updatePageData {
                    it.copy(connectStatus = WalletConnectStatus.Error(UiText.Dynamic(value.reason)))
                }
            }
            is WalletConnectEvent.SignatureReceived -> {
                // The timeout job is cancelled as soon as a signature arrives, before the bind
                // request is made.
                viewModel.signatureTimeoutJob?.cancel()
                viewModel.updatePageData {
                    it.copy(connectStatus = WalletConnectStatus.SignatureReceived(value.signature))
                }
                
                // Falls back to "signature" when no method is selected.
                var methodId = data.selectedMethod?.id ?: "signature"
                // Nonce and address come from the view model fields set during approval; the event
                // itself carries only the signature.
                val request = BindWalletRequestDto(
                    nonce = viewModel.currentNonce, // 使用类中持久化缓存的 Nonce
                    address = viewModel.connectedAddress ?: "",
                    connectType = methodId,
                    signature = value.signature,
                    walletName = provider?.displayName ?: "Wallet"
                )

                val bindResult = viewModel.userRepository.bindWallet(request)
                when (bindResult) {
                    is ApiResult.Success -> {
                        WalletLogger.logStep("Step 7", "Bind Wallet API Success!")
                        viewModel.updatePageData { it.copy(connectStatus = WalletConnectStatus.Idle) }
                        viewModel.openSuccessSheet()
                    }
                    is ApiResult.Error -> {
                        val errStr = bindResult.error.toString()
                        WalletLogger.logStep("Step 7 (Fail)", "Bind Wallet API Error: $errStr")
                        // Any error text containing "expired", in any case, is shown as a
                        // signature timeout; all other errors pass their raw text as an argument
                        // to the bind-failed string.
                        val uiError = if (errStr.contains("nonce expired", true) || errStr.contains("expired", true)) {
                            UiText.Resource(R.string.wallet_signature_timeout)
                        } else {
                            UiText.Resource(R.string.wallet_bind_failed, listOf(errStr))
                        }
                        viewModel.updatePageData { it.copy(connectStatus = WalletConnectStatus.Error(uiError)) }
                    }
                }
            }
            is WalletConnectEvent.SignatureFailed -> {
                WalletLogger.logStep("Step 6 (Fail)", "Signature failed: ${value.reason}")
                viewModel.signatureTimeoutJob?.cancel()
                // A reason containing "4001", or "rejected" in any case, counts as a user cancel;
                // for example "User rejected request" maps to the canceled message, while anything
                // else shows the reason text as is.
                val uiError = if (value.reason.contains("4001") || value.reason.contains("rejected", true)) {
                    UiText.Resource(R.string.wallet_signature_canceled)
                } else {
                    UiText.Dynamic(value.reason)
                }
                viewModel.updatePageData { it.copy(connectStatus = WalletConnectStatus.Error(uiError)) }
            }
            is WalletConnectEvent.SessionDeleted -> {
                WalletLogger.logStep("Step Info", "Session deleted. Updating UI state to Error.")
                viewModel.signatureTimeoutJob?.cancel()
                // 会话断开时重置步骤到 2
                viewModel.updatePageData { 
                    it.copy(
                        step = 2,
                        connectStatus = WalletConnectStatus.Error(UiText.Resource(R.string.wallet_disconnected))
                    ) 
                }
            }
        }
    }
}
