/*
 * Defines the JSON body for a push subscription rule, mapping each Kotlin property to its
 * snake_case key for Moshi.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this adapter at compile time. Only type and ruleName are required, so
 * decoding JSON without them throws. Missing optional keys fall back to enabled = true or null.
 * When encoding, null properties are left out unless the adapter is set to serialize nulls.
 */
@JsonClass(generateAdapter = true)
data class PushSubscriptionRequestDto(
    @Json(name = "type") val type: String,
    @Json(name = "rule_name") val ruleName: String,
    @Json(name = "enabled") val enabled: Boolean = true,
    @Json(name = "frequency") val frequency: String? = null,
    @Json(name = "channels") val channels: List<String>? = null,
    @Json(name = "targets") val targets: List<SubscriptionTargetDto>? = null,
    @Json(name = "trigger_type") val triggerType: String? = null,
    @Json(name = "threshold_value") val thresholdValue: String? = null,
    @Json(name = "threshold_unit") val thresholdUnit: String? = null,
    @Json(name = "action_types") val actionTypes: List<String>? = null,
    @Json(name = "keyword_filters") val keywordFilters: List<String>? = null,
    @Json(name = "event_types") val eventTypes: List<String>? = null,
    @Json(name = "natural_language_prompt") val naturalLanguagePrompt: String? = null,
    @Json(name = "channel_configs") val channelConfigs: Map<String, Map<String, String>>? = null,
    @Json(name = "ai_summary_enabled") val aiSummaryEnabled: Boolean? = null,
)
