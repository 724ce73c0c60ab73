/*
 * Suspends the caller until the deferred classic-cases request finishes, returning its value or
 * rethrowing its exception.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleClassicPositionCasesDto
import kotlinx.coroutines.Deferred

private suspend fun awaitClassicCases(classicCasesRequest: Deferred<WhaleClassicPositionCasesDto>): WhaleClassicPositionCasesDto = classicCasesRequest.await()
