package com.dalvovex.wufang.core.navigation

import com.dalvovex.wufang.feature.user.push.PushEventBus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Navigates to each non-blank pushed route and clears the pending push event afterwards.
 */
internal class PushRouteCollector(
    private val guardedNavigate: (String) -> Unit,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotBlank()) {
            guardedNavigate(value)
            PushEventBus.clear()
        }
    }
}
