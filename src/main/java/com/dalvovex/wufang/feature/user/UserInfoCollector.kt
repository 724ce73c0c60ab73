/*
 * Copies user info arriving from a flow into the view model's UI state as a DTO.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.core.datastore.UserInfo
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(private val viewModel: UserInfoViewModel) : FlowCollector<UserInfo?> {
    override suspend fun emit(info: UserInfo?) {
        // This only fills an empty slot: null values are ignored, and once userInfo is set, later
        // emissions never replace it.
        if (info != null && viewModel._uiState.value.userInfo == null) {
            viewModel._uiState.value =
                viewModel._uiState.value.copy(
                    userInfo = with(viewModel) { info.toDto() }
                )
        }
    }
}
