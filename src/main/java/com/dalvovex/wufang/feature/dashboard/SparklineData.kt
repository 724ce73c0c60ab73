package com.dalvovex.wufang.feature.dashboard

/** 图表可视化数据统一类型 */
sealed class SparklineData {
    /** 折线/面积缩略图 */
    data class Line(val values: List<Float>) : SparklineData()

    /** RangeBar 竖线区间缩略图 */
    data class RangeBar(val value: Float, val minmax: Float) : SparklineData()

    /** 弧形半圆量规图 */
    data class Gauge(
        val value: Float,
        val label: String,
        val ranges: List<GaugeRange>
    ) : SparklineData()
}
