/*
 * Holds ten optional lists of string IDs, one per kind, each defaulting to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * The annotation makes Moshi use a dedicated adapter class for this type.
 */
@JsonClass(generateAdapter = true)
data class UserBehaviorFollowIdsDto(
    val project: List<String>? = null,
    val org: List<String>? = null,
    val people: List<String>? = null,
    val exchange: List<String>? = null,
    val wallet: List<String>? = null,
    val author: List<String>? = null,
    val kol: List<String>? = null,
    val whale: List<String>? = null,
    val chin: List<String>? = null,
    val plate: List<String>? = null,
)
