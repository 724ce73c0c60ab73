/*
 * Holds one event of a position case as decoded from JSON by Moshi, with raw numbers for quantity,
 * price and value alongside ready-made display strings. Some values arrive under two keys, such as
 * title and event_title, and each key is kept as its own field.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleClassicPositionCaseEventDto(
    val date: String? = null,
    @Json(name = "date_text") val dateText: String? = null,
    @Json(name = "event_id") val eventId: String? = null,
    @Json(name = "case_id") val caseId: String? = null,
    @Json(name = "event_time") val eventTime: String? = null,
    @Json(name = "event_type") val eventType: String? = null,
    @Json(name = "event_type_display") val eventTypeDisplay: String? = null,
    @Json(name = "event_title") val eventTitle: String? = null,
    val title: String? = null,
    @Json(name = "event_description") val eventDescription: String? = null,
    val description: String? = null,
    @Json(name = "asset_quantity") val assetQuantity: Double? = null,
    @Json(name = "asset_quantity_display") val assetQuantityDisplay: String? = null,
    @Json(name = "quantity_display") val quantityDisplay: String? = null,
    @Json(name = "price_usd") val priceUsd: Double? = null,
    @Json(name = "price_display") val priceDisplay: String? = null,
    @Json(name = "value_usd") val valueUsd: Double? = null,
    @Json(name = "value_display") val valueDisplay: String? = null,
    @Json(name = "tx_hash") val txHash: String? = null,
    @Json(name = "tx_hash_display") val txHashDisplay: String? = null,
    val source: String? = null,
    @Json(name = "fetched_at") val fetchedAt: String? = null,
)
