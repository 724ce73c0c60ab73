/*
 * Holds one statistic as three display strings: label, value, sub-label.
 */
package com.dalvovex.wufang.feature.chance

data class HeroStat(val label: String, val value: String, val subLabel: String)
