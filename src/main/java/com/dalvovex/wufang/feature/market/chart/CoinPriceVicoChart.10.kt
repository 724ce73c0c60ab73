package com.dalvovex.wufang.feature.market.chart

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.math.abs
import kotlin.math.absoluteValue

private fun formatCompactUsd(value: Double?): String {
    if (value == null) return "--"
    val absValue = abs(value)
    val (divisor, suffix) = when {
        absValue >= 1_000_000_000_000.0 -> 1_000_000_000_000.0 to ""
        absValue >= 1_000_000_000.0 -> 1_000_000_000.0 to ""
        absValue >= 1_000_000.0 -> 1_000_000.0 to ""
        absValue >= 1_000.0 -> 1_000.0 to ""
        else -> 1.0 to ""
    }
    val sign = if (value < 0) "-$" else "$"
    val number = (value / divisor).absoluteValue
    return sign + "".format(number).trimEnd('0').trimEnd(*charArrayOf()) + suffix
}

private fun formatUsd(value: Double?, maxFractionDigits: Int = 2): String {
    if (value == null) return "--"
    // Values of at least 1 keep the requested precision; smaller ones get more digits.
    val digits = when {
        maxFractionDigits == 0 -> 0
        abs(value) >= 1_000.0 -> maxFractionDigits
        abs(value) >= 1.0 -> maxFractionDigits
        abs(value) >= 0.01 -> 4
        else -> 8
    }
    return "$" + "%.${digits}".format(value).trimEnd('0').trimEnd(*charArrayOf()).ifEmpty { "0" }
}

private fun formatAxisUsd(value: Double): String {
    val digits = when {
        abs(value) >= 1.0 -> 0
        abs(value) >= 0.01 -> 4
        else -> 8
    }
    return formatUsd(value, maxFractionDigits = digits)
}

private fun Double?.orZero(): Double = this ?: 0.0

private fun MutableState<CoinChartMarkerTarget>.setTarget(target: CoinChartMarkerTarget) {
    this.value = target
}

private fun MutableIntState.setPointIndex(pointIndex: Int) {
    this.intValue = pointIndex
}
