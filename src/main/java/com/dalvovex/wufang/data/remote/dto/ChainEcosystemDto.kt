package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * L1 Ecosystem
 *
 * 구조: 생태계 뼈(ecosystems) + 생태계별 프로젝트 카테고리.
 */
@JsonClass(generateAdapter = true)
data class ChainEcosystemDto(
    val section: ChainSectionDto? = null,

    @Json(name = "chain_name") val chainName: String = "",
    val count: Int = 0,
    val ecosystems: List<ChainEcosystemSummaryDto> = emptyList(),
    @Json(name = "ecosystem_count") val ecosystemCount: Int = 0,

    /** 보여주고도 남은 생태계 수 */
    @Json(name = "ecosystem_more_count") val ecosystemMoreCount: Int = 0,

    val categories: List<ChainEcosystemCategoryDto> = emptyList(),
    val projects: List<ChainEcosystemProjectDto> = emptyList(),

    val note: String? = null,
)
