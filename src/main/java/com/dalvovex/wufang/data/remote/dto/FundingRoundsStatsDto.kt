/*
 * Holds one decoded stats payload: three funding-round lists under snake_case keys, plus project,
 * org and person entity lists, with every field nullable so absent keys stay null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FundingRoundsStatsDto(
    @Json(name = "latest_funding_rounds")
    val latestFundingRounds: FundingRoundListDto?,
    @Json(name = "mainnet_projects_list")
    val mainnetProjectsList: FundingRoundListDto?,
    @Json(name = "new_included_projects_list")
    val newIncludedProjectsList: FundingRoundListDto?,
    val project: List<HotEntityDto>?,
    val org: List<OrgEntityDto>?,
    val person: List<HotEntityDto>?,
)
