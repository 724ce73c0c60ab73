/*
 * Pairs a label and a score with a maxScore that defaults to 5f when omitted.
 */
package com.dalvovex.wufang.domain.model

data class RadarDimension(
    val label: String,
    val score: Float,
    val maxScore: Float = 5f,
)
