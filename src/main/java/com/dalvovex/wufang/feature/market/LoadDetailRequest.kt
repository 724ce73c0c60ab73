package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.Ref

/** 單一並行請求：處理錯誤隔離與剩餘請求計數。 */
private class LoadDetailRequest(
    private val request: suspend () -> Any?,
    private val applyResult: (CoinDetailUiState, Any?) -> CoinDetailUiState,
    private val viewModel: CoinDetailViewModel,
    private val requestBase: CoinDetailUiState,
    private val remainingRequests: Ref.IntRef
) {
    suspend fun execute() {
        // Any thrown error becomes null, so one failed request does not stop the others.
        val result = runCatching { request() }.getOrNull()
        // A failed or null result leaves the state untouched.
        if (result != null) {
            CoinDetailViewModel.`loadDetail$updateState`(viewModel, requestBase) { state -> applyResult(state, result) }
        }
        // Runs on success and failure alike, so the remaining count always goes down.
        CoinDetailViewModel.`loadDetail$markRequestComplete`(remainingRequests, viewModel, requestBase)
    }
}
