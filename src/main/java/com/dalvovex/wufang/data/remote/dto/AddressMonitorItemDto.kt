package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A monitor list item as returned by the backend. Every field is optional.
 */
@JsonClass(generateAdapter = true)
data class AddressMonitorItemDto(
    val id: String? = null,

    val type: String? = null,

    val name: String? = null,

    val logo: String? = null,

    @Json(name = "one_liner") val oneLiner: String? = null,

    val username: String? = null,

    @Json(name = "is_blue_verified") val isBlueVerified: String? = null,

    val count: Int? = null,

    val enabled: Boolean? = null,

    val category: String? = null,

    val channels: List<String>? = null,

    val cover: String? = null,

    val description: String? = null,

    val frequency: String? = null,

    val meta: List<String>? = null,

    @Json(name = "source_type") val sourceType: String? = null,
    @Json(name = "subscribed_at") val subscribedAt: String? = null,
    val tag: String? = null,
    val targets: List<AddressMonitorTargetDto>? = null,
    @Json(name = "trigger_count") val triggerCount: Int? = null,
    @Json(name = "ai_summary_enabled") val aiSummaryEnabled: Boolean? = null,

    val status: Boolean? = null,
    @Json(name = "threshold_value") val thresholdValue: String? = null,
    @Json(name = "threshold_unit") val thresholdUnit: String? = null,
    @Json(name = "action_types_text") val actionTypesText: List<String>? = null,
    @Json(name = "action_types") val actionTypes: List<String>? = null,
)
