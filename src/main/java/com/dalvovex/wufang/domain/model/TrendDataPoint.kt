/*
 * Pairs a text label with a float value for one trend point.
 */
package com.dalvovex.wufang.domain.model

data class TrendDataPoint(
    val label: String,
    val value: Float
)
