/*
 * Holds a wallet's community sentiment summary as read by Moshi. @Json maps the snake_case keys,
 * and every property has a default, so fields missing from the payload become empty strings, zero,
 * empty lists or a null wallet.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletCommunitySentimentDto(
    val wallet: WalletSimpleRefDto? = null,
    val title: String = "",
    val subtitle: String = "",
    @Json(name = "total_reviews") val totalReviews: Int = 0,
    @Json(name = "total_reviews_text") val totalReviewsText: String = "",
    @Json(name = "avg_rating") val avgRating: Double = 0.0,
    @Json(name = "avg_rating_text") val avgRatingText: String = "",
    @Json(name = "data_sources") val dataSources: List<WalletCommunityDataSourceDto> = emptyList(),
    val sentiment: List<WalletCommunitySentimentItemDto> = emptyList(),
    @Json(name = "pros_tags") val prosTags: List<WalletCommunityTagDto> = emptyList(),
    @Json(name = "cons_tags") val consTags: List<WalletCommunityTagDto> = emptyList(),
    @Json(name = "top_comments") val topComments: List<WalletCommunityCommentDto> = emptyList(),
)
