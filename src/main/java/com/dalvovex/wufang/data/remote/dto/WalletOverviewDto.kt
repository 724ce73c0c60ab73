/*
 * Holds the wallet overview response as a list of cards, empty when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletOverviewDto(
    val cards: List<WalletOverviewCardDto> = emptyList(),
)
