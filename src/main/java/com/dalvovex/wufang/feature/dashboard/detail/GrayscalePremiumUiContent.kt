/*
 * Trend chart data for the Grayscale premium screen, with a symbol list that defaults to empty.
 * The trend data has no default and must always be supplied.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.data.remote.dto.GrayscalePremiumTrendDto
import com.dalvovex.wufang.data.remote.dto.SymbolItemDto

data class GrayscalePremiumUiContent(
    val trendData: GrayscalePremiumTrendDto,
    val symbols: List<SymbolItemDto> = emptyList()
)
