/*
 * Holds the decoded strings for one app download entry.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * Missing keys decode to empty strings through the defaults.
 */
@JsonClass(generateAdapter = true)
data class WalletAppDownloadDto(
    val title: String = "",
    val subtitle: String = "",
    val url: String = "",
    val logo: String = "",
)
