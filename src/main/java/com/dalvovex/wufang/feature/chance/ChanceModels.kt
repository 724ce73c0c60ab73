/*
 * Defines the fixed, ordered chance tabs, each pairing a label with a key, and a colour palette
 * that avatarColor indexes cyclically.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText

/**
 * List order fixes each tab's index for ChanceViewModel, whose default of 0 selects "funding".
 */
val ChanceTabs = listOf(
    ChanceTab(
        UiText.Resource(R.string.chance_tab_funding),
        "funding",
    ),
    ChanceTab(
        UiText.Dynamic("Launch Pool"),
        "launch_pool",
    ),
    ChanceTab(
        UiText.Resource(R.string.chance_tab_token_unlock),
        "token_unlock",
    ),
    ChanceTab(
        UiText.Resource(R.string.chance_tab_calendar),
        "calendar",
    ),
    ChanceTab(
        UiText.Resource(R.string.chance_tab_data),
        "data",
    ),
    ChanceTab(
        UiText.Resource(R.string.chance_tab_prediction),
        "prediction_market",
    ),
)

val avatarColors = listOf(
    Color(0xFF10E090),
    Color(0xFF3D7BFF),
    Color(0xFFFFB020),
    Color(0xFFEE5B5B),
    Color(0xFF8B5CF6),
    Color(0xFF06B6D4),
    Color(0xFFF97316),
    Color(0xFFEC4899),
)
/**
 * Wraps by modulo, so index 10 maps to 10 % 8 = 2. The index must be non-negative, because a
 * negative remainder is out of range.
 */
fun avatarColor(index: Int): Color = avatarColors[index % avatarColors.size]
