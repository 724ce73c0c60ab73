/*
 * Pairs a raw string value with its UiText label; equality compares both fields.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.model.UiText

data class MarketFrequencyItem(
    val value: String,
    val label: UiText,
)
