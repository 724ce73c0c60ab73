/*
 * Carries a key, a label and a count for Moshi's generated adapter; each field is nullable and
 * defaults to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleRelationNetworkFilterDto(
    val key: String? = null,
    val label: String? = null,
    val count: Int? = null,
)
