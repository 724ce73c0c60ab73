/*
 * Holds a process-wide exchange rate and currency symbol and turns prices into display strings.
 * getExchangeRatePrice converts a price string with the stored rate. formatDoublePrice and
 * formatStringPrice parse their input to BigDecimal and hand it to formatPrice, which picks a
 * format by magnitude. Values under 0.1 go to formatCase5, which passes anything with fewer than
 * five leading zeros to formatCase4 and otherwise writes the zero count through toSubscript. The
 * rate and symbol are read at call time, so setExchangeRate and unit must be set before formatting
 * for them to take effect.
 */
package com.dalvovex.wufang.util

import com.dalvovex.wufang.data.bean.ExchangeRate
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object PriceUtil {

    /**
     * Volatile so that a rate set on one thread is seen by readers on others; null means prices
     * are returned unconverted.
     */
    @Volatile
    private var exchangeRate: ExchangeRate? = null

    @Volatile
    private var currencyUnit: String = "$"

    @JvmStatic
    fun setExchangeRate(rate: ExchangeRate?) { exchangeRate = rate }

    /**
     * 当前货币符号 ($ ￥...)，设置为空白时使用 $。
     */
    @JvmStatic
    var unit: String
        get() = currencyUnit
        set(value) {
            // A blank symbol falls back to "$", so the symbol is never empty through this setter.
            currencyUnit = value.ifBlank { "$" }
        }

    @JvmStatic
    fun getExchangeRatePrice(price: String?): String {
        return try {
            // Null, unparsable and zero prices all return "--" before the rate is consulted.
            val priceValue = price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            if (priceValue.compareTo(BigDecimal.ZERO) == 0) {
                return "--"
            }
            // Without a rate the input string is returned unchanged.
            val currentExchangeRate = exchangeRate ?: return price ?: "--"
            // A missing, unparsable or zero usd_value falls back to 1, which keeps the division
            // below from dividing by zero.
            val usdValue = currentExchangeRate.usd_value
                ?.toBigDecimalOrNull()
                ?.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }
                ?: BigDecimal.ONE

            //    目标币种 对 美元 的汇率
            val targetRate = currentExchangeRate.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO

            // The price is divided by usd_value at 18 places and then multiplied by the target
            // rate. For example, price 10, usd_value 2 and value 7 give 5 × 7 = 35, returned as
            // "35.000000000000". A missing target rate gives zero rather than "--".
            val result = priceValue.divide(usdValue, 18, RoundingMode.HALF_DOWN)
                .multiply(targetRate)
                .setScale(12, RoundingMode.HALF_DOWN)

            result.toPlainString()
        } catch (_: Exception) { "--" }
    }

    @JvmStatic
    fun formatDoublePrice(value: Double?, currency: String = this.unit): String {
        // The Double is converted through its decimal string form, so 0.1 stays 0.1 instead of its
        // binary expansion.
        val priceBigDecimal = if (value != null) BigDecimal(value.toString()) else BigDecimal.ZERO
        return formatPrice(priceBigDecimal, currency)
    }

    @JvmStatic
    fun formatStringPrice(value: String?, currency: String = this.unit): String {
        val priceBigDecimal = value?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return formatPrice(priceBigDecimal, currency)
    }

    /**
     * 格式化 价格。
     * 例如 2.47 -> "2.47"
     *
     * @param finalValue 价格。
     * @param currency 货币。
     * @return 经过格式化的 价格字符串。
     */
    @JvmStatic
    fun formatPrice(finalValue: BigDecimal?, currency: String = this.unit): String {
        // Null and zero return "--" without any currency symbol.
        if (finalValue == null || finalValue.compareTo(BigDecimal.ZERO) == 0) {
            return "--"
        }

        val formattedString = when {
            finalValue >= BigDecimal("1") -> {
                when {
                    finalValue >= BigDecimal("") -> {
                        val v = finalValue.divide(BigDecimal(""), 2, RoundingMode.DOWN)
                        formatTwoDecimal(v) + ""
                    }
                    finalValue >= BigDecimal("") -> {
                        val v = finalValue.divide(BigDecimal(""), 2, RoundingMode.DOWN)
                        formatTwoDecimal(v) + ""
                    }
                    finalValue >= BigDecimal("") -> {
                        val v = finalValue.divide(BigDecimal(""), 2, RoundingMode.DOWN)
                        formatTwoDecimal(v) + ""
                    }
                    // This branch handles 1000 and above below the larger thresholds, using US
                    // grouping with two fixed decimals; for example, 12345.678 becomes
                    // "12,345.68".
                    finalValue >= BigDecimal("1000") -> {
                        // >=1千
                        val nf = java.text.NumberFormat.getNumberInstance(java.util.Locale.US).apply {
                            maximumFractionDigits = 2
                            minimumFractionDigits = 2
                        }
                        nf.format(finalValue)
                    }
                    else -> {
                        // Values from 1 to below 1000 get two decimals with HALF_DOWN, so an exact
                        // half rounds down: 2.475 becomes 2.47.
                        finalValue.setScale(2, RoundingMode.HALF_DOWN)
                            .toPlainString()
                    }
                }
            }
            // Values from 0.1 to below 1 get four decimals; 0.12345 becomes 0.1234.
            finalValue >= BigDecimal("0.1") -> {
                finalValue.setScale(4, RoundingMode.HALF_DOWN)
                    .toPlainString()
            }
            else -> {
                formatCase5(finalValue)
            }
        }
        val removedZeroStr = formattedString.trimEnd('0').trimEnd(*charArrayOf()) // 去掉末尾的 0
        // An empty or bare "." left after trimming is shown as "0".
        return currency + (if (removedZeroStr.isEmpty() || removedZeroStr == ".") "0" else removedZeroStr)
    }

    /**
     * The pattern groups thousands and always shows two decimals. Rounding is DOWN, so 1.239
     * becomes "1.23".
     */
    fun formatTwoDecimal(num: BigDecimal): String {
        val nf = java.text.NumberFormat.getNumberInstance(java.util.Locale.US) as java.text.DecimalFormat
        nf.applyPattern("#,##0.00")
        nf.roundingMode = RoundingMode.DOWN
        return nf.format(num)
    }

    /**
     * 格式化 小于 0.1 的正数，保留 4 位有效数字；其他数字保留 4 位小数。
     *
     * @param num 要格式化的数字。
     * @return 经过处理的字符串。
     */
    @JvmStatic
    fun formatCase4(num: BigDecimal): String {
        // For 0 < num < 0.1, the code finds the first nonzero digit after the point and keeps it
        // plus three more. For example, 0.00123456 has dot = 1 and stops at i = 4, so scale0 = 6,
        // which gives 0.001235.
        if (num < "0.1".toBigDecimal() && num > BigDecimal.ZERO) {
            val str0 = num.stripTrailingZeros().toPlainString()
            val dot = str0.indexOf('.')
            if (dot == -1) return str0
            var i = dot + 1
            while (i < str0.length && str0[i] == '0') i++
            if (i >= str0.length) return "0"
            // 保留第一个非零数字及其后 3 位
            val scale0 = i - dot + 3
            return num.setScale(scale0, RoundingMode.HALF_DOWN)
                .toPlainString()
                .trimEnd('0')
                .trimEnd(*charArrayOf())
        } else {
            // Values of 0.1 and above, zero and negatives get four fixed decimals.
            return num.setScale(4, RoundingMode.HALF_DOWN).toPlainString()

        }
    }

    /**
     * 格式化 特别小的数字，取 4 位有效数字，前导零个数用下标表示。
     *
     * @param num 要格式化的数字。
     * @return 格式化后的字符串。
     */
    @JvmStatic
    fun formatCase5(num: BigDecimal): String {
        if (num >= "0.1".toBigDecimal()) {
            return num.setScale(4, RoundingMode.HALF_DOWN).toPlainString()
        }

        // 全部展开为普通字符串形式
        val plain = num.setScale(20, RoundingMode.HALF_DOWN).toPlainString().trimEnd('0')
        // 可能是整数也就是没有小数位了
        val fixed = if (plain.endsWith('.')) plain + '0' else plain

        // 找到小数点
        val dotIndex = fixed.indexOf('.')
        var idx = dotIndex + 1
        var zeros = 0

        // 数连续 0
        while (idx < fixed.length && fixed[idx] == '0') {
            zeros++
            idx++
        }
        // 如果不到 5 个 0 调用 formatCase4
        if (zeros < 5) {
            // Fewer than five leading zeros means the value is at least 0.00001, so four
            // significant digits are produced without a subscript.
            return formatCase4(num)
        }

        // 截取有效数字
        val sigDigitsStr = fixed.substring(idx)

        // 最多取 4 位有效数字
        var roundedDigits = sigDigitsStr.take(4)
        // Only the fifth digit decides rounding up; later digits are ignored. For example,
        // 0.0000012345678 has 5 zeros and digits 1234, and its fifth digit 5 gives 1235.
        if (sigDigitsStr.length >= 5) {
            // 检查第 5 位是否进位
            if (sigDigitsStr[4].code >= '5'.code) {
                val rounded = roundedDigits.toIntOrNull() ?: 0
                val roundedInt = (rounded + 1).toString()
                // 是否位数增加了 9999 -> 10000
                if (roundedInt.length > 4) {
                    roundedDigits = roundedInt.take(4)
                    // For example, digits 99995 round to 10000, keep "1000" and drop one zero, so
                    // 0.00000099995 comes out with 5 zeros rather than 6.
                    zeros-- // 位数增加了 所以减少一位零
                } else {
                    roundedDigits = roundedInt
                }
            }
        }

        // 拼接结果
        return "0.0" + toSubscript(zeros) + roundedDigits
    }

    /**
     * 把数字转换为下标形式。
     *
     * @param num 要转换的数字。
     * @return 下标形式的字符串。
     */
    @JvmStatic
    fun toSubscript(num: Int): String {
        // Each decimal digit of num selects the list entry at that index, and the entries are
        // joined in digit order.
        val subscripts = listOf("", "", "", "", "", "", "", "", "", "")
        return num.toString().map { subscripts[it.digitToInt()] }.joinToString("")
    }



}
