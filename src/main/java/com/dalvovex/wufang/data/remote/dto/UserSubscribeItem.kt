package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * Property names double as JSON keys, so renaming one breaks decoding. Every field is nullable
 * with a null default, so a missing key decodes as null instead of failing, and callers must
 * handle null.
 */
@JsonClass(generateAdapter = true)
data class UserSubscribeItem(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val logo: String? = null,
    val one_liner: String? = null,
    val username: String? = null,
    val is_blue_verified: String? = null,
    val count: Int? = null,
    val enabled: Boolean? = null,
    val category: String? = null,
    val channels: List<String>? = null,
    val cover: String? = null,
    val description: String? = null,
    val frequency: String? = null,
    val meta: List<String>? = null,
    val source_type: String? = null,
    val subscribed_at: String? = null,
    val tag: String? = null,
    val targets: List<SubscribeTargetDto>? = null,
    val trigger_count: Int? = null,
    val ai_summary_enabled: Boolean? = null,
    val status: Boolean? = null,
    val threshold_value: String? = null,
    val threshold_unit: String? = null,
    val action_types: List<String>? = null,
    val action_types_text: List<String>? = null,
    val trigger_type: String? = null,
    val current_value: String? = null
)
