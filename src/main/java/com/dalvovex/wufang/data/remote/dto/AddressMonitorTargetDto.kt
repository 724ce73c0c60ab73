/*
 * Four optional strings, id, name, type and value, each defaulting to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressMonitorTargetDto(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val value: String? = null,
)
