/*
 * Describes one peer column entry; every field has a default, so any key may be missing from the
 * JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletPeerColumnDto(
    val id: Int? = null,
    val name: String = "",
    @Json(name = "sub_title") val subTitle: String = "",
    val logo: String = "",
    @Json(name = "is_current") val isCurrent: Int = 0,
)
