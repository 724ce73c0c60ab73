/*
 * Pairs a tab's display label with the string key that identifies it.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.model.UiText

data class ChanceTab(
    val label: UiText,
    val key: String,
)
