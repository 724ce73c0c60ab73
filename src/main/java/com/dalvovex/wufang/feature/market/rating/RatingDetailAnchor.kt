/*
 * Bundles an integer titleRes and itemIndex into one data class value.
 */
package com.dalvovex.wufang.feature.market.rating

data class RatingDetailAnchor(
    val titleRes: Int,
    val itemIndex: Int,
)
