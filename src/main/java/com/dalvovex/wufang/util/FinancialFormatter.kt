/*
 * Extension helpers that turn loosely formatted price, percent and compact amount strings into
 * numbers or display text; the parsers all go through normalizedNumberText, and "--" or blank
 * input means no value.
 */
package com.dalvovex.wufang.util

/**
 * Only positive values get an explicit "+"; e.g. 1.234 gives "+1.23%", while -0.001 still takes
 * the negative branch and gives "-0.00%", and zero or NaN give "0.00%".
 */
fun Double.formatSignedPercentText(): String {
    return when {
        this > 0 -> "+%.2f%%".format(this)
        this < 0 -> "%.2f%%".format(this)
        else -> "0.00%"
    }
}

/**
 * The result of PriceUtil.formatStringPrice is trimmed, and a blank or "--" result is replaced by
 * the fallback.
 */
fun String.ifPriceValue(fallback: String): String {
    return PriceUtil.formatStringPrice(this)
        .trim()
        .takeIf { it.isNotBlank() && it != "--" }
        ?: fallback
}

/**
 * The blank and "--" tests run on the unit-prefixed, trimmed text, not on the formatted price
 * alone.
 */
fun String.ifUnitValue(fallback: String): String {
    return (PriceUtil.unit + PriceUtil.formatStringPrice(this))
        .trim()
        .takeIf { it.isNotBlank() && it != "--" }
        ?: fallback
}

fun String.removeLabelPrefix(prefix: String): String {
    return removePrefix(prefix).trim()
}

fun String.signedPercentTextOrNull(): String? {
    return percentValueOrNull()?.formatSignedPercentText()
}

fun String.numericValueOrNull(): Double? {
    return normalizedNumberText()?.toDoubleOrNull()
}

/**
 * Commas are stripped and only the final character can be a scale suffix, case-insensitive; e.g.
 * "1,234.5k" becomes "1234.5" times 1,000 = 1234500.0.
 */
fun String.compactAmountValueOrNull(): Double? {
    val rawValue = trim().replace(",", "")
    if (rawValue.isBlank() || rawValue == "--") return null

    val lastChar = rawValue.last().uppercaseChar()
    val multiplier = when (lastChar) {
        'M' -> 1_000_000.0
        'B' -> 1_000_000_000.0
        'T' -> 1_000_000_000_000.0
        'K' -> 1_000.0
        else -> 1.0
    }
    // The suffix character is dropped only when it matched one of K, M, B or T.
    val numericPart = if (multiplier == 1.0) rawValue else rawValue.dropLast(1)

    return numericPart.normalizedNumberText()
        ?.toDoubleOrNull()
        ?.times(multiplier)
}

/**
 * A "%" is removed and a leading "+" is skipped rather than rejected, so "+1.5%" parses to 1.5.
 */
fun String.percentValueOrNull(): Double? {
    return trim()
        .takeIf { it.isNotBlank() && it != "--" }
        ?.removeSuffix("%")
        ?.normalizedNumberText(allowPositiveSign = false)
        ?.toDoubleOrNull()
}

/**
 * Keeps only digits, the first '.', and a leading sign, and drops every other character; e.g.
 * "¥1,2a3.4.5" becomes "123.45".
 */
internal fun String.normalizedNumberText(allowPositiveSign: Boolean = true): String? {
    val normalized = buildString {
        var hasDecimalPoint = false
        this@normalizedNumberText.trim().forEachIndexed { index, char ->
            when {
                // Digits from any script are written as their ASCII value
                char.isDigit() -> append(char.digitToInt())
                char == '.' && !hasDecimalPoint -> {
                    append(char)
                    hasDecimalPoint = true
                }
                // isEmpty is the builder's, so '-' survives after skipped characters ("$-5" gives
                // "-5") but not after a digit ("12-3" gives "123").
                char == '-' && isEmpty() -> append(char)
                // '+' also needs to be the very first input character, so "$+5" gives "5".
                allowPositiveSign && char == '+' && index == 0 && isEmpty() -> append(char)
            }
        }
    }

    // Leftovers made only of a sign and/or a decimal point carry no number and become null.
    return normalized.takeIf { it.isNotBlank() && it != "-" && it != "+" && it != "." && it != "-." && it != "+." }
}
