/*
 * Holds a page of wallet items plus tabs; missing JSON keys default to empty lists, count 0, page
 * 1, page size 20.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletListDto(
    val tabs: List<WalletListTabDto> = emptyList(),
    val list: List<WalletListItemDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
)
