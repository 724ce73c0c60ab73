/*
 * Carries a named count read from JSON, and both fields default when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainEcosystemCategoryDto(
    val name: String = "",
    val count: Int = 0,
)
