/*
 * Acts as a process-wide channel for notification routes. A collector that subscribes late still
 * receives the most recent route until clear() empties the replay cache.
 */
package com.dalvovex.wufang.feature.user.push

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object PushEventBus {
    private val _routeEvent = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 1
    )
    val routeEvent: SharedFlow<String> = _routeEvent.asSharedFlow()

    fun sendRoute(route: String) {
        _routeEvent.tryEmit(route)
    }

    fun clear() {
        _routeEvent.resetReplayCache()
    }
}
