/*
 * Holds one exchange's display-ready funding-rate row: the rate as preformatted text, a progress
 * value, and a direction defaulting to UP.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.feature.dashboard.ChangeType

data class ExchangeFundingRate(
    val exchangeName: String,
    val initial: String,
    val iconBgColor: Color,
    val rate: String,
    val progress: Float,
    val rateType: ChangeType = ChangeType.UP,
    val logo: String? = null
)
