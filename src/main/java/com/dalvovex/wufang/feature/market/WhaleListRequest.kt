/*
 * Whale list request in which symbols is required, while keyword, status and rating default to
 * null.
 */
package com.dalvovex.wufang.feature.market

data class WhaleListRequest(
    val symbols: String,
    val keyword: String? = null,
    val status: String? = null,
    val rating: String? = null,
)
