/*
 * Holds a relation-network analysis read from JSON: optional text, untyped wallet, protocol and
 * bridge entries, and optional node and edge counts.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Lists left absent default to empty.
 */
@JsonClass(generateAdapter = true)
data class WhaleRelationNetworkAiAnalysisDto(
    val title: String? = null,
    val content: String? = null,
    @Json(name = "related_wallets") val relatedWallets: List<Any?> = emptyList(),
    @Json(name = "major_protocols") val majorProtocols: List<Any?> = emptyList(),
    val bridges: List<Any?> = emptyList(),
    @Json(name = "node_count") val nodeCount: Int? = null,
    @Json(name = "edge_count") val edgeCount: Int? = null,
)
