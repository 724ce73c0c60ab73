/*
 * Suspends until the deferred identity request completes and returns its value, rethrowing any
 * failure.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleIdentityDto
import kotlinx.coroutines.Deferred

private suspend fun awaitIdentity(identityRequest: Deferred<WhaleIdentityDto>): WhaleIdentityDto = identityRequest.await()
