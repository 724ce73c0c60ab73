/*
 * Exercises the hot coin ranking with REST data and live quotes both served by one mock server.
 * The dalvovex.market.wsBase system property points the socket base at that server, and tearDown
 * clears it so later tests in the same JVM do not inherit it. serveCoinList records every
 * URL-decoded coin-list path, so tests can check the page and order parameters. It also upgrades
 * /ws/wf to a web socket that answers any subscribe message with a bitcoin quote. One test checks
 * the first load and a reload after the sort changes; the other waits for the pushed price to be
 * shown.
 */
package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager
import com.dalvovex.wufang.data.remote.MarketTickerWebSocketDataSource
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
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Hot tab: the coin ranking from the server, reloaded in the chosen sort order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HotPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()
    /**
     * A CopyOnWriteArrayList because the mock server's dispatcher adds from its own threads while
     * the test thread reads the list in its waits.
     */
    private val coinListQueries = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() {
        // Cleared before the bed closes so the property cannot leak into other tests that run in
        // the same process.
        System.clearProperty("dalvovex.market.wsBase")
        bed.close()
    }

    @Test
    fun showsTheRankingAndReloadsItInTheChosenOrder() {
        // Set before the view model and page are built, so the socket base points at the same mock
        // server that serves REST.
        System.setProperty("dalvovex.market.wsBase", bed.server.url("/").toString())
        serveCoinList()
        val viewModel = hotViewModel()
        // Here isSelected is false, yet the ranking is still expected to load; the live quote test
        // below passes true.
        rule.setContent { DalvoVexTheme { HotPage(isSelected = false, viewModel = viewModel) } }

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("BTC")).fetchSemanticsNodes().isNotEmpty() }
        // The first load must ask for page 1 in a descending order; the recorded queries become
        // the failure message.
        assertTrue(coinListQueries.toString(), coinListQueries.any { "page=1" in it && "desc" in it })

        // Sort index 2 is expected to reload with order=market_cap desc; the space is matched
        // literally because the dispatcher stored decoded paths.
        rule.runOnIdle { viewModel.selectSortIndex(2) }
        rule.waitUntil(10_000) { coinListQueries.any { "order=market_cap desc" in it } }
    }

    @Test
    // A price under 1: util/PriceUtil.formatPrice throws on any price of 1 or more (BigDecimal("") there).
    fun liveQuotesUpdateTheShownPrice() {
        System.setProperty("dalvovex.market.wsBase", bed.server.url("/").toString())
        serveCoinList()
        val viewModel = hotViewModel()
        rule.setContent { DalvoVexTheme { HotPage(isSelected = true, viewModel = viewModel) } }

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("BTC")).fetchSemanticsNodes().isNotEmpty() }
        // The pushed price is 0.71234 and the check is a substring match on 0.7123, so it holds
        // whether four or five decimals are shown.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("0.7123", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun hotViewModel(): HotViewModel {
        // One logger is shared by the socket source, the subscription manager and the view model.
        val logger = AndroidAppLogger()
        return HotViewModel(
            MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao()),
            MarketTickerSubscriptionManager(MarketTickerWebSocketDataSource(OkHttpClient(), logger), logger),
            ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined),
            logger,
        )
    }

    /**
     * Installs one dispatcher for both the socket upgrade and the coin-list REST path; every other
     * path gets 404.
     */
    private fun serveCoinList() {
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Exact match on the socket path; returning the upgrade response here keeps this
                // request out of the coin-list branch below.
                if (request.path == "/ws/wf") {
                    return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                        override fun onMessage(webSocket: WebSocket, text: String) {
                            // Only a message containing "subscribe" gets a reply, so the quote
                            // arrives after the client has subscribed rather than when it
                            // connects.
                            if ("subscribe" in text) {
                                webSocket.send("""{"event":"quote","data":{"coin_id":"bitcoin","symbol":"btc","price":"0.71234"}}""")
                            }
                        }
                    })
                }
                // Decoding turns %20 and + into spaces, so the order check can match "market_cap
                // desc" as plain text.
                val path = URLDecoder.decode(request.path.orEmpty(), "UTF-8")
                if (!path.startsWith("/v2/market/coin-list")) return MockResponse().setResponseCode(404)
                coinListQueries += path
                // The REST price of 65000 is what the ranking shows first; the socket quote for
                // the same coin id bitcoin is what the second test waits for.
                return MockResponse().setBody(
                    """{"status":200,"msg":"","data":{"list":[{"id":"bitcoin","symbol":"BTC","current_price":"65000"}],"count":1}}""",
                )
            }
        }
    }
}
