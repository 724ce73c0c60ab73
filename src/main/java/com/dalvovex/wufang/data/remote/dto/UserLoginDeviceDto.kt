/*
 * Describes one login session entry as received in JSON, with snake_case keys mapped to camelCase
 * properties. Each string may be null or absent, and both flags fall back to false when their keys
 * are missing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLoginDeviceDto(
    @Json(name = "app_version")
    val appVersion: String? = null,
    @Json(name = "can_logout")
    val canLogout: Boolean = false,
    @Json(name = "created_at")
    val createdAt: String? = null,
    @Json(name = "device_name")
    val deviceName: String? = null,
    @Json(name = "ip_address")
    val ipAddress: String? = null,
    @Json(name = "is_current")
    val isCurrent: Boolean = false,
    @Json(name = "last_active_at")
    val lastActiveAt: String? = null,
    @Json(name = "logged_out_at")
    val loggedOutAt: String? = null,
    val platform: String? = null,
    @Json(name = "session_id")
    val sessionId: String? = null,
    val status: String? = null,
    val subtitle: String? = null,
    @Json(name = "user_agent")
    val userAgent: String? = null,
)
