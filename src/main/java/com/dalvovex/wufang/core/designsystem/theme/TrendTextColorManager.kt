/*
 * Classifies a text as rising, falling or flat and maps that direction to a color or arrow.
 * directionOf strips currency units, then tries a signed number, optionally a bare number, then
 * the "--" placeholder, neutral keywords, leading sign or arrow tokens, and finally rise/fall
 * keywords. Every color and arrow helper routes through directionOf. The composable variants read
 * colors from LocalTrendTextColors.
 */
package com.dalvovex.wufang.core.designsystem.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.R
import kotlin.math.abs

/**
 * 文本涨跌方向识别与颜色映射。
 * 根据文本中的符号、箭头、数字或关键词判断方向。
 */
object TrendTextColorManager {
    /**
     * Absolute values at or below this count as zero, so "+0.00" yields Flat rather than Rise.
     */
    private const val ZeroEpsilon = 1e-7

    /**
     * The lookbehind rejects a sign glued to a letter or digit, so the dash in "3-5" never
     * matches, while "涨 +1,234.5" matches "+1,234.5".
     */
    private val SignedNumberRegex =
        Regex("""(?<![\p{L}\p{N}])[+＋\-−－﹣]\s*(?:\d[\d,]*(?:\.\d+)?|\.\d+)""")

    /**
     * Used with matchEntire, so the whole text must be one unsigned number with an optional
     * percent sign, e.g. " 1,200 %", but not "12 pts".
     */
    private val UnsignedNumberRegex =
        Regex("""\s*(\d[\d,]*(?:\.\d+)?|\.\d+)\s*[%％]?\s*""")

    /**
     * Each symbol, standalone code or Chinese currency name becomes a space, so "$+5" becomes "+5"
     * after trimming.
     */
    private val CurrencyUnitRegex = Regex(
        pattern = "[\\p{Sc}]|(?<![\\p{L}])(?:USD|CNY|RMB|JPY|EUR|GBP|HKD|TWD|AUD|CAD|CHF|KRW|SGD|NZD|BRL|MXN|INR|RUB|TRY|IDR|THB|VND|PHP|MYR|ZAR|AED|SAR|SEK|NOK|DKK|PLN|CZK|HUF)(?![\\p{L}])" +
            "|(?:美元|美金|人民币|日元|欧元|英镑|港元|台币|新台币|韩元|澳元|加元|瑞郎|新加坡元|新元|纽元|卢布|卢比|泰铢|越南盾|菲律宾比索|马来西亚林吉特)",
        option = RegexOption.IGNORE_CASE,
    )

    /**
     * "涨跌" starts with the rise token "涨", so these header words are forced to Flat before the
     * prefix checks run.
     */
    private val NeutralKeywords = listOf("涨跌", "涨跌幅")

    private val RisePrefixTokens = listOf(
        "+", "＋", "↑", "▲", "△",
        "上涨", "涨", "上升", "增长", "增加", "看涨", "看多", "利好",
    )

    private val FallPrefixTokens = listOf(
        "-", "−", "－", "﹣", "↓", "▼", "▽",
        "下跌", "跌", "下降", "减少", "看跌", "看空", "利空",
    )

    private val RiseKeywords = listOf(
        "上涨", "涨幅", "上升", "增长", "增加", "看涨", "看多", "利好", "bullish", "bull",
    )

    private val FallKeywords = listOf(
        "下跌", "跌幅", "下降", "减少", "看跌", "看空", "利空", "bearish", "bear",
    )

    val colors: TrendTextColors
        @Composable
        get() = LocalTrendTextColors.current

    fun directionOf(
        text: String,
        allowUnsignedNumber: Boolean = false,
    ): TrendDirection {
        val normalizedText = withoutCurrencyUnits(text.trim())
        if (normalizedText.isEmpty()) return TrendDirection.Flat

        // A signed number anywhere wins over keywords, so "涨 -2%" is Fall.
        findSignedNumberDirection(normalizedText)?.let { return it }

        // Without opt-in, a bare "5" reaches the keyword check and ends Flat.
        if (allowUnsignedNumber) {
            findUnsignedNumberDirection(normalizedText)?.let { return it }
        }

        // Otherwise "--" would start with "-" and be read as Fall.
        if (normalizedText == "--") return TrendDirection.Flat
        if (normalizedText.containsAny(NeutralKeywords)) return TrendDirection.Flat
        if (normalizedText.startsWithAny(FallPrefixTokens)) return TrendDirection.Fall
        if (normalizedText.startsWithAny(RisePrefixTokens)) return TrendDirection.Rise

        return keywordDirectionOf(normalizedText)
    }

