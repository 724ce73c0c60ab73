/*
 * Declares the premium-trend payload that Moshi reads, with every property nullable so that absent
 * keys still parse; list holds nested lists of untyped values.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrayscalePremiumTrendDto(
  @param:Json(name = "count") val count: Int?,
  @param:Json(name = "list") val list: List<List<Any>>?,
  @param:Json(name = "list_fields") val listFields: List<String>?,
  @param:Json(name = "range_type") val rangeType: String?,
  @param:Json(name = "tab") val tab: List<GrayscalePremiumTrendTabDto>?,
)
