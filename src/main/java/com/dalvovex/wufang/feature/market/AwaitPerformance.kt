/*
 * Waits on the deferred performance request, returning its result or rethrowing the exception it
 * failed with.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhalePerformanceDto
import kotlinx.coroutines.Deferred

private suspend fun awaitPerformance(performanceRequest: Deferred<WhalePerformanceDto>): WhalePerformanceDto = performanceRequest.await()
