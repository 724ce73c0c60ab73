/*
 * Suspends until the deferred exchange-recommend request completes and returns its result,
 * rethrowing any failure.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import kotlinx.coroutines.Deferred

private suspend fun awaitShareConfig(shareConfigRequest: Deferred<ExchangeRecommendDto>): ExchangeRecommendDto{
    return shareConfigRequest.await()
}
