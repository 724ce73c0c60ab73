/*
 * Pairs a string value and a UiText label with an integer count.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.model.UiText

data class MarketPlatformItem(
    val value: String,
    val label: UiText,
    val count: Int,
)
