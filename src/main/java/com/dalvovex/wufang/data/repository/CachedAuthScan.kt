package com.dalvovex.wufang.data.repository

import com.squareup.moshi.JsonClass

/**
 * Cached result of an authorisation scan for an address.
 */
@JsonClass(generateAdapter = true)
data class CachedAuthScan(
    val address: String,
    val chainId: String,
    val totalCount: Int,
    val dangerCount: Int,
    val warnCount: Int,
    val safeCount: Int,
    val score: Int,
    val timestamp: Long,
)
