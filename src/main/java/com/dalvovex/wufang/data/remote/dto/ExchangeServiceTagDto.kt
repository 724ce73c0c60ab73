/*
 * Data class for a tag with key and name, both defaulting to empty strings.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeServiceTagDto(
    val key: String = "",
    val name: String = "",
)
