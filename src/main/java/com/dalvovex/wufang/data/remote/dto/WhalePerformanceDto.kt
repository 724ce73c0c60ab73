/*
 * Whale performance response in which the scalar fields and summary default to null, while ranges
 * and list default to empty lists.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhalePerformanceDto(
  val address: String? = null,
  val blockchain: String? = null,
  val period: String? = null,
  val ranges: List<WhalePerformanceRangeDto> = emptyList(),
  val summary: WhalePerformanceSummaryDto? = null,
  val list: List<WhalePerformancePointDto> = emptyList()
)
