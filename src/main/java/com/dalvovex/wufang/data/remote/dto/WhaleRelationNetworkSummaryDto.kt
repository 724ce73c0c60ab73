/*
 * Maps the summary block of a whale relation network JSON response onto Kotlin properties, using
 * Moshi to pair snake_case keys with camelCase names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleRelationNetworkSummaryDto(
    @Json(name = "center_node_id") val centerNodeId: String? = null,
    @Json(name = "center_address") val centerAddress: String? = null,
    @Json(name = "center_blockchain") val centerBlockchain: String? = null,
    @Json(name = "center_name") val centerName: String? = null,
    @Json(name = "portfolio_value_usd") val portfolioValueUsd: Double? = null,
    @Json(name = "portfolio_value_display") val portfolioValueDisplay: String? = null,
    @Json(name = "node_count") val nodeCount: Int? = null,
    @Json(name = "edge_count") val edgeCount: Int? = null,
    @Json(name = "total_interaction_count") val totalInteractionCount: Int? = null,
    @Json(name = "total_interaction_value_usd") val totalInteractionValueUsd: Double? = null,
    @Json(name = "total_interaction_value_display") val totalInteractionValueDisplay: String? = null,
    @Json(name = "node_type_counts") val nodeTypeCounts: WhaleRelationNodeTypeCountsDto? = null,
    @Json(name = "evidence_sources") val evidenceSources: List<Any?> = emptyList(),
    val source: String? = null,
    @Json(name = "fetched_at") val fetchedAt: String? = null,
)
