/*
 * Waits on a deferred behavior-patterns request and hands back its result, rethrowing whatever
 * exception it completed with.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleBehaviorPatternsDto
import kotlinx.coroutines.Deferred

private suspend fun awaitBehaviorPatterns(behaviorPatternsRequest: Deferred<WhaleBehaviorPatternsDto>): WhaleBehaviorPatternsDto = behaviorPatternsRequest.await()
