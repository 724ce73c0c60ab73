/*
 * Bundles one time option: a value, a subtitle, and start and end time strings.
 */
package com.dalvovex.wufang.feature.user

internal data class DndTimeOption(
    val value: String,
    val subtitle: String,
    val startTime: String,
    val endTime: String,
)
