package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Twitter 绑定准备 DTO。
 */
@JsonClass(generateAdapter = true)
data class TwitterBindPrepareDto(
    @param:Json(name = "authorize_url") @property:Json(name = "authorize_url") val authorizeUrl: String? = null,
    val url: String? = null,
    val link: String? = null,
    @param:Json(name = "auth_url") @property:Json(name = "auth_url") val authUrl: String? = null,
)
