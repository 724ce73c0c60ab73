/*
 * Pairs a label with a percentage string, a float progress and a color string.
 */
package com.dalvovex.wufang.domain.model

data class TopicItem(
    val label: String,
    val percentage: String,
    val progress: Float,
    val color: String
)
