package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.Ref

/**
 * Each call marks exactly one follow-up complete, whatever the outcome.
 */
internal suspend fun <T> WhaleDetailViewModel.launchFollowup(
    request: suspend () -> T?,
    applyResult: (WhaleDetailUiState, T) -> WhaleDetailUiState,
    profileState: WhaleDetailUiState,
    loadingState: WhaleDetailUiState,
    remainingRequests: Ref.IntRef,
) {
    // A failed request is ignored, but still counts as completed.
    val result = runCatching { request() }.getOrNull()
    // A null result is handled like a failure, with no state change.
    if (result != null) {
        profileState.updateFollowup(loadingState) { state -> applyResult(state, result) }
    }
    remainingRequests.markFollowupComplete(
        profileState = profileState,
        loadingState = loadingState,
    )
}
