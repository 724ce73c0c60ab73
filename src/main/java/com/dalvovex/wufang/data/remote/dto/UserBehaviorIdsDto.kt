/*
 * Groups collect, follow and subscribe ID objects and an optional string list, each defaulting to
 * null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBehaviorIdsDto(
    val collect: UserBehaviorCollectIdsDto? = null,
    val follow: UserBehaviorFollowIdsDto? = null,
    val subscribe: UserBehaviorSubscribeIdsDto? = null,
    val optional: List<String>? = null,
)
