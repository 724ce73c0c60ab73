/*
 * Holds four nullable ProfileReviewItemDto fields, avatar through introduction, each defaulting to
 * null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileReviewDto(
    val avatar: ProfileReviewItemDto? = null,
    val nickname: ProfileReviewItemDto? = null,
    val handle: ProfileReviewItemDto? = null,
    val introduction: ProfileReviewItemDto? = null,
)
