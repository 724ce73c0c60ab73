/*
 * Holds account security details read from JSON, with every field optional. Fields named as counts
 * and flags, such as passedCount or hasMobile, are kept as raw strings with no parsing, so callers
 * must interpret their text themselves.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecurityDto(
    @Json(name = "status_text") val statusText: String? = null,
    @Json(name = "passed_count") val passedCount: String? = null,
    @Json(name = "total_count") val totalCount: String? = null,

    @Json(name = "has_password") val hasPassword: String? = null,
    @Json(name = "password_strength") val passwordStrength: String? = null,
    @Json(name = "password_strength_text") val passwordStrengthText: String? = null,
    @Json(name = "password_changed_at") val passwordChangedAt: String? = null,
    @Json(name = "has_mobile") val hasMobile: String? = null,
    @Json(name = "has_email") val hasEmail: String? = null,
    @Json(name = "has_wallet") val hasWallet: String? = null,
    @Json(name = "has_social_binding") val hasSocialBinding: String? = null,
)
