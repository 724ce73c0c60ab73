/*
 * Holds the key, name and url strings of a related wallet link, each empty by default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletRelatedLinkDto(
    val key: String = "",
    val name: String = "",
    val url: String = "",
)
