/*
 * Checks one answer round of the chat data source against a WebSocket served by the test bed's
 * MockWebServer. Without a saved token the flow must yield a single Error. With a token, the
 * server's scripted frames must come out in order as Progress, Content and Done events. The chat
 * URL is a system property that is set before the data source is built and cleared in tearDown.
 * The last check reads the recorded upgrade request to see the token carried in the query.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.dto.ChatContentContext
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An AI answer round over the chat WebSocket, pointed at a local MockWebServer by the
 * dalvovex.chat.wsUrl setting: server events become ChatStreamEvents until done.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox: ChatRemoteDataSource reads the chat URL setting once per class loader.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.dalvovex.wufang.data.remote"])
class ChatRemoteDataSourceTest {
    private val bed = DataTestBed()

    @After
    fun tearDown() {
        // Clearing the property keeps this server's URL from reaching later tests in the same JVM.
        System.clearProperty("dalvovex.chat.wsUrl")
        bed.close()
    }

    @Test
    fun answerRoundMapsServerEventsAndNeedsALogin() = runBlocking {
        System.setProperty("dalvovex.chat.wsUrl", bed.server.url("/ws/chat").toString().replaceFirst("http", "ws"))
        val chat = ChatRemoteDataSource(bed.api, bed.executor, bed.sessionManager, OkHttpClient(), AndroidAppLogger())
        // No token is saved and no server reply is queued yet; single() also fails if more than
        // one event arrives.
        val noLogin = chat.streamContentAnswer("why?", ChatContentContext.News("12")).toList()
        assertTrue(noLogin.single() is ChatStreamEvent.Error)

        // The scripted server answers only once the client's first message arrives, then sends its
        // five frames at once.
        bed.server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                webSocket.send("""{"type":"node_start","label":"检索"}""")
                webSocket.send("""{"type":"content","content":"BTC "}""")
                // tool_end has no entry in the expected list below, so the mapping must drop it.
                webSocket.send("""{"type":"tool_end"}""")
                webSocket.send("""{"type":"content","content":"up"}""")
                webSocket.send("""{"type":"done","thread_id":"t-7"}""")
            }

            // Echoing the close code completes the close handshake so the socket shuts down.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }
        }))
        bed.sessionManager.saveToken("tok")
        // toList returns only when the flow completes, which must happen after done; the timeout
        // turns a hang into a failure.
        val events = withTimeout(5_000) { chat.streamContentAnswer("why?", ChatContentContext.News("12")).toList() }
        // Each content frame stays its own event rather than being joined, and thread_id becomes
        // the Done value.
        assertEquals(
            listOf(
                ChatStreamEvent.Progress("检索"), ChatStreamEvent.Content("BTC "),
                ChatStreamEvent.Content("up"), ChatStreamEvent.Done("t-7"),
            ),
            events,
        )
        // Being the first request the server recorded, this also shows the no-login round never
        // connected.
        assertEquals("/ws/chat?token=tok", bed.server.takeRequest(5, TimeUnit.SECONDS)!!.path)
    }
}
