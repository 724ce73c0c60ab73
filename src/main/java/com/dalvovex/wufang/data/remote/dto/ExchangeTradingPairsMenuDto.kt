/*
 * Holds the menu as groups of items; an absent "type" means no groups.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeTradingPairsMenuDto(

  val type: List<List<ExchangeMenuItemDto>> = emptyList(),
)
