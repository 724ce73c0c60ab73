package com.dalvovex.wufang.feature.market

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.navigation.compose.rememberNavController
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.navigation.LocalNavController
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager
import com.dalvovex.wufang.data.remote.MarketTickerWebSocketDataSource
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.repository.DefaultUserRepository
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The detail pages' real data path (MarketRemoteDataSource, DefaultUserRepository, ExchangeRateCache) on
 * DataTestBed's MockWebServer. [serve] answers a path with the app's envelope around its data;
 * other paths get 404. Every request is kept in [requests] as "METHOD path body", URL-decoded.
 */
class DetailTestEnv {
    val bed = DataTestBed()
    private val answers = CopyOnWriteArrayList<Answer>()
    val requests = CopyOnWriteArrayList<String>()
    /** What the quote WebSocket sends on a subscribe (the setting dalvovex.market.wsBase points it here). */
    val quotes = CopyOnWriteArrayList<String>()
    val market = MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao())
    val users = DefaultUserRepository(
        UserRemoteDataSource(bed.api, bed.executor),
        bed.sessionManager,
        bed.userInfoDataSource,
        bed.database.userBehaviorIdDao(),
    )
    val rates = ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined)
    val logger = AndroidAppLogger()
    val ticker = MarketTickerSubscriptionManager(MarketTickerWebSocketDataSource(OkHttpClient(), logger), logger)

    init {
        bed.sessionManager.clearToken()
        System.setProperty("dalvovex.market.wsBase", bed.server.url("/").toString())
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path == "/ws/wf") return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                    override fun onMessage(webSocket: WebSocket, text: String) {
                        if ("subscribe" in text) quotes.forEach(webSocket::send)
                    }
                })
                val path = URLDecoder.decode(request.path.orEmpty(), "UTF-8")
                val body = request.body.readUtf8()
                requests += "${request.method} $path ${runCatching { URLDecoder.decode(body, "UTF-8") }.getOrDefault(body)}"
                val answer = answers.firstOrNull { path.substringBefore('?') == "/${it.path}" && it.query in path }
                    ?: return MockResponse().setResponseCode(404).setBody("""{"status":404,"msg":"none","data":null}""")
                return MockResponse().setBody("""{"status":${answer.status},"msg":"ok","data":${answer.data}}""")
            }
        }
    }

    private class Answer(val path: String, val query: String, val data: String, val status: Int)

    /** Answers [path] with [data] (and the envelope's [status]); the latest answer whose [query] part the request holds wins. */
    fun serve(path: String, data: String, query: String = "", status: Int = 200) { answers.add(0, Answer(path, query, data, status)) }

    fun args(vararg pairs: Pair<String, Any?>) = SavedStateHandle(mapOf(*pairs))

    fun login() = bed.sessionManager.saveToken("tok")

    fun requested(prefix: String) = requests.any { it.startsWith(prefix) }

    fun close() {
        System.clearProperty("dalvovex.market.wsBase")
        // The in-memory database stays open: the pages' ViewModels (never cleared here) may still run a Room
        // observer's first query after the test, and on a closed database that fails the next test.
        bed.server.shutdown()
    }
}

/** The page in the app's theme, with the NavController that DalvoVexApp provides. */
fun ComposeContentTestRule.showPage(content: @Composable () -> Unit) = setContent {
    CompositionLocalProvider(LocalNavController provides rememberNavController()) { DalvoVexTheme { content() } }
}

/** A click through the node's own action, so nodes below the fold or in a sheet's lower part are reached too. */
fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }
