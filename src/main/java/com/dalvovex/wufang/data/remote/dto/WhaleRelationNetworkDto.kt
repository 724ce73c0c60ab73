/*
 * Holds one relation network JSON object: settings under snake_case keys, an optional summary and
 * analysis, and lists of filters, nodes and untyped edges. Every property has a default, so any
 * key may be absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleRelationNetworkDto(
    val address: String? = null,
    val blockchain: String? = null,
    @Json(name = "node_type") val nodeType: String? = null,
    @Json(name = "minimum_score") val minimumScore: Double? = null,
    @Json(name = "node_limit") val nodeLimit: Int? = null,
    @Json(name = "edge_limit") val edgeLimit: Int? = null,
    val summary: WhaleRelationNetworkSummaryDto? = null,
    val filters: List<WhaleRelationNetworkFilterDto> = emptyList(),
    val nodes: List<WhaleRelationNetworkNodeDto> = emptyList(),
    val edges: List<Any?> = emptyList(),
    @Json(name = "ai_analysis") val aiAnalysis: WhaleRelationNetworkAiAnalysisDto? = null,
)
