/*
 * Waits for the deferred relation-network request to complete, returning its value or rethrowing
 * the exception it holds.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleRelationNetworkDto
import kotlinx.coroutines.Deferred

private suspend fun awaitRelationNetwork(relationNetworkRequest: Deferred<WhaleRelationNetworkDto>): WhaleRelationNetworkDto = relationNetworkRequest.await()
