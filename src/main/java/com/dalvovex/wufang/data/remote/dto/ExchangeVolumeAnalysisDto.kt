/*
 * Holds cycle tabs and an optional volume list, both defaulted when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeVolumeAnalysisDto(
        val tab: List<ExchangeCycleTabDto> = emptyList(),
        val list: ExchangeVolumeAnalysisListDto? = null,
)
