/*
 * Renders the overview tab against a mock server that answers the top-coins path by exact match
 * and the whale position-heat path by prefix, and returns 500 for every other path. The sections
 * fed by those other requests therefore fail, and the test expects the page still to show the two
 * served sections. It waits for ETH and taps it to check that the coin id is passed out. It then
 * scrolls the first scrollable container to the SOL row and checks its long and short percentages.
 * As in the hot tab test, wsBase points at the mock server and tearDown clears it.
 */
package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager
import com.dalvovex.wufang.data.remote.MarketTickerWebSocketDataSource
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Overview tab: its hot-coin strip and whale heat from the server; a coin opens its detail. Failed sections stay out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarketOverviewPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()

    @After
    fun tearDown() {
        // Cleared before the bed closes so the property cannot leak into other tests that run in
        // the same process.
        System.clearProperty("dalvovex.market.wsBase")
        bed.close()
    }

    @Test
    fun showsHotCoinsAndWhaleHeatAndOpensACoin() {
        System.setProperty("dalvovex.market.wsBase", bed.server.url("/").toString())
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/v2/market/top-coins") {
                    MockResponse().setBody("""{"status":200,"msg":"","data":{"list":[{"id":"ethereum","symbol":"ETH","current_price":"3000"}]}}""")
                } else if (request.path.orEmpty().startsWith("/v2/whales/position-heat")) {
                    MockResponse().setBody("""{"status":200,"msg":"","data":{"list":[{"symbol":"SOL","long_pct_display":"62%","short_pct_display":"38%"}]}}""")
                } else {
                    // Every path not listed above gets a server error, which the failing sections
                    // must absorb without hiding the served ones.
                    MockResponse().setResponseCode(500)
                }
        }
        val logger = AndroidAppLogger()
        val viewModel = MarketOverviewViewModel(
            MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao()),
            MarketTickerSubscriptionManager(MarketTickerWebSocketDataSource(OkHttpClient(), logger), logger),
            ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined),
            logger,
        )
        // Set by the coin callback; expected to receive the id ethereum, not the shown symbol ETH.
        var opened: String? = null
        rule.setContent {
            DalvoVexTheme { MarketOverviewPage(isSelected = false, onNavigateToCoinDetail = { opened = it }, viewModel = viewModel) }
        }

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("ETH")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("ETH").performClick()
        assertEquals("ethereum", opened)
        // The heat row may lie below the visible area, so the first scrollable container is
        // scrolled until SOL is shown.
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("SOL"))
        // The shown text joins the two display fields, 62% and 38%, with two spaces between them.
        rule.onNodeWithText("62%  38%").assertExists()
    }
}
