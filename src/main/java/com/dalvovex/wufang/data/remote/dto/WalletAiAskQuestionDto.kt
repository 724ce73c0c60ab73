/*
 * Holds one question with an optional id and text defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletAiAskQuestionDto(
    val id: Int? = null,
    val text: String = "",
)
