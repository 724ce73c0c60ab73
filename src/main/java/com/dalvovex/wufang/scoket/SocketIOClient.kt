/*
 * Keeps one process-wide Socket.IO connection that receives coin price lists and republishes them
 * on SocketEventBus, with two timers keeping it alive. connect() registers the listeners and
 * starts a 10 s reconnect check; once connected, the connect listener starts a 5 s heartbeat. Each
 * coin-data-list payload is parsed and price-converted on the socket thread, then posted on the
 * main thread. disconnect() stops both timers and removes the listeners, but keeps the socket
 * object for the next connect().
 */
package com.dalvovex.wufang.scoket

import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.data.bean.SocketEvent
import com.dalvovex.wufang.data.bean.SocketEventBus
import com.dalvovex.wufang.util.PriceUtil
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.Timer
import java.util.TimerTask

class SocketIOClient private constructor() {

    companion object {
        private const val TAG = "SocketIOClient"

        val instance: SocketIOClient
            get() = Holder.instance

        // MainActivity reads the instance through getInstance(); the JVM name keeps it apart from the
        // instance getter.
        @JvmName("instanceOf")
        fun getInstance(): SocketIOClient = instance
    }

    /**
     * The nested object is initialized on first access, so the single client and its socket are
     * built the first time instance is read.
     */
    private object Holder {
        val instance = SocketIOClient()
    }

    private var mSocket: Socket? = null
    private var timer: Timer? = null
    private var task: TimerTask? = null
    private val mainThreadExecutor = MainThreadExecutor()

    private var pingTimer: Timer? = null
    private var isReconnect = false

    private inner class ft_login(
        var access_token: String?,
        var active_id: String?,
        var platform: String?
    )

    /**
     * Runs on every connect, including reconnects; restarting here leaves exactly one heartbeat
     * timer per connection.
     */
    private val connectListener = Emitter.Listener {
        val connected = mSocket?.connected() ?: false
        AndroidAppLogger().e(TAG, "socket connected: $connected")
        stopPing()
        startPing()
    }

    private val coinDataListListener = Emitter.Listener { args ->
        try {
            // A missing or null first argument ends the callback without posting.
            val first = args?.getOrNull(0) ?: return@Listener
            val coinList = parseCoinList(first.toString())
            // An empty list posts no event, so subscribers never receive an empty update.
            if (coinList.isEmpty()) return@Listener
            // The three money fields are converted in place through PriceUtil before posting;
            // percentage changes and total_volume pass through as parsed.
            coinList.forEach { coin ->
                coin.current_price        = PriceUtil.getExchangeRatePrice(coin.current_price)
                coin.price_change_24h     = PriceUtil.getExchangeRatePrice(coin.price_change_24h)
                coin.market_cap           = PriceUtil.getExchangeRatePrice(coin.market_cap)
            }
            // Only the bus post hops to the main thread; parsing and conversion stay on the socket
            // thread.
            mainThreadExecutor.execute {
                SocketEventBus.post(SocketEvent.CoinEvent(coinList))
            }
        } catch (e: Exception) {
            // A JSONException or conversion failure drops just that message; the listener stays
            // registered.
            AndroidAppLogger().e(TAG, "coin-data-list parse error: ${e.message}")
        }
    }

    private val errnoListener = Emitter.Listener { args ->
        AndroidAppLogger().e(TAG, "errno >>>> ${args.contentToString()}")
    }

    /**
     * At construction mSocket is still null, so the socket is built here.
     */
    init {
        if (mSocket == null) {
            init()
        }
    }

    /**
     * If IO.socket throws, mSocket stays null and connect() tries init() again on each call.
     */
    private fun init() {
        try {
            val options = IO.Options()
            options.path = "/socket.io"
            options.secure = true
            options.forceNew = true
            options.reconnection = true
            // forceNew gives this client its own connection manager; the library's own retries run
            // alongside the 10 s check below.
            options.reconnectionAttempts = 50000

            // The dalvovex.socketio.host system property overrides the default host.
            mSocket = IO.socket(System.getProperty("dalvovex.socketio.host", "https://api.socket-host.example"), options)
        } catch (e: Exception) {
            AndroidAppLogger().e(TAG, "init error: ${e.message}")
        }
    }

    // ——————————— 连接 ———————————

    @Synchronized
    fun connect() {
        // Restarts the 10 s check on every call, including calls from that check, which
        // java.util.Timer allows; connect, ping and disconnect share one lock, so timer threads
        // and callers never overlap inside them.
        stopTime()
        startTime()
        if (mSocket == null) init()
        val socket = mSocket ?: return

        // Removing before adding keeps each listener registered once however often connect() runs.
        socket.off("connect", connectListener)
        socket.off("coin-data-list", coinDataListListener)
        socket.off("errno", errnoListener)

        socket.on("connect", connectListener)
        socket.on("coin-data-list", coinDataListListener)
        socket.on("errno", errnoListener)

        socket.connect()
    }

    // ——————————— 发送 ———————————

    fun emit() {
        // join and playback are sent only while connected; otherwise the call does nothing and
        // nothing is queued.
        val socket = mSocket ?: return
        if (socket.connected()) socket.emit("join", "join")
    }

    fun playback() {
        val socket = mSocket ?: return
        if (socket.connected()) {
            AndroidAppLogger().e(TAG, "playback >>>>")
            socket.emit("playback", "playback")
        }
    }

    /**
     * When the socket is down, the heartbeat stops and the reconnect check restarts, so connect()
     * runs about 10 s later.
     */
    @Synchronized
    fun ping() {
        val socket = mSocket
        if (socket != null && socket.connected()) {
            AndroidAppLogger().e(TAG, "heartbeat >>>>")
            socket.emit("sendNetwork", "")
        } else if (pingTimer != null) {
            stopPing()
            startTime()
        }
    }

    private fun startPing() {
        pingTimer?.cancel()
        pingTimer = Timer()
        // First heartbeat 5 s after connecting, then every 5 s.
        pingTimer!!.schedule(object : TimerTask() {
            override fun run() {
                try {
                    // Skips the send when stopPing() has already cleared the timer.
                    if (pingTimer != null) ping()
                } catch (e: Exception) {
                    AndroidAppLogger().e(TAG, "ping error: ${e.message}")
                }
            }
        }, 5_000L, 5_000L)
    }

    private fun stopPing() {
        pingTimer?.cancel()
        pingTimer = null
    }

    // ——————————— 断开 ———————————

    @Synchronized
    fun disconnect() {
        // Stopping both timers first keeps the reconnect check from calling connect() again right
        // after this disconnect.
        stopPing()
        stopTime()
        isReconnect = false
        mSocket?.run {
            off("connect", connectListener)
            off("coin-data-list", coinDataListListener)
            off("errno", errnoListener)
            disconnect()
        }
    }

    // ——————————— 重连调度 ———————————

    private fun startTime() {
        timer?.cancel()
        timer = Timer()
        task = object : TimerTask() {
            override fun run() {
                try {
                    if (!isConnect()) {
                        isReconnect = true
                        AndroidAppLogger().e(TAG, "socket reconnecting >>>>")
                        connect()
                    }
                } catch (e: Exception) {
                    AndroidAppLogger().e(TAG, "reconnect error: ${e.message}")
                }
            }
        }
        // First check 10 s after connect(), then every 10 s until stopTime() or the next
        // startTime().
        timer!!.schedule(task!!, 10_000L, 10_000L)
    }

    private fun stopTime() {
        timer?.cancel()
        timer = null
        task = null
    }

    /**
     * False also when the socket was never built.
     */
    fun isConnect(): Boolean = mSocket?.connected() == true
}
