/*
 * Declares five fixed tone values for rating detail content.
 */
package com.dalvovex.wufang.feature.market.rating

enum class RatingDetailTone {
    Positive,
    Negative,
    Warning,
    Info,
    Neutral
}
