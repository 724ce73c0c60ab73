/*
 * Holds one comparison row: a key, a label and its string values.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletPeerRowDto(
    val key: String = "",
    val label: String = "",
    val values: List<String> = emptyList(),
)
