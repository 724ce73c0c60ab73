/*
 * One comparison row: a key, a label and its list of values, all defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinProjectPeerComparisonRowDto(
  val key: String = "",
  val label: String = "",
  val values: List<CoinProjectPeerComparisonValueDto> = emptyList(),
)
