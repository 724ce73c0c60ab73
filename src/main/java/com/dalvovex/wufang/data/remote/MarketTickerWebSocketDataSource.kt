/*
 * Keeps the live ticker socket in step with what its callers want and turns the socket's text
 * frames into MarketTickerQuote values. updateSubscriptions and setActive change the maps under
 * the object's lock and run syncLocked. syncLocked compares the wanted ids with those already
 * sent, opens a socket when needed and sends only the difference. Incoming frames are parsed on
 * OkHttp's threads and pushed into quotes without taking the lock, while the close and failure
 * callbacks take the lock to drop the socket. MarketTickerSubscriptionManager also uses the id
 * normalizer defined here.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.logging.AppLogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONObject

/**
 * Live quotes over one WebSocket at marketWebSocketUrl(). Each subscriber names its coin ids and
 * whether it is active; the socket is open while an active subscriber has coins, and the server is
 * told the union of their ids with {"event":"subscribe"|"unsubscribe","data":{"coin_ids":[...]}}.
 * quote and snapshot messages come out of quotes.
 */
@Singleton
class MarketTickerWebSocketDataSource @Inject constructor(
    okHttpClient: OkHttpClient,
    private val logger: AppLogger,
) {
    // The WebSocket client does not use the HTTP logging interceptor.
    private val webSocketClient = okHttpClient.newBuilder()
        .apply { interceptors().removeAll { it is HttpLoggingInterceptor } }
        .build()

    /**
     * With 64 spare slots and DROP_OLDEST, tryEmit always succeeds; if collectors fall behind, the
     * oldest queued quotes are lost. There is no replay, so a new collector sees only later
     * quotes.
     */
    private val mutableQuotes = MutableSharedFlow<MarketTickerQuote>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val quotes: SharedFlow<MarketTickerQuote> = mutableQuotes.asSharedFlow()

    /**
     * Normalized ids per subscriber; entries stay in place when a subscriber turns inactive.
     */
    private val coinIdsBySubscriber = LinkedHashMap<String, Set<String>>()
    private val activeSubscribers = LinkedHashSet<String>()
    /**
     * The ids the current socket has been told to subscribe to. It is empty whenever there is no
     * socket, so a new socket receives the full set in one subscribe message.
     */
    private val sentCoinIds = LinkedHashSet<String>()
    /**
     * Read and written under the lock; null means no socket is open or connecting.
     */
    private var webSocket: WebSocket? = null

    @Synchronized
    fun updateSubscriptions(subscriberId: String, coinIds: Collection<String>) {
        // Replaces the subscriber's whole set and always syncs, even when the set is unchanged; an
        // empty list leaves an empty entry rather than removing it.
        coinIdsBySubscriber[subscriberId] = coinIds.mapNotNull { it.toMarketCoinIdOrNull() }.toSet()
        syncLocked()
    }

    @Synchronized
    fun setActive(subscriberId: String, active: Boolean) {
        if (active) activeSubscribers.add(subscriberId) else activeSubscribers.remove(subscriberId)
        syncLocked()
    }

    /**
     * Callers must hold this object's lock.
     */
    private fun syncLocked() {
        val wanted = activeSubscribers.flatMap { coinIdsBySubscriber[it].orEmpty() }.toCollection(LinkedHashSet())
        if (wanted.isEmpty()) {
            // 1000 is the normal-closure code. Clearing sentCoinIds along with the socket means
            // the next non-empty want set starts over on a fresh connection.
            webSocket?.close(1000, null)
            webSocket = null
            sentCoinIds.clear()
            return
        }
        // This is the only place a socket gets opened, and only when something is wanted.
        val socket = webSocket ?: openLocked()
        val removed = sentCoinIds.minus(wanted)
        val added = wanted.minus(sentCoinIds)
        // Unsubscribe goes before subscribe. Example: with {btc, eth} sent and {eth, sol} wanted,
        // this sends unsubscribe [btc] and then subscribe [sol], and eth is not sent again.
        if (removed.isNotEmpty()) socket.send(subscriptionMessage("unsubscribe", removed))
        if (added.isNotEmpty()) socket.send(subscriptionMessage("subscribe", added))
        sentCoinIds.clear()
        // sentCoinIds becomes the wanted set right after the sends, without waiting for any reply.
        sentCoinIds.addAll(wanted)
    }

    /**
     * Runs under the caller's lock. newWebSocket returns before the connection is up, and OkHttp
     * queues any messages sent in the meantime.
     */
    private fun openLocked(): WebSocket {
        val url = marketWebSocketUrl()
        logger.d(LogTag, "connect url=$url")
        val socket = webSocketClient.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val quote = parseMarketTickerQuote(text)
                // Frames that do not parse as a quote are only logged, by their event name when
                // one can be read.
                if (quote != null) mutableQuotes.tryEmit(quote) else logger.d(LogTag, "event=${marketEventName(text)}")
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                logger.w(LogTag, "failure ${t.message}", t)
                forget(webSocket)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the server's close with the normal code and drops the socket at once,
                // rather than waiting for onClosed.
                webSocket.close(1000, null)
                forget(webSocket)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                forget(webSocket)
            }
        })
        webSocket = socket
        return socket
    }

    /**
     * A socket that failed or closed is dropped with the ids sent on it, so the next change opens
     * a new one and subscribes again.
     */
    @Synchronized
    private fun forget(socket: WebSocket) {
        // The identity check stops a late callback from a socket that has already been replaced or
        // closed by syncLocked from clearing the current one.
        if (webSocket !== socket) return
        webSocket = null
        sentCoinIds.clear()
    }

    /**
     * Example: event "subscribe" with ids [sol] gives
     * {"event":"subscribe","data":{"coin_ids":["sol"]}}.
     */
    private fun subscriptionMessage(event: String, coinIds: Collection<String>): String =
        JSONObject()
            .put("event", event)
            .put("data", JSONObject().put("coin_ids", JSONArray(coinIds.toList())))
            .toString()

    private companion object {
        const val LogTag = "MarketTickerWebSocket"
    }
}

/**
 * Example: " BTC " becomes "btc" and "   " becomes null, so callers can drop blank ids with
 * mapNotNull.
 */
fun String.toMarketCoinIdOrNull(): String? {
    return trim().lowercase().takeIf { it.isNotBlank() }
}

internal fun marketWebSocketUrl(): String {
    // The base comes from a system property with a built-in fallback, and trailing slashes are
    // trimmed before the scheme is swapped.
    val base = System.getProperty("dalvovex.market.wsBase", "https://api-host.example/").trimEnd('/')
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
    // The return null statements inside this inline lambda leave the whole function. Any
    // exception, such as one from malformed JSON, also ends in null through getOrNull.
    return runCatching {
        val json = JSONObject(message)
        // Only quote and snapshot events become quotes.
        if (json.optString("event") !in setOf("quote", "snapshot")) return null
        val data = json.optJSONObject("data") ?: return null
        // A missing symbol or price reads as an empty string and rejects the message; the symbol
        // is uppercased.
        val symbol = data.optString("symbol").uppercase()
        if (symbol.isBlank()) return null
        val price = data.optString("price")
        if (price.isBlank()) return null
        // coinId is trimmed and lowercased like toMarketCoinIdOrNull but may be empty. The three
        // 24h fields default to "", and an event_time_ms that is missing, zero or negative becomes
        // null.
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
 * Used only for logging; returns null for malformed JSON or a blank event.
 */
internal fun marketEventName(message: String): String? {
    return runCatching {
        JSONObject(message).optString("event").takeIf { it.isNotBlank() }
    }.getOrNull()
}
