/*
 * Moshi-generated tab item with defaults for every field, so any missing key falls back to an
 * empty string, 0 or false.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletListTabDto(
    val key: String = "",
    val code: String = "",
    val value: String = "",
    val name: String = "",
    val title: String = "",
    val label: String = "",
    val count: Int = 0,
    val selected: Boolean = false,
)
