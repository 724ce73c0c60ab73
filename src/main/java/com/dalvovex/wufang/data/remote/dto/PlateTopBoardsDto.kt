/*
 * Holds three PlateBoardDto lists, gainers, flow and volume, each defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateTopBoardsDto(
  val gainers: List<PlateBoardDto> = emptyList(),
  val flow: List<PlateBoardDto> = emptyList(),
  val volume: List<PlateBoardDto> = emptyList(),
)
