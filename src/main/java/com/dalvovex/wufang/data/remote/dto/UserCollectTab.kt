/*
 * Holds a tab's type, name and count, each nullable and defaulting to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCollectTab(
    val type: String? = null,
    val name: String? = null,
    val count: Int? = null
)
