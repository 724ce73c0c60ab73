/*
 * Holds one category filter entry; every property has a default, so absent JSON keys are allowed.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryFilterDto(
    val id: Any? = null,
    val value: String = "",
    val key: String = "",
    val name: String = "",
    val selected: Int = 0,
)
