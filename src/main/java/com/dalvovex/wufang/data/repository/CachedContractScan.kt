package com.dalvovex.wufang.data.repository

import com.squareup.moshi.JsonClass

/**
 * Cached result from a previous contract scan.
 */
@JsonClass(generateAdapter = true)
data class CachedContractScan(
    val address: String,
    val name: String,
    val chainId: String,
    val dangerCount: Int,
    val warnCount: Int,
    val safeCount: Int,
    val verdict: String,
    val timestamp: Long,
)
