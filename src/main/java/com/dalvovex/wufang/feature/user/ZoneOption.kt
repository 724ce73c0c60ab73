/*
 * Pairs a title with a description and is visible only inside this module.
 */
package com.dalvovex.wufang.feature.user

internal data class ZoneOption(
    val title: String,
    val desc: String
)
