/*
 * Holds one filter choice; a missing value or name becomes an empty string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterOptionDto(
    val value: String = "",
    val name: String = "",
    val logo: String? = null,
)
