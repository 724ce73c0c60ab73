/*
 * Bundles a route id with one whale's identity, addresses, summary, tags, meta items and KPIs.
 */
package com.dalvovex.wufang.feature.market

/**
 * Private top-level, so visible only inside this file.
 */
private data class WhaleDetailProfile(
    val routeId: String,
    val name: String,
    val address: String,
    val shortAddress: String,
    val ensName: String,
    val avatarUrl: String,
    val socialHandle: String,
    val blockchain: String,
    val summary: String,
    val tags: List<String>,
    val meta: List<WhaleMetaItem>,
    val kpis: List<WhaleDetailKpi>
)
