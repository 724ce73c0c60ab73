/*
 * Moshi reads a key and label pair; a missing field stays null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleTransactionTypeFilterDto(
    val key: String? = null,
    val label: String? = null
)
