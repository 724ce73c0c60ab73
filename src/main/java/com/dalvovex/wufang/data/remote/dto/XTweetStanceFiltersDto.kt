/*
 * Wraps a list of filter options and defaults to an empty list when the JSON has no list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XTweetStanceFiltersDto(
    val list: List<XTweetFilterOptionDto> = emptyList(),
)
