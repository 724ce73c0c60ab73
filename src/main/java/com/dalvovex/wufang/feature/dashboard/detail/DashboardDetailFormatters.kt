package com.dalvovex.wufang.feature.dashboard.detail

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/** Chart x label of a timestamp in seconds (milliseconds are taken as they are). */
internal fun Long.toChartDateString(pattern: String = "MM-dd"): String {
    val millis = if (this < 100_000_000_000L) this * 1000 else this
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}

/** Open-interest axis value: 1.2B / 35.6M / 120K, with a leading "$" for amounts in USD. */
internal fun toCompactOIAxisString(value: Float, usd: Boolean): String {
    val v = abs(value.toDouble())
    val text = when {
        v >= 1e9 -> "%.1fB".format(value / 1e9)
        v >= 1e6 -> "%.1fM".format(value / 1e6)
        v >= 1e3 -> "%.1fK".format(value / 1e3)
        else -> "%.0f".format(value)
    }
    return if (usd) "$$text" else text
}

/** Price of a tooltip: grouped with two decimals, "$" in front. */
internal fun Number.toPriceString(): String = "$" + "%,.2f".format(this.toDouble())
