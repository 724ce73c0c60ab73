/*
 * Holds a grade and a score, both kept as strings.
 */
package com.dalvovex.wufang.feature.market.rating

internal data class RatingHeaderSnapshot(
    val grade: String,
    val score: String,
)
