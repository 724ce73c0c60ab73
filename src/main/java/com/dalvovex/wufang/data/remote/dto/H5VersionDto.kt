/*
 * Holds version data read from JSON: every field is optional, strings default to null, version_num
 * and need_update default to 0, and snake_case keys are renamed.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class H5VersionDto(
    val version: String? = null,
    @Json(name = "latest_version") val latestVersion: String? = null,
    @Json(name = "version_num") val versionNum: Int = 0,
    val env: String? = null,
    val type: String? = null,
    val url: String? = null,
    val description: String? = null,
    @Json(name = "need_update") val needUpdate: Int = 0,
)
