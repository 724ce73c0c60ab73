/*
 * Holds one resource-labelled KPI value, unit, trend flag and text size.
 */
package com.dalvovex.wufang.feature.market

import androidx.annotation.StringRes

data class WhaleDetailKpi(
    @param:StringRes val labelRes: Int,
    val value: String,
    val unit: String = "",
    val isTrend: Boolean = false,
    val textSize: Int = 16 // 字体大小
)
