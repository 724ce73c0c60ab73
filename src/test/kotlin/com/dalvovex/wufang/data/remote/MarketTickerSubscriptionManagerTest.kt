/*
 * Drives MarketTickerSubscriptionManager over a real MarketTickerWebSocketDataSource connected to
 * a MockWebServer WebSocket whose listener records every text frame and close in one queue. A
 * single test walks through the manager's rules in sequence. A subscriber's coin list is
 * normalized. The socket opens only on activation and sends one subscribe. A quote pushed from the
 * server comes out of manager.quotes. A second subscriber adds only coins not yet held. Removal
 * unsubscribes coins nobody else holds. Deactivating the last active subscriber closes the socket.
 * Frames are read with next() in the order sent, so each assert depends on the steps before it.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.logging.AndroidAppLogger
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The subscription manager on the real quote WebSocket data source, pointed at a local
 * MockWebServer by the dalvovex.market.wsBase setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarketTickerSubscriptionManagerTest {
    private val server = MockWebServer()
    /**
     * Filled on the server's listener thread and drained by the test thread; the blocking queue
     * lets next() wait for frames.
     */
    private val received = LinkedBlockingQueue<String>()
    /**
     * Set in onOpen; it is read only after the subscribe frame has been received, by which point
     * the socket is open.
     */
    private lateinit var serverSocket: WebSocket

    @After
    fun tearDown() {
        System.clearProperty("dalvovex.market.wsBase")
        server.shutdown()
    }

    /**
     * Yields "<nothing>" instead of null after five seconds, so a missing frame fails as a
     * readable assertEquals mismatch.
     */
    private fun next(): String = received.poll(5, TimeUnit.SECONDS) ?: "<nothing>"

    @Test
    fun onlyActiveSubscribersCoinsAreSubscribedAndQuotesFlowBack() = runBlocking {
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                serverSocket = webSocket
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                received.add(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Closes go into the same queue as messages, so their order relative to subscribe
                // frames can be asserted.
                received.add("closed $code")
                webSocket.close(code, null)
            }
        }))
        server.start()
        // Set before the data source is built; the request path asserted below is "/ws/wf" under
        // this base.
        System.setProperty("dalvovex.market.wsBase", server.url("/").toString())
        val manager = MarketTickerSubscriptionManager(
            MarketTickerWebSocketDataSource(OkHttpClient(), AndroidAppLogger()),
            AndroidAppLogger(),
        )

        // " BTC ", "btc", "" and "eth" must reduce to btc and eth: trimmed, lower-cased,
        // duplicates and blanks dropped, as the subscribe frame below shows.
        manager.updateSubscriptions("hot", listOf(" BTC ", "btc", "", "eth"))
        // A registered but inactive subscriber counts for nothing, so no connection is made yet.
        assertFalse("an inactive subscriber subscribes nothing", manager.isSubscribed("btc"))
        manager.setActive("hot", true)
        // The upper-case lookup succeeds as well, so isSubscribed matches regardless of case.
        assertTrue(manager.isSubscribed("BTC"))
        assertEquals("/ws/wf", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertEquals("""{"event":"subscribe","data":{"coin_ids":["btc","eth"]}}""", next())

        // The collector starts on IO before the quote is sent, and the sleep gives it time to
        // begin collecting before the single quote goes out.
        val quote = async(Dispatchers.IO) { withTimeout(5_000) { manager.quotes.first() } }
        Thread.sleep(200)
        serverSocket.send("""{"event":"quote","data":{"coin_id":"BTC","symbol":"btc","price":"65000"}}""")
        // The expected symbol is upper case although the frame's symbol field is "btc".
        assertEquals("BTC" to "65000", quote.await().let { it.symbol to it.price })

        manager.updateSubscriptions("watch", listOf("eth", "sol"))
        manager.setActive("watch", true)
        // eth is already subscribed through "hot", so only sol goes out.
        assertEquals("""{"event":"subscribe","data":{"coin_ids":["sol"]}}""", next())
        manager.removeSubscriber("hot")
        // eth stays subscribed because "watch" still holds it.
        assertEquals("""{"event":"unsubscribe","data":{"coin_ids":["btc"]}}""", next())
        manager.setActive("watch", false)
        // With no active subscriber left, the socket is closed with the normal code 1000 and no
        // unsubscribe frame is sent first.
        assertEquals("closed 1000", next())
        assertFalse(manager.isSubscribed("eth"))
    }
}
