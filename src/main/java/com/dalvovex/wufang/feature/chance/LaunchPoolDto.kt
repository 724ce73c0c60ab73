/*
 * Moshi model with a nullable item list and a count that defaults to 0 when absent.
 */
package com.dalvovex.wufang.feature.chance

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LaunchPoolDto(
    val list: List<LaunchPoolItem>?,
    val count: Int = 0
)
