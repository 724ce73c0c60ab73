/*
 * Brief wallet reference; id may be null, and name and logo default to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletSimpleRefDto(
    val id: Int? = null,
    val name: String = "",
    val logo: String = "",
)
