package com.dalvovex.wufang.feature.market

import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.R
import com.dalvovex.wufang.data.remote.dto.WatchlistCoinDto
import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto
import com.dalvovex.wufang.util.PriceUtil
import java.util.Locale

internal val WatchlistSortOptions = listOf(
    R.string.market_watchlist_sort_default,
    R.string.market_watchlist_sort_price,
    R.string.market_watchlist_sort_market_cap,
    R.string.market_watchlist_sort_volume,
    R.string.market_watchlist_sort_change
)
internal val WatchlistTimeOptions = listOf("24H", "1H", "4H")

internal val WatchlistGroupDto.watchlistId: String
    get() = flexibleText(id)

internal val WatchlistGroupDto.displayName: String
    get() = name.ifBlank {
        // A blank name falls back to a fixed label for the two built-in groups and a generic label
        // otherwise.
        when (watchlistId) {
            AllGroupId -> "全部"
            HoldingGroupId -> "持仓"
            else -> "未命名分组"
        }
    }

internal val WatchlistGroupDto.isOpen: Boolean
    get() = flexibleBoolean(openFlag)

internal val WatchlistGroupDto.isFixedGroup: Boolean
    get() = watchlistId == AllGroupId || watchlistId == HoldingGroupId

internal val WatchlistCoinDto.logoText: String
    get() = firstLetter(symbol)

internal val WatchlistCoinDto.logoColors: List<Color>
    get() = logoColors(symbol)

internal val WatchlistCoinDto.volumeText: String
    get() = "VOL ${totalVolume.ifBlank { "--" }}"

internal val WatchlistCoinDto.priceText: String
    get() = currentPrice.ifBlank { "--" }

internal val WatchlistCoinDto.marketCapText: String
    get() = "MCAP ${marketCap.ifBlank { "--" }}"

internal val WatchlistCoinDto.priceValue: Double?
    get() = moneyValueOrNull(currentPrice)

internal val WatchlistCoinDto.marketCapValue: Double?
    get() = compactAmountValueOrNull(marketCap)

internal val WatchlistCoinDto.volumeValue: Double?
    get() = compactAmountValueOrNull(totalVolume)

internal val WatchlistCoinDto.isTopFlag: Boolean
    get() = flexibleBoolean(isTop)

internal fun WatchlistCoinDto.changeTextFor(timeIndex: Int): String {
    // Index 1 and index 2 each pick their own field. Any other index, including out-of-range ones,
    // uses the 24h change.
    return when (timeIndex) {
        1 -> priceChangePercentage1h
        2 -> priceChangePercentage7d
        else -> priceChangePercentage24h
    }.withSignedPercent()
}

internal fun WatchlistCoinDto.changeValueFor(timeIndex: Int): Double? {
    return percentValueOrNull(changeTextFor(timeIndex))
}

internal fun WatchlistCoinDto.withTickerUpdate(update: MarketTickerUpdate?): WatchlistCoinDto {
    // With no update the same instance is returned unchanged.
    if (update == null) return this
    val quote = update.quote
    val price = PriceUtil.getExchangeRatePrice(quote.price)
    val volume = PriceUtil.getExchangeRatePrice(quote.quoteVolume24h)
    // Keep the existing values when the ticker cannot be formatted
    return copy(
        currentPrice = PriceUtil.formatStringPrice(price).takeIf { it != "--" } ?: currentPrice,
        totalVolume = PriceUtil.formatStringPrice(volume).takeIf { it != "--" } ?: totalVolume,
        priceChangePercentage24h = quote.priceChangePercent24h.watchlistTickerPercentText() ?: priceChangePercentage24h
    )
}

private fun WatchlistCoinDto.matchesCoinKey(coinKey: String): Boolean {
    return id.equals(coinKey, ignoreCase = true) || symbol.equals(coinKey, ignoreCase = true)
}

internal fun List<WatchlistCoinDto>.sortedForWatchlist(
    sortIndex: Int,
    descending: Boolean,
    timeIndex: Int
): List<WatchlistCoinDto> {
    if (isEmpty()) return this
    // sortIndex follows the order of WatchlistSortOptions. Any other index falls back to
    // pinned-first, then rank, then symbol.
    return when (sortIndex) {
        1 -> sortedByNullableKeepingPinned(descending) { it.priceValue }
        2 -> sortedByNullableKeepingPinned(descending) { it.marketCapValue }
        3 -> sortedByNullableKeepingPinned(descending) { it.volumeValue }
        4 -> sortedByNullableKeepingPinned(descending) { it.changeValueFor(timeIndex) }
        else -> {
            val pinnedFirstComparator = compareByDescending<WatchlistCoinDto> { it.isTopFlag }
            val comparator = pinnedFirstComparator
                .thenBy { dto -> dto.rank?.takeIf { it > 0 } ?: Int.MAX_VALUE }
                .thenBy { dto -> dto.symbol }
            sortedWith(comparator)
        }
    }
}

// Items without a value go last; ties without values fall back to rank and symbol
private fun List<WatchlistCoinDto>.sortedByNullable(
    descending: Boolean,
    selector: (WatchlistCoinDto) -> Double?
): List<WatchlistCoinDto> {
    return sortedWith { first, second ->
        val firstValue = selector(first)
        val secondValue = selector(second)
        when {
            firstValue == null && secondValue == null -> fallbackCompare(first, second)
            // Nulls are handled before the direction check, so coins without a value go last in
            // both ascending and descending order.
            firstValue == null -> 1
            secondValue == null -> -1
            descending -> secondValue.compareTo(firstValue)
            else -> firstValue.compareTo(secondValue)
        }
    }
}

