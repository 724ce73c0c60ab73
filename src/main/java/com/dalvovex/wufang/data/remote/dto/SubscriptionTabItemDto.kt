package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/** tab 內的目標項：`key`、`label` 與可選的 `count`。 */
@JsonClass(generateAdapter = true)
data class SubscriptionTabItemDto(
    val key: String? = null,
    val label: String? = null,
    val count: Int? = null,
)
