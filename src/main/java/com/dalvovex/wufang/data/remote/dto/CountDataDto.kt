package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/** 通用「`{count, list}`」外層。 */
@JsonClass(generateAdapter = true)
data class CountDataDto<E>(
    val count: String? = null,
    val list: List<E>? = null,
)
