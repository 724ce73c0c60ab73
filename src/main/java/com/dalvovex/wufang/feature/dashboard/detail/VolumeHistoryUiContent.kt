/*
 * Bundles the UI state for a volume history view: the symbol list, optional exchange tabs with the
 * selected exchange, monthly chart points, table rows and field names, per-exchange share items
 * and trend points.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeHistShareItemDto
import com.dalvovex.wufang.data.remote.dto.OptionsOIRatioTabDto
import com.dalvovex.wufang.data.remote.dto.SymbolItemDto

/**
 * Every field has a default, so VolumeHistoryUiContent() builds an empty state where lists are
 * empty, exchangeTabs and selectedExchange are null, and only the trend title and unit hold
 * non-empty text.
 */
data class VolumeHistoryUiContent(
    val symbols: List<SymbolItemDto> = emptyList(),
    val exchangeTabs: List<OptionsOIRatioTabDto>? = null,
    val selectedExchange: String? = null,
    val monthlyHistoryTitle: String = "",
    val monthlyLabel: String = "",
    val monthlyListFields: List<String> = emptyList(),
    val monthlyVolumes: List<VolumeHistoryChartPoint> = emptyList(),
    val monthlyTableList: List<List<String>> = emptyList(),
    val exchangeShareLabel: String = "",
    val exchangeShareList: List<ExchangeVolumeHistShareItemDto> = emptyList(),
    val trendData: List<OIChartPoint> = emptyList(),
    val trendTitle: String = "历史成交额走势",
    /** 历史成交额走势的数值单位 */
    val trendValueUnit: String = "成交额",
)
