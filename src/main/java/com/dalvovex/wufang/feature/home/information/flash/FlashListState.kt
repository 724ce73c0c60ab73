/*
 * State of one paginated flash list: loaded items, which load is running, whether paging has
 * ended, and separate errors for first load and append.
 */
package com.dalvovex.wufang.feature.home.information.flash

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.remote.dto.FlashDto

data class FlashListState(
    val items: List<FlashDto> = emptyList(),
    val isInitialized: Boolean = false,
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isAppending: Boolean = false,
    val endReached: Boolean = false,
    val initialError: UiText? = null,
    val appendError: UiText? = null,
)
