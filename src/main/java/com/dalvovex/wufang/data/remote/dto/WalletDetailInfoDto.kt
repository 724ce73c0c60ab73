/*
 * Describes the wallet detail-info payload; Moshi maps the snake_case keys to properties, and any
 * missing key falls back to null or an empty list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletDetailInfoDto(
    val wallet: WalletSimpleRefDto? = null,
    @Json(name = "basic_info") val basicInfo: List<WalletDetailInfoItemDto> = emptyList(),
    @Json(name = "app_download") val appDownload: List<WalletAppDownloadDto> = emptyList(),
    @Json(name = "related_links") val relatedLinks: List<WalletRelatedLinkDto> = emptyList(),
)
