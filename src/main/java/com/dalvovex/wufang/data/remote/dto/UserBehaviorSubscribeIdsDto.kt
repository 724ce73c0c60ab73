/*
 * Holds nine optional ID lists, each defaulting to null; six of its keys also appear in
 * UserBehaviorFollowIdsDto.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBehaviorSubscribeIdsDto(
    val author: List<String>? = null,
    val kol: List<String>? = null,
    val topic: List<String>? = null,
    val report_topic: List<String>? = null,
    val project: List<String>? = null,
    val org: List<String>? = null,
    val people: List<String>? = null,
    val coin: List<String>? = null,
    val wallet: List<String>? = null,
)
