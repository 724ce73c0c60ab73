/*
 * Five named rating tones, with no data attached to any.
 */
package com.dalvovex.wufang.feature.market.rating

enum class RatingTone {
    ALevel,
    Downgrade,
    Upgrade,
    Warning,
    RatingCoverage,
}
