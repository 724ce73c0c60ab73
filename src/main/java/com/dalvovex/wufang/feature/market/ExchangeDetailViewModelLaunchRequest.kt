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
