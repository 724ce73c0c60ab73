/*
 * Holds an exchange's name and logo strings, each defaulting to an empty string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeWeeklyListingExchangeDto(
    val name: String = "",
    val logo: String = "",
)
