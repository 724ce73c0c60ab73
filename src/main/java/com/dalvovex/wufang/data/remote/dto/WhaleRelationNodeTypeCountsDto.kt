/*
 * Holds five optional node counts by type; any missing JSON key defaults to null, and
 * relatedWallet maps to related_wallet.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleRelationNodeTypeCountsDto(
    val cex: Int? = null,
    val dex: Int? = null,
    @Json(name = "related_wallet") val relatedWallet: Int? = null,
    val defi: Int? = null,
    val bridge: Int? = null,
)
