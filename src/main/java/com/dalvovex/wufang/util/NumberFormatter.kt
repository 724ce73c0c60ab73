/*
 * Formats a number as a currency string with a compact unit suffix. The input is first converted
 * to BigDecimal, and null, unparsable or zero input yields the placeholder. Otherwise the first
 * compactUnits entry whose divisor does not exceed the absolute value scales the number before it
 * is rounded and suffixed.
 */
package com.dalvovex.wufang.util

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

/**
 * Order matters: numberToUnit takes the first entry whose divisor is at most the absolute value,
 * so larger divisors must come first.
 */
private val compactUnits: List<CompactUnit> = listOf(
    CompactUnit("".toBigDecimal(), ""),
    CompactUnit("".toBigDecimal(), ""),
    CompactUnit("".toBigDecimal(), ""),
    CompactUnit("1000".toBigDecimal(), "")
)

/**
 * 按指定币种符号显示带数字单位的字符串（按 compactUnits 由大到小匹配第一个不大于绝对值的单位）。
 *
 * @param value 原始数值（支持 Number）
 * @param decimal 保留小数位数
 * @param symbol 币种符号，默认为美元符号 $
 * @param nullDefault 未知值（null / 0）默认显示字符串
 * @return 带币种 + 数字单位的字符串
 */
fun numberToUnit(
    value: Number?,
    decimal: Int = 2,
    symbol: String = "$",
    nullDefault: String = "--",
): String {
    require(decimal >= 0) { "decimal must be non-negative" }

    val number = value.toBigDecimalOrNull()
    if (number == null || number.compareTo(BigDecimal.ZERO) == 0)
        return nullDefault

    val absValue = number.abs()

    // When no divisor matches, unit stays null and the number is shown unscaled with no suffix.
    val unit = compactUnits.firstOrNull { absValue >= it.divisor }

    val scaled = unit?.let { number.divide(it.divisor) } ?: number
    // For example, a scaled 2.5 with decimal 2 becomes 2.50, and stripTrailingZeros turns it into
    // "2.5"; toPlainString keeps a result such as 100 from printing as 1E+2.
    val formatted = scaled.setScale(decimal, RoundingMode.HALF_UP)
        .stripTrailingZeros().toPlainString()

    val suffix = unit?.suffix.orEmpty()
    return "$symbol$formatted$suffix"
}

/**
 * Integer types convert exactly through Long; other types go through toString, so NaN or Infinity
 * fail to parse, become null and give nullDefault.
 */
private fun Number?.toBigDecimalOrNull(): BigDecimal? = when (this) {
    null -> null
    is BigDecimal -> this
    is BigInteger -> BigDecimal(this)
    is Byte, is Short, is Int, is Long -> BigDecimal.valueOf(this.toLong())
    else -> this.toString().toBigDecimalOrNull()
}
