package com.dalvovex.wufang.data.remote

import org.json.JSONObject

/**
 * "  ETH " gives "eth"; blank input gives null.
 */
fun String.toMarketCoinIdOrNull(): String? {
    return trim().lowercase().takeIf { it.isNotBlank() }
}

internal fun marketWebSocketUrl(): String {
    val base = "https://api-host.example/".trimEnd('/')
        .let {
            when {
                it.startsWith("https://") -> it.replaceFirst("https://", "wss://")
                it.startsWith("http://") -> it.replaceFirst("http://", "ws://")
                else -> it
            }
        }
    return "$base/ws/wf"
}

internal fun parseMarketTickerQuote(message: String): MarketTickerQuote? {
    // Malformed JSON yields null instead of throwing. return null inside the block exits the
    // function directly.
    return runCatching {
        val json = JSONObject(message)
        if (json.optString("event") !in setOf("quote", "snapshot")) return null
        val data = json.optJSONObject("data") ?: return null
        val symbol = data.optString("symbol").uppercase()
        if (symbol.isBlank()) return null
        val price = data.optString("price")
        if (price.isBlank()) return null
        MarketTickerQuote(
            coinId = data.optString("coin_id").trim().lowercase(),
            symbol = symbol,
            price = price,
            quoteVolume24h = data.optString("quote_volume_24h"),
            priceChange24h = data.optString("price_change_24h"),
            priceChangePercent24h = data.optString("price_change_pct_24h"),
            eventTimeMs = data.optLong("event_time_ms").takeIf { it > 0L },
        )
    }.getOrNull()
}

/**
 * Null when the message is not JSON or has no event.
 */
internal fun marketEventName(message: String): String? {
    return runCatching {
        JSONObject(message).optString("event").takeIf { it.isNotBlank() }
    }.getOrNull()
}
