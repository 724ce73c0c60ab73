/*
 * Suspends until the deferred asset-classes request completes, then returns its value or rethrows
 * its failure.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleAssetClassesDto
import kotlinx.coroutines.Deferred

private suspend fun awaitAssetClasses(assetClassesRequest: Deferred<WhaleAssetClassesDto>): WhaleAssetClassesDto = assetClassesRequest.await()
