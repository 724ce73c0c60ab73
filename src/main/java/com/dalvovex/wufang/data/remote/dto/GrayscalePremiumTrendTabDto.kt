/*
 * Holds one tab entry of the premium trend; key and name may each be absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrayscalePremiumTrendTabDto(
  @param:Json(name = "key") val key: String?,
  @param:Json(name = "name") val name: String?,
)
