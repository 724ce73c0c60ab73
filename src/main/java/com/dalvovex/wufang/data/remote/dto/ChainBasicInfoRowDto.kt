/*
 * One row with a key, a label and optional display text, which can be decoded from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainBasicInfoRowDto(
    val key: String = "",
    val label: String = "",
    val display: String? = null,
)
