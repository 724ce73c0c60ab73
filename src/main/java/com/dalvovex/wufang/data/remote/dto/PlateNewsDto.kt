/*
 * Groups NewsHeadlineDto items under an id and name with a count; every field has a default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateNewsDto(
    val id: String = "",
    val name: String = "",
    val list: List<NewsHeadlineDto> = emptyList(),
    val count: Int = 0,
)
