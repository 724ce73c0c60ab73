/*
 * Holds an optional category string and an untyped hidden value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhalePortfolioFiltersDto(
    val category: String? = null,
    val hidden: Any? = null,
)
