/*
 * Response body pairing a product line count with matrix items, both defaulting when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeProductMatrixDto(
  @Json(name = "product_line_count") val productLineCount: Int = 0,
  val list: List<ExchangeProductMatrixItemDto> = emptyList(),
)
