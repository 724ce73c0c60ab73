/*
 * Runs one of loadDetail's parallel requests and merges its result into the latest detail state.
 * It counts down a shared IntRef so that only the last request to finish clears isLoading.
 */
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
        // A failure becomes null, so a failing request neither stops the others nor shows an
        // error; a null result is skipped the same way.
        val result = runCatching { request() }.getOrNull()
        if (result != null) {
            viewModel.updateDetailState(requestBase) { state -> applyResult(state, result) }
        }
        // This runs whether or not a result arrived, so the count still reaches zero.
        viewModel.markRequestComplete(remainingRequests, requestBase)
    }
}

/** loadDetail's updateDetailState: applies one result on the latest state and keeps the page loading. */
private fun CoinDetailViewModel.updateDetailState(
    requestBase: CoinDetailUiState,
    transform: (CoinDetailUiState) -> CoinDetailUiState,
) = toSuccess(transform(currentData ?: requestBase).copy(isLoading = true, errorMessage = null))

/** loadDetail's markRequestComplete: the last request to finish clears isLoading. */
private fun CoinDetailViewModel.markRequestComplete(remainingRequests: Ref.IntRef, requestBase: CoinDetailUiState) {
    remainingRequests.element--
    val latest = currentData ?: requestBase
    // With three requests the count goes 3, 2, 1, 0, and only the third completion turns loading
    // off.
    if (remainingRequests.element == 0) toSuccess(latest.copy(isLoading = false, errorMessage = null))
}