// Pinned items stay at the top in their original order
private fun List<WatchlistCoinDto>.sortedByNullableKeepingPinned(
    descending: Boolean,
    selector: (WatchlistCoinDto) -> Double?
): List<WatchlistCoinDto> {
    val pinned = filter { it.isTopFlag }
    // Only unpinned coins are sorted. Pinned coins ignore both the selector and the direction.
    val unpinned = filterNot { it.isTopFlag }.sortedByNullable(descending, selector)
    return pinned + unpinned
}

private fun fallbackCompare(coin: WatchlistCoinDto, other: WatchlistCoinDto): Int {
    val rankCompare = (coin.rank?.takeIf { it > 0 } ?: Int.MAX_VALUE)
        .compareTo(other.rank?.takeIf { it > 0 } ?: Int.MAX_VALUE)
    if (rankCompare != 0) return rankCompare
    return coin.symbol.compareTo(other.symbol)
}

// Whole numbers are printed without a fractional part
private fun flexibleText(value: Any?): String {
    return when (value) {
        null -> ""
        is Number -> {
            val longValue = value.toLong()
            // Numeric ids arriving as doubles print without a fraction, so 0.0 becomes "0" and
            // still matches AllGroupId. 3.5 stays "3.5".
            if (value.toDouble() == longValue.toDouble()) longValue.toString() else value.toString()
        }
        else -> value.toString()
    }
}

private fun flexibleBoolean(value: Any?): Boolean {
    return when (value) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> value == "1" || value.equals("true", ignoreCase = true)
        else -> false
    }
}

private fun String.withSignedPercent(): String {
    val value = trim()
    if (value.isBlank() || value == "--") return "--"
    // Values that already carry a sign are kept as they are. Zero, negative and non-numeric values
    // also come back unsigned.
    if (value.startsWith("+") || value.startsWith("-")) return value
    val number = value.removeSuffix("%").toDoubleOrNull() ?: return value
    return if (number > 0) "+$value" else value
}

private fun moneyValueOrNull(value: String): Double? {
    return value.replace("$", "").replace(",", "").toDoubleOrNull()
}

// Parses amounts like "1.2B" or "$350M" using the trailing unit suffix
private fun compactAmountValueOrNull(value: String): Double? {
    val cleanValue = value.trim().replace("$", "").replace(",", "")
    if (cleanValue.isBlank() || cleanValue == "--") return null

    // Lower-case suffixes such as "m" or "k" are accepted.
    val last = cleanValue.lastOrNull()?.uppercaseChar()
    val multiplier = when (last) {
        'T' -> 1_000_000_000_000.0
        'B' -> 1_000_000_000.0
        'M' -> 1_000_000.0
        'K' -> 1_000.0
        else -> 1.0
    }
    val numberText = if (multiplier == 1.0) cleanValue else cleanValue.dropLast(1)
    val number = numberText.toDoubleOrNull() ?: return null
    return number * multiplier
}

private fun percentValueOrNull(value: String): Double? {
    val cleanValue = value.trim()
    if (cleanValue.isBlank() || cleanValue == "--") return null
    // "+1.5%" parses to 1.5. Blank or "--" gives null, which sorts last.
    return cleanValue.removeSuffix("%").replace("+", "").toDoubleOrNull()
}

private fun firstLetter(value: String): String {
    return value.trim().firstOrNull()?.uppercaseChar()?.toString() ?: "?"
}

// Picks a stable gradient from the symbol's character sum
private fun logoColors(symbol: String): List<Color> {
    val palettes = listOf(
        listOf(Color(0xFFF7931A), Color(0xFFB86A06)),
        listOf(Color(0xFF627EEA), Color(0xFF3C5CE0)),
        listOf(Color(0xFF9945FF), Color(0xFF14F195)),
        listOf(Color(0xFFC147E9), Color(0xFF7E22CE)),
        listOf(Color(0xFF10E090), Color(0xFF0BB874)),
        listOf(Color(0xFFE84142), Color(0xFFA02525)),
        listOf(Color(0xFFFFB020), Color(0xFFFF6B1A)),
        listOf(Color(0xFF2A2A33), Color(0xFF1A1A1D))
    )
    // mod keeps the index non-negative. "BTC" sums to 66+84+67 = 217, and 217 mod 8 = 1 picks the
    // second palette.
    val index = symbol.sumOf { it.code }.mod(palettes.size)
    return palettes[index]
}

private fun String.watchlistTickerPercentText(): String? {
    // Returns null for non-numeric input so the caller keeps the previous 24h change.
    val value = trim().removeSuffix("%").toDoubleOrNull() ?: return null
    return when {
        // Rounds to three decimals with a dot separator whatever the device locale, so "1.23456"
        // becomes "+1.235%". Zero gets no sign.
        value > 0 -> "+" + String.format(Locale.US, "%.3f%%", value)
        value < 0 -> String.format(Locale.US, "%.3f%%", value)
        else -> "0.000%"
    }
}

private const val AllGroupId = "0"
private const val HoldingGroupId = "-1"
private const val SuccessStatusCode = 200
