/*
 * Immutable label and count pair, both held as display-ready strings.
 */
package com.dalvovex.wufang.feature.chance

data class SwitchItem(
    val label: String,
    val count: String,
)
