/*
 * Carries the accuracy and the hit, partial and miss counts, all as ready-made strings.
 */
package com.dalvovex.wufang.domain.model

data class PredictionStats(
    val accuracyDisplay: String,
    val hitCount: String,
    val partialCount: String,
    val missCount: String,
)
