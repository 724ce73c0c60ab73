/*
 * Decoded by ChainSectionDtoJsonAdapter; absent index and title default to empty strings, badge
 * and summary to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainSectionDto(
    val index: String = "",
    val title: String = "",
    val badge: String? = null,
    val summary: String? = null,
)
