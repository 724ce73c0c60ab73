/*
 * Pairs a dimension's UiText label with its score and grade strings.
 */
package com.dalvovex.wufang.feature.market.rating

import com.dalvovex.wufang.core.model.UiText

internal data class RatingHeroDimensionScore(
    val label: UiText,
    val score: String,
    val grade: String,
)
