/*
 * Request body with one field, type; a caller that omits it sends the default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkMessageReadAllRequestDto(
    /** 一键已读：默认 `"all"` */
    val type: String = "all",
)
