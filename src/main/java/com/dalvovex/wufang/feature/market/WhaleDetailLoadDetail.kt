/*
 * Runs one detail load: all eleven requests start at once, then detail and metrics are awaited in
 * turn and written to the page, with KPIs recomputed from both each time. Every write first
 * re-reads the current state through latestForRoute and stops if its route id no longer matches
 * the route being loaded, so a stale load cannot overwrite a newer page. The other nine sections
 * each await in their own launched coroutine and write as soon as they return. A shared countdown
 * clears the loading flag only when the last of them finishes.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 鲸鱼详情加载主流程。
 *
 * 各接口并行请求：详情与指标先依次写入页面，其余 9 个 section 各自返回后立即更新页面，
 * 最后一个 section 完成后才关闭加载态。
 */
internal suspend fun WhaleDetailViewModel.loadDetailCoroutine(
    scope: CoroutineScope,
    loadingState: WhaleDetailUiState,
    initialState: WhaleDetailUiState,
) {
    // A blank blockchain becomes null before any request sees it.
    val blockchain = loadingState.blockchain?.takeIf { it.isNotBlank() }
    val selectedPeriod = loadingState.selectedPeriod
    // Blockchain, period and loadingState are captured once here, so changes made while requests
    // run do not alter this load's parameters.
    val detailDeferred = scope.async { detailRequest(initialState, blockchain) }
    val metricsDeferred = scope.async { metricsRequest(initialState, blockchain) }
    val identityDeferred = scope.async { identityRequest(initialState, blockchain) }
    val assetClassesDeferred = scope.async { fetchAssetClasses(this@loadDetailCoroutine, initialState) }
    val portfolioDeferred = scope.async { portfolioRequest(initialState) }
    val performanceDeferred = scope.async { performanceRequest(initialState, blockchain, selectedPeriod) }
    val recentTransactionsDeferred = scope.async { recentTransactionsRequest(initialState, blockchain, loadingState) }
    val behaviorPatternsDeferred = scope.async { behaviorPatternsRequest(initialState, blockchain) }
    val relationNetworkDeferred = scope.async { relationNetworkRequest(initialState, blockchain) }
    val classicCasesDeferred = scope.async { classicCasesRequest(initialState, blockchain) }
    val exchangeRecommendDeferred = scope.async { shareConfigRequest(loadingState) }

    // This check runs before anything is awaited, so a route switch that already happened ends the
    // load with no writes.
    val detail = latestForRoute(loadingState, loadingState) ?: return
    // A null result keeps the detail already in state instead of clearing it; metrics use the same
    // null fallback below.
    val detailResult = detailDeferred.await() ?: detail.detail
    val detailAppliedState = detail.copy(
        errorMessage = null,
        detail = detailResult,
        kpis = whaleDetailKpis(detailResult, detail.metrics),
    )
    toSuccessKeepingUserBehavior(detailAppliedState)

    val metricsResult = metricsDeferred.await() ?: detailAppliedState.metrics
    // The state is re-read after the await because the route or other fields may have changed
    // while waiting.
    val metricsLatest = latestForRoute(loadingState, detailAppliedState) ?: return
    val metricsAppliedState = metricsLatest.copy(
        errorMessage = null,
        metrics = metricsResult,
        kpis = whaleDetailKpis(detailResult, metricsResult),
    )
    toSuccessKeepingUserBehavior(metricsAppliedState)

    val firstSectionsResolvedState = latestForRoute(loadingState, metricsAppliedState) ?: return
    // Detail and metrics are applied again here in case the latest state was replaced after the
    // previous write.
    val firstSectionsResolved = firstSectionsResolvedState.copy(
        isLoading = true,
        errorMessage = null,
        detail = detailResult,
        metrics = metricsResult,
        kpis = whaleDetailKpis(detailResult, metricsResult),
        hasResolvedFirstSections = true,
    )
    toSuccessKeepingUserBehavior(firstSectionsResolved)

    // This count must equal the number of launchIndependentSection calls below; otherwise loading
    // ends early or is never turned off.
    var pendingFollowupSections = 9

    // Writes one section's result into the latest state of the same route, keeping the refresh state on.
    fun updateFollowup(transform: (WhaleDetailUiState) -> WhaleDetailUiState) {
        val sectionLatest = latestForRoute(loadingState, firstSectionsResolved) ?: return
        toSuccessKeepingUserBehavior(transform(sectionLatest).copy(isLoading = true, errorMessage = null))
    }

    // Counts a finished section; the last one turns the refresh state off.
    fun markFollowupComplete() {
        // The count drops even when the route has changed; in that case only the final write is
        // skipped.
        pendingFollowupSections -= 1
        val completedLatest = latestForRoute(loadingState, firstSectionsResolved)
        // Example: after eight completions the count is 1 and nothing is written; the ninth
        // completion brings it to 0 and clears the flags.
        if (completedLatest != null && pendingFollowupSections == 0) {
            toSuccessKeepingUserBehavior(
                completedLatest.copy(
                    isLoading = false,
                    errorMessage = null,
                    hasResolvedFirstSections = false,
                )
            )
        }
    }

    fun <T> launchIndependentSection(
        deferred: Deferred<T?>,
        apply: WhaleDetailUiState.(T?) -> WhaleDetailUiState,
    ) {
        scope.launch {
            val sectionResult = deferred.await()
            // Here latest.apply invokes the apply parameter, not the standard scope function,
            // because local declarations take priority.
            updateFollowup { latest -> latest.apply(sectionResult) }
            markFollowupComplete()
        }
    }

    launchIndependentSection(identityDeferred) { copy(identity = it) }
    launchIndependentSection(assetClassesDeferred) { copy(assetClasses = it) }
    launchIndependentSection(portfolioDeferred) { copy(portfolio = it) }
    launchIndependentSection(performanceDeferred) { copy(performance = it) }
    // Besides storing the transactions, this revalidates the selected type filters against them
    // and turns off the section's own loading flag.
    launchIndependentSection(recentTransactionsDeferred) {
        copy(
            transactionTypeFilters = it.validTypeFilters(transactionTypeFilters),
            recentTransactions = it,
            isRecentTransactionsLoading = false,
            hasResolvedFirstSections = false,
        )
    }
    launchIndependentSection(behaviorPatternsDeferred) { copy(behaviorPatterns = it) }
    launchIndependentSection(relationNetworkDeferred) { copy(relationNetwork = it) }
    launchIndependentSection(classicCasesDeferred) { copy(classicCases = it) }
    launchIndependentSection(exchangeRecommendDeferred) { copy(shareConfig = it) }
}

/**
 * Falls back when there is no current data. Example: loading route A while the current state is on
 * route B returns null.
 */
private fun WhaleDetailViewModel.latestForRoute(
    loadingState: WhaleDetailUiState,
    fallback: WhaleDetailUiState,
): WhaleDetailUiState? {
    val latest = (currentData ?: fallback)
    return latest.takeIf { it.routeId == loadingState.routeId }
}