    fun getRiseFallArrow(
        text: String,
    ): String {
        return when (directionOf(text,true)) {
            TrendDirection.Rise -> "▲"
            TrendDirection.Fall -> "▼"
            TrendDirection.Flat -> ""

        }
    }

    fun getRiseFallArrowIcon(
        text: String,
    ): Int? {
        return when (directionOf(text,true)) {
            TrendDirection.Rise -> R.drawable.ic_arrow_up
            TrendDirection.Fall -> R.drawable.ic_arrow_down
            TrendDirection.Flat -> null

        }
    }

    @Composable
    fun RiseFallArrow(
        text: String,
    ) {
        val arrow = getRiseFallArrow(text)

        if (arrow.isNotBlank()) {
            Text(
                text = arrow,
                color = currentColorFor(text),
                style = DalvovexTypography.number14,
            )
        }
    }

    fun colorFor(
        text: String,
        colors: TrendTextColors = TrendTextColorDefaults.colors,
        fallback: Color = Color.Unspecified,
    ): Color {
        // Uses the default of no unsigned numbers and the default palette, not the local theme
        // colors.
        return colors.colorFor(directionOf(text), fallback)
    }

    @Composable
    fun currentColorFor(
        text: String,
        fallback: Color = Color.Unspecified,
    ): Color {
        return colors.colorFor(directionOf(text,allowUnsignedNumber = true), fallback)

    }

    @Composable
    fun currentColorFor(
        isUp: Boolean,
        fallback: Color = Color.Unspecified,
    ): Color {
        return colors.colorFor(directionOf(text = if (isUp) "+1" else "-1",allowUnsignedNumber = true), fallback)

    }
    private fun findSignedNumberDirection(text: String): TrendDirection? {
        val match = SignedNumberRegex.find(text) ?: return null
        val sign = match.value.firstOrNull() ?: return null
        val numberPart = match.value.drop(1).trim().replace(",", "")
        val numberValue = numberPart.toDoubleOrNull()

        return when {
            // A near-zero value such as "-0.0" is Flat; a failed parse still falls back to the
            // sign.
            numberValue != null && abs(numberValue) <= ZeroEpsilon -> TrendDirection.Flat
            sign.isRiseSign() -> TrendDirection.Rise
            else -> TrendDirection.Fall
        }
    }

    private fun findUnsignedNumberDirection(text: String): TrendDirection? {
        val match = UnsignedNumberRegex.matchEntire(text) ?: return null
        val numberValue = match.groupValues[1].replace(",", "").toDoubleOrNull()
        return when {
            numberValue != null && abs(numberValue) <= ZeroEpsilon -> TrendDirection.Flat
            numberValue != null && numberValue > 0.0 -> TrendDirection.Rise
            numberValue != null -> TrendDirection.Fall
            else -> null
        }
    }

    /**
     * Mixed or absent keywords give Flat; lowercasing lets "Bullish" match "bull".
     */
    private fun keywordDirectionOf(text: String): TrendDirection {
        val lowercase = text.lowercase()
        val hasRise = RiseKeywords.any(lowercase::contains)
        val hasFall = FallKeywords.any(lowercase::contains)

        return when {
            hasRise && !hasFall -> TrendDirection.Rise
            hasFall && !hasRise -> TrendDirection.Fall
            else -> TrendDirection.Flat
        }
    }

    private fun String.startsWithAny(tokens: List<String>): Boolean {
        return tokens.any { token -> startsWith(token, ignoreCase = true) }
    }

    private fun String.containsAny(tokens: List<String>): Boolean {
        return tokens.any { token -> contains(token, ignoreCase = true) }
    }

    private fun withoutCurrencyUnits(text: String): String {
        return text.replace(CurrencyUnitRegex, " ").trim()
    }

    private fun Char.isRiseSign(): Boolean {
        return this == '+' || this == '＋'
    }
}
