/*
 * One sentiment entry whose four properties fall back to empty or zero when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletCommunitySentimentItemDto(
    val key: String = "",
    val label: String = "",
    val percent: Int = 0,
    val tone: String = "",
)
