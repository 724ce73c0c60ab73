/*
 * Pairs a title with a list of item DTOs; both default to empty when not supplied.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinHolderDistributionDto(
  val title: String = "",
  val list: List<CoinHolderDistributionItemDto> = emptyList(),
)
