/*
 * Pairs a tag value with its UiText label and an integer count.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.model.UiText

data class MarketTagItem(
    val value: String,
    val label: UiText,
    val count: Int,
)
