/*
 * Holds the content, background and border colors chosen for one rating grade.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.ui.graphics.Color

internal data class RatingBadgeColors(
    val content: Color,
    val background: Color,
    val border: Color,
)
