/*
 * Holds one dated row of call/put distribution figures (call, put, total, put_call, price); every
 * field is nullable and defaults to null when its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionCallPutDistItemDto(
    @Json(name = "date") val date: String? = null,
    @Json(name = "call") val call: Double? = null,
    @Json(name = "put") val put: Double? = null,
    @Json(name = "total") val total: Double? = null,
    @Json(name = "put_call") val putCall: Double? = null,
    @Json(name = "price") val price: Double? = null
)
