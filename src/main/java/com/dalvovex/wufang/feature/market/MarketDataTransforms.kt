/*
 * Applies live ticker quotes to the market list, overview and crypto row models, returning copies
 * with a refreshed price and 24h change, plus volume for crypto rows. Each withTickerUpdate first
 * passes the quote price through PriceUtil.getExchangeRatePrice, and ifPriceValue then chooses
 * between that value and the existing price. When the quote's percent is not numeric, the old
 * change is kept. A null update returns the receiver unchanged. Updates are found per coin with
 * forMarketCoinId, and all percent strings share one formatter, marketTickerPercentText.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.MarketCoinDto
import com.dalvovex.wufang.data.remote.dto.MarketOverviewHotCoinDto
import com.dalvovex.wufang.data.remote.toMarketCoinIdOrNull
import com.dalvovex.wufang.util.PriceUtil
import com.dalvovex.wufang.util.ifPriceValue
import com.dalvovex.wufang.util.percentValueOrNull
import java.util.Locale

internal fun MarketRankItem.withTickerUpdate(update: MarketTickerUpdate?): MarketRankItem {
    if (update == null) return this
    val quote = update.quote
    val corePrice = PriceUtil.getExchangeRatePrice(quote.price)
    return copy(
        price = corePrice.ifPriceValue(price),
        change = quote.priceChangePercent24h.marketTickerPercentText() ?: change
    )
}

internal fun MarketCoinDto.withTickerUpdate(update: MarketTickerUpdate?): MarketCoinDto {
    if (update == null) return this
    val quote = update.quote
    val corePrice = PriceUtil.getExchangeRatePrice(quote.price)
    return copy(
        currentPrice = corePrice.ifPriceValue(currentPrice),
        priceChangePercentage24h = quote.priceChangePercent24h.marketTickerPercentText()
            ?: priceChangePercentage24h
    )
}

internal fun MarketOverviewHotCoinDto.withTickerUpdate(update: MarketTickerUpdate?): MarketOverviewHotCoinDto {
    if (update == null) return this
    val quote = update.quote
    val corePrice = PriceUtil.getExchangeRatePrice(quote.price)
    return copy(
        price = corePrice.ifPriceValue(price),
        change = quote.priceChangePercent24h.marketTickerPercentText() ?: change
    )
}

/**
 * Maps the time tab index to the stored change text: 1 gives change1h, 2 gives change4h, and 0,
 * negative or any other value gives change24h.
 */
internal fun MarketCryptoItem.changeTextFor(selectedTimeIndex: Int): String {
    return when (selectedTimeIndex) {
        1 -> change1h
        2 -> change4h
        else -> change24h
    }
}

internal fun MarketCryptoItem.withTickerUpdate(
    update: MarketTickerUpdate?,
    selectedTimeIndex: Int
): MarketCryptoItem {
    if (update == null) return this
    val quote = update.quote
    val corePrice = PriceUtil.getExchangeRatePrice(quote.price)
    val coreVolume = PriceUtil.getExchangeRatePrice(quote.quoteVolume24h)
    val nextPrice = corePrice.ifPriceValue(price)
    // A formatted volume of "--" counts as unusable, so the old volume is reused with its "VOL"
    // prefix stripped; the prefix is added back below, and a blank result becomes "--".
    val nextVolume = PriceUtil.formatStringPrice(coreVolume).takeIf { it != "--" }
        ?: volume.removePrefix("VOL").trim()
    val percentValue = quote.priceChangePercent24h.percentValueOrNull() ?: change24hValue
    val next = copy(
        price = nextPrice,
        volume = "VOL ${nextVolume.ifBlank { "--" }}",
        priceValue = corePrice.toDoubleOrNull() ?: priceValue,
        volumeValue = coreVolume.toDoubleOrNull() ?: volumeValue,
        change24h = quote.priceChangePercent24h.marketTickerPercentText() ?: change24h,
        change24hValue = percentValue
    )
    // The quote only refreshes the 24h fields, so change is derived again afterwards. With
    // selectedTimeIndex 1, change keeps showing change1h even though change24h has moved.
    return next.copy(change = next.changeTextFor(selectedTimeIndex))
}

/**
 * The map key is the ID produced by toMarketCoinIdOrNull. An ID it rejects yields null, which
 * every withTickerUpdate treats as no update.
 */
internal fun Map<String, MarketTickerUpdate>.forMarketCoinId(coinId: String): MarketTickerUpdate? {
    return coinId.toMarketCoinIdOrNull()?.let { this[it] }
}

// Normalizes a raw percent string to a signed value with three decimals, or null if not numeric.
internal fun String.marketTickerPercentText(): String? {
    val value = trim().removeSuffix("%")
    val numeric = value.toDoubleOrNull() ?: return null
    // For example, " -1.2% " gives "-1.200%" and "3" gives "+3.000%". Both "0" and "-0" give
    // "0.000%", and "n/a" gives null.
    return when {
        numeric > 0.0 -> String.format(Locale.US, "+%.3f%%", numeric)
        numeric < 0.0 -> String.format(Locale.US, "%.3f%%", numeric)
        else -> "0.000%"
    }
}
