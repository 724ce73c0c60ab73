/*
 * Holds one recent whale transaction decoded from JSON by Moshi, mapping snake_case keys to
 * camelCase properties; every property is nullable with a null default, so a missing key leaves
 * that field null instead of failing the parse.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi's codegen build the adapter at compile time rather than using
 * reflection. Several values arrive as a raw number plus a display string, such as valueUsd and
 * valueDisplay. The type_label key feeds transactionTypeLabel. labelConfidencePct is Any?, so
 * Moshi keeps whatever JSON type comes in: a number becomes a Double and text a String.
 */
@JsonClass(generateAdapter = true)
data class WhaleRecentTransactionDto(
    @Json(name = "activity_id") val activityId: String? = null,
    @Json(name = "activity_time") val activityTime: String? = null,
    val blockchain: String? = null,
    @Json(name = "type_key") val typeKey: String? = null,
    @Json(name = "type_label") val transactionTypeLabel: String? = null,
    @Json(name = "activity_type") val activityType: String? = null,
    @Json(name = "activity_type_name") val activityTypeName: String? = null,
    val direction: String? = null,
    @Json(name = "from_symbol") val fromSymbol: String? = null,
    @Json(name = "to_symbol") val toSymbol: String? = null,
    @Json(name = "asset_pair") val assetPair: String? = null,
    @Json(name = "from_quantity") val fromQuantity: Double? = null,
    @Json(name = "from_quantity_display") val fromQuantityDisplay: String? = null,
    @Json(name = "to_quantity") val toQuantity: Double? = null,
    @Json(name = "to_quantity_display") val toQuantityDisplay: String? = null,
    val quantity: Double? = null,
    @Json(name = "quantity_display") val quantityDisplay: String? = null,
    @Json(name = "value_usd") val valueUsd: Double? = null,
    @Json(name = "value_display") val valueDisplay: String? = null,
    @Json(name = "operation_type") val operationType: String? = null,
    @Json(name = "from_chain") val fromChain: String? = null,
    @Json(name = "to_chain") val toChain: String? = null,
    @Json(name = "protocol_name") val protocolName: String? = null,
    @Json(name = "behavior_label") val behaviorLabel: String? = null,
    @Json(name = "label_rule") val labelRule: String? = null,
    @Json(name = "label_confidence") val labelConfidence: Double? = null,
    @Json(name = "label_confidence_pct") val labelConfidencePct: Any? = null,
    val description: String? = null,
    @Json(name = "tx_hash") val txHash: String? = null,
    @Json(name = "tx_hash_display") val txHashDisplay: String? = null,
    val source: String? = null,
)
