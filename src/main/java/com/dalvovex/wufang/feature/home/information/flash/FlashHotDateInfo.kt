/*
 * Holds a date split into a month-day label and a year label.
 */
package com.dalvovex.wufang.feature.home.information.flash

internal data class FlashHotDateInfo(
    val monthDay: String,
    val year: String,
)
