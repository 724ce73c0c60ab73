/*
 * Full and short UiText labels, an integer percentage, and nullable avatar strings that default to
 * null.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.model.UiText

data class MarketOption(
    val label: UiText,
    val shortLabel: UiText,
    val percentage: Int,
    val avatarText: String? = null,
    val avatarBg: String? = null,
)
