/*
 * Holds one node of a whale relation network as decoded by Moshi, mapping each snake_case JSON key
 * to a camelCase property. Every property has a default, so a key missing from the payload simply
 * leaves null, or an empty list for evidenceSources.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Codegen builds the adapter at compile time. Untyped fields decode to Moshi's generic values:
 * isCenter may arrive as Boolean, Double or String, and evidenceSources elements become maps,
 * lists, strings, doubles, booleans or null. The Int fields reject fractional numbers such as 3.5.
 * An explicit null for the non-null evidenceSources list fails decoding instead of falling back to
 * the default.
 */
@JsonClass(generateAdapter = true)
data class WhaleRelationNetworkNodeDto(
    @Json(name = "node_id") val nodeId: String? = null,
    @Json(name = "node_type") val nodeType: String? = null,
    @Json(name = "node_address") val nodeAddress: String? = null,
    @Json(name = "node_name") val nodeName: String? = null,
    @Json(name = "node_category") val nodeCategory: String? = null,
    @Json(name = "protocol_name") val protocolName: String? = null,
    val blockchain: String? = null,
    @Json(name = "interaction_count") val interactionCount: Int? = null,
    @Json(name = "portfolio_value_usd") val portfolioValueUsd: Double? = null,
    @Json(name = "portfolio_value_display") val portfolioValueDisplay: String? = null,
    @Json(name = "interaction_value_usd") val interactionValueUsd: Double? = null,
    @Json(name = "interaction_value_display") val interactionValueDisplay: String? = null,
    @Json(name = "inflow_usd") val inflowUsd: Double? = null,
    @Json(name = "outflow_usd") val outflowUsd: Double? = null,
    @Json(name = "net_flow_usd") val netFlowUsd: Double? = null,
    @Json(name = "net_flow_display") val netFlowDisplay: String? = null,
    @Json(name = "relation_score") val relationScore: Double? = null,
    @Json(name = "relation_score_display") val relationScoreDisplay: String? = null,
    @Json(name = "first_interaction_at") val firstInteractionAt: String? = null,
    @Json(name = "last_interaction_at") val lastInteractionAt: String? = null,
    @Json(name = "evidence_sources") val evidenceSources: List<Any?> = emptyList(),
    val source: String? = null,
    @Json(name = "fetched_at") val fetchedAt: String? = null,
    @Json(name = "is_center") val isCenter: Any? = null,
    @Json(name = "rank_no") val rankNo: Int? = null
)
