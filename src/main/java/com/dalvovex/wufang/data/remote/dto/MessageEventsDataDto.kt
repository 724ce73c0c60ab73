/*
 * Carries an event payload of fourteen nullable strings that Moshi maps to and from snake_case
 * JSON keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter defaults to null, so an object missing any of these keys still builds, with null
 * in that field.
 */
@JsonClass(generateAdapter = true)
data class MessageEventsDataDto(val scene: String? = null, val device: String? = null, @Json(name = "os_name") val osName: String? = null, val location: String? = null, @Json(name = "ip_address") val ipAddress: String? = null, @Json(name = "login_time") val loginTime: String? = null, @Json(name = "os_version") val osVersion: String? = null, @Json(name = "session_id") val sessionId: String? = null, @Json(name = "app_version") val appVersion: String? = null, @Json(name = "device_name") val deviceName: String? = null, @Json(name = "device_type") val deviceType: String? = null, @Json(name = "browser_name") val browserName: String? = null, @Json(name = "device_model") val deviceModel: String? = null, @Json(name = "browser_version") val browserVersion: String? = null)
