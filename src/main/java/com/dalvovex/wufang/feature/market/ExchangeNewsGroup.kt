/*
 * Holds one tab's news response together with its loading flag and optional error text.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsItemDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsUpdatesDto

data class ExchangeNewsGroup(
    val tab: ExchangeNewsTab,
    val data: ExchangeNewsUpdatesDto? = null,
    val isLoading: Boolean = false,
    val errorMessage: UiText? = null
) {
    /**
     * Empty while data is null, which is the default, so callers can read items without a null
     * check.
     */
    val items: List<ExchangeNewsItemDto>
        get() = data?.list.orEmpty()
}
