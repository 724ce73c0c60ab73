/*
 * Response body with two strings and an asset list, each defaulting to empty when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangePorDto(
  val chair: String = "",
  @Json(name = "ai_read") val aiRead: String = "",
  val list: List<ExchangePorAssetDto> = emptyList(),
)
