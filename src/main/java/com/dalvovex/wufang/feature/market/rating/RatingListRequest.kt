/*
 * Identifies one rating list by key plus an optional category id.
 */
package com.dalvovex.wufang.feature.market.rating

internal data class RatingListRequest(
    val key: String,
    val categoryId: String?,
)
