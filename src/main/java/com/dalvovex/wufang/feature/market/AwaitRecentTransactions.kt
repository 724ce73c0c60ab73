/*
 * Suspends until the deferred recent-transactions request finishes, then returns its value or
 * rethrows its failure, including a cancellation.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleRecentTransactionsDto
import kotlinx.coroutines.Deferred

private suspend fun awaitRecentTransactions(recentTransactionsRequest: Deferred<WhaleRecentTransactionsDto>): WhaleRecentTransactionsDto = recentTransactionsRequest.await()
