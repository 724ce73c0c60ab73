package com.dalvovex.wufang.core.designsystem.chart

/**
 * 折线图的一个数据点。
 *
 * [label] 作为 X 轴标签，[value] 作为 Y 值。
 */
data class ChartPoint(
    val label: String,
    val value: Number,
)
