/*
 * Moshi-parsed author record; id accepts any JSON value type, and missing string fields default to
 * empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportAuthorDto(
    val id: Any? = null,
    val name: String = "",
    val avatar: String = "",
    val url: String = "",
)
