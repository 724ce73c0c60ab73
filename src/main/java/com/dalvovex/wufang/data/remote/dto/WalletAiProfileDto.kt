/*
 * Carries a wallet profile; every field has a default, so any key may be absent when decoding.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletAiProfileDto(
    val key: String = "",
    val name: String = "",
    val level: String = "",
    val score: Int? = null,
    val desc: String = "",
    val highlights: List<String> = emptyList(),
    val logo: String = "",
)
