/*
 * Declares the news-updates payload, with page_size mapped to pageSize, and defaults that apply
 * when JSON omits a field.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletNewsUpdatesDto(
    val title: String = "",
    val tabs: List<WalletListTabDto> = emptyList(),
    val list: List<NewsHeadlineDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
)
