/*
 * A Moshi-mapped record of seven string fields, each defaulting to empty when its JSON key is
 * absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletCommunityCommentDto(
    val source: String = "",
    val author: String = "",
    val rating: String = "",
    val content: String = "",
    val text: String = "",
    val body: String = "",
    val tone: String = "",
)
