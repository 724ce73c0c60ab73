/*
 * Suspends until the deferred portfolio request completes and returns its value, rethrowing any
 * failure.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhalePortfolioDto
import kotlinx.coroutines.Deferred

private suspend fun awaitPortfolio(portfolioRequest: Deferred<WhalePortfolioDto>): WhalePortfolioDto = portfolioRequest.await()
