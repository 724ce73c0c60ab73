/*
 * Describes one labelled band of a gauge, with optional bounds and value.
 */
package com.dalvovex.wufang.feature.dashboard

data class GaugeRange(
    val label: String,
    val min: Float?,
    val max: Float?,
    val value: Float?
)
