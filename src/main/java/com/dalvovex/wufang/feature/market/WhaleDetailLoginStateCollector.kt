package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

/**
 * Copies each emitted login flag into isLogin, whatever route is currently shown.
 */
class WhaleDetailLoginStateCollector(private val viewModel: WhaleDetailViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateState { it.copy(isLogin = value) }
    }
}
