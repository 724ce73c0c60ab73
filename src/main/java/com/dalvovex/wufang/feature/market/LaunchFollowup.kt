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
        updateFollowup(profileState, loadingState) { state -> applyResult(state, result) }
    }
    markFollowupComplete(
        remainingRequests = remainingRequests,
        profileState = profileState,
        loadingState = loadingState,
    )
}

/** loadDetail's updateFollowup: writes one section into the latest state of the same route. */
private fun WhaleDetailViewModel.updateFollowup(
    profileState: WhaleDetailUiState,
    loadingState: WhaleDetailUiState,
    transform: (WhaleDetailUiState) -> WhaleDetailUiState,
) {
    val latest = (currentData ?: profileState).takeIf { it.routeId == loadingState.routeId } ?: return
    toSuccessKeepingUserBehavior(transform(latest).copy(isLoading = true, errorMessage = null))
}

/** loadDetail's markFollowupComplete: the last section turns the refresh state off. */
private fun WhaleDetailViewModel.markFollowupComplete(
    remainingRequests: Ref.IntRef,
    profileState: WhaleDetailUiState,
    loadingState: WhaleDetailUiState,
) {
    remainingRequests.element -= 1
    val latest = (currentData ?: profileState).takeIf { it.routeId == loadingState.routeId }
    if (latest != null && remainingRequests.element == 0) {
        toSuccessKeepingUserBehavior(latest.copy(isLoading = false, errorMessage = null, hasResolvedFirstSections = false))
    }
}
