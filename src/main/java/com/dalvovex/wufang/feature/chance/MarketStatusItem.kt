/*
 * Pairs a string value with a UiText label; equality compares both fields.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.model.UiText

data class MarketStatusItem(
    val value: String,
    val label: UiText,
)
