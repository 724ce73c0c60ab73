package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.Ref

/**
 * Runs a single detail request, applies a successful result to the state and
 * then marks the request as finished.
 */
private class ExchangeDetailViewModelLaunchRequest(
    private val onComplete: (ExchangeDetailUiState) -> ExchangeDetailUiState,
    private val request: suspend () -> Any?,
    private val applyResult: ExchangeDetailUiState.(Any?) -> ExchangeDetailUiState,
    private val model: ExchangeDetailViewModel,
    private val requestBase: ExchangeDetailUiState,
    private val remainingRequests: Ref.IntRef,
) {
    suspend operator fun invoke() {
        // Failures and null results are both dropped; neither changes the state.
        val result = runCatching { request() }.getOrNull()
        if (result != null) {
            model.updateState(requestBase) { state ->
                state.applyResult(result)
            }
        }
        // Reached after a failure too, so a failed request still counts as finished.
        model.markRequestComplete(remainingRequests, requestBase, onComplete)
    }
}

/** loadDetail's updateState: applies one result on the latest state and keeps the page loading. */
private fun ExchangeDetailViewModel.updateState(
    requestBase: ExchangeDetailUiState,
    transform: (ExchangeDetailUiState) -> ExchangeDetailUiState,
) = toSuccess(transform(currentData ?: requestBase).copy(isLoading = true, errorMessage = null, hasLoadedRemoteContent = true))

/** loadDetail's markRequestComplete: the last request to finish clears isLoading. */
private fun ExchangeDetailViewModel.markRequestComplete(
    remainingRequests: Ref.IntRef,
    requestBase: ExchangeDetailUiState,
    onComplete: (ExchangeDetailUiState) -> ExchangeDetailUiState,
) {
    remainingRequests.element -= 1
    val base = currentData ?: requestBase
    val next = onComplete(base)
    if (remainingRequests.element == 0) {
        toSuccess(next.copy(isLoading = false, errorMessage = null))
    } else if (next !== base) {
        toSuccess(next)
    }
}
