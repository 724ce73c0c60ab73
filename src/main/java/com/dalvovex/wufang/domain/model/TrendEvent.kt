/*
 * Bundles three strings: a label, an xLabel and a type.
 */
package com.dalvovex.wufang.domain.model

data class TrendEvent(
    val label: String,
    val xLabel: String,
    val type: String
)
