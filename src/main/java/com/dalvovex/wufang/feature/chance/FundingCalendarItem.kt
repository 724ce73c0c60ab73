/*
 * Smaller funding entry with avatar letter and colour, name and date; amount may be null.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.ui.graphics.Color

data class FundingCalendarItem(
    val letter: String,
    val avatarColor: Color,
    val name: String,
    val amount: String?,
    val date: String,
    val url: String? = null,
    val logo: String? = null
)
