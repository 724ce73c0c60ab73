package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/** tabs 清單的回應格式。 */
@JsonClass(generateAdapter = true)
data class SubscriptionTabListDto(
    val tabs: List<SubscriptionTabItemDto>? = null,
)
