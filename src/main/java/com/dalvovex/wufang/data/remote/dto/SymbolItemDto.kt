/*
 * Holds a symbol's key and name, both required strings read from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SymbolItemDto(
    val key: String,
    val name: String,
)
