/*
 * Holds discussion trend data: a change label, bar values with color strings, and analysis text.
 */
package com.dalvovex.wufang.domain.model

data class DiscussionTrendData(
    val deltaLabel: String,
    val barValues: List<Float>,
    val barColors: List<String>,
    val aiAnalysis: String,
)
