/*
 * Each point carries its own color string plus a separate isWarning flag.
 */
package com.dalvovex.wufang.domain.model

data class TagKeyPoint(
    val content: String,
    val color: String,
    val isWarning: Boolean
)
