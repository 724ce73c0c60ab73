/*
 * A Moshi-mapped pair of key and name strings, each defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletCommunityDataSourceDto(
    val key: String = "",
    val name: String = "",
)
