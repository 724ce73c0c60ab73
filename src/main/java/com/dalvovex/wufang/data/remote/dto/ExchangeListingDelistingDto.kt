package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 新上币 / 下币两部分。 */
@JsonClass(generateAdapter = true)
data class ExchangeListingDelistingDto(
    @Json(name = "new_listings") val newListings: ExchangeListingBucketDto? = null,
    val delistings: ExchangeListingBucketDto? = null,
)
