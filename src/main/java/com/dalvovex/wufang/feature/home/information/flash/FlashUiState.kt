/*
 * Screen state for the flash page that adds hot items, category filters, a title-only toggle and
 * pending helpful ids to the shared loading and error fields.
 */
package com.dalvovex.wufang.feature.home.information.flash

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.remote.dto.FlashDto

data class FlashUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val hotItems: List<FlashDto> = emptyList(),
    val categoryFilters: List<InfCategoryFilter> = emptyList(),
    val flashLists: Map<String, FlashListState> = emptyMap(),
    val onlyTitleSelected: Boolean = false,
    val pendingHelpfulFlashIds: Set<String> = emptySet(),
) : BaseUiState(isLoading, errorMessage) {

    /**
     * Any non-empty section makes this true; an empty map, or lists with no items, add nothing.
     */
    override val hasContent: Boolean
        get() = hotItems.isNotEmpty() || categoryFilters.isNotEmpty() || flashLists.values.any { it.items.isNotEmpty() }
}
