/*
 * Holds one community tag as its text and a count, defaulting to empty and zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletCommunityTagDto(
    val text: String = "",
    val count: Int = 0,
)
