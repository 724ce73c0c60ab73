package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A single wallet dynamic item.
 * Strings default to "" so the generated adapter
 * accepts JSON that omits any of them.
 */
@JsonClass(generateAdapter = true)
data class WalletDynamicItemDto(
    val id: Int? = null,
    @Json(name = "wallet_id") val walletId: Int? = null,
    @Json(name = "wallet_name") val walletName: String = "",
    val name: String = "",
    val logo: String = "",
    val channel: String = "",
    @Json(name = "type_name") val typeName: String = "",
    @Json(name = "tag_text") val tagText: String = "",
    val severity: String = "",
    @Json(name = "severity_text") val severityText: String = "",
    val title: String = "",
    val summary: String = "",
    val digest: String = "",
    @Json(name = "source_text") val sourceText: String = "",
    val source: String = "",
    @Json(name = "publish_time") val publishTime: String = "",
    @Json(name = "publish_time_desc") val publishTimeDesc: String = "",
    @Json(name = "is_hot") val isHot: Int = 0,
    val url: String = "",
    @Json(name = "source_url") val sourceUrl: String = "",
)
