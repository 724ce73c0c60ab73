/*
 * Drives WatchlistPage against the test bed's mock server in three cases: logged out, logged in
 * with custom groups to reorder, and switching the time option. Each test queues JSON answers with
 * bed.enqueue before building the view model, so they must be queued in the order the page sends
 * its requests. viewModel() connects a remote data source, the bed's session manager, a ticker
 * subscription manager over a web-socket data source, and the rate cache. It also points the
 * web-socket base at the mock server through a system property, which tearDown clears.
 */
package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager
import com.dalvovex.wufang.data.remote.MarketTickerWebSocketDataSource
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Watchlist tab: logged out, recommended coins whose adding asks for a login; logged in, the group reorder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WatchlistPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()

    @After
    fun tearDown() {
        // Cleared before the bed closes, so no later test in the same JVM picks up this server's
        // address.
        System.clearProperty("dalvovex.market.wsBase")
        bed.close()
    }

    private fun viewModel(): WatchlistViewModel {
        // The market web-socket base becomes the mock server's root URL.
        System.setProperty("dalvovex.market.wsBase", bed.server.url("/").toString())
        val logger = AndroidAppLogger()
        return WatchlistViewModel(
            MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao()),
            bed.sessionManager,
            MarketTickerSubscriptionManager(MarketTickerWebSocketDataSource(OkHttpClient(), logger), logger),
            ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined),
            logger,
        )
    }

    @Test
    fun loggedOutShowsRecommendedCoinsAndAddAsksForLogin() {
        bed.enqueue("""{"status":200,"msg":"","data":{"list":[{"id":"solana","symbol":"SOL","current_price":"150.5"}],"count":1}}""")
        val viewModel = viewModel()
        var loginRequests = 0
        rule.setContent { DalvoVexTheme { WatchlistPage(isSelected = false, onLogin = { loginRequests++ }, viewModel = viewModel) } }

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("SOL")).fetchSemanticsNodes().isNotEmpty() }
        // takeRequest returns the first recorded request, so the recommended coin list must be the
        // page's first call, on page 1 with a page size of 5.
        assertEquals("/v2/market/coin-list?page=1&page_size=5", bed.server.takeRequest().path)
        rule.onNodeWithText("market_watchlist_add_selected").performClick()
        // Logged out, tapping add only calls onLogin, exactly once.
        assertEquals(1, loginRequests)
    }

    @Test
    fun aCustomGroupDraggedByItsHandleSendsTheNewOrder() {
        // A saved token makes the session logged in, so the page asks for the groups rather than
        // the recommendations.
        bed.sessionManager.saveToken("tok")
        // The three queued answers serve the group list, an empty coin list and the order update,
        // in that order; All, with id 0, has no handle.
        bed.enqueue("""{"status":200,"msg":"","data":{"list":[{"id":0,"name":"All"},{"id":11,"name":"Majors"},{"id":12,"name":"Memes"}]}}""")
        bed.enqueue("""{"status":200,"msg":"","data":{"list":[],"count":0}}""")
        bed.enqueue("""{"status":200,"msg":"","data":null}""")
        val viewModel = viewModel()
        rule.setContent { DalvoVexTheme { WatchlistPage(isSelected = false, viewModel = viewModel) } }

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("market_watchlist_manage_groups")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("market_watchlist_manage_groups").performClick()
        // Each custom group shows its handle; a long press on Majors' handle and a drag below Memes reorders them.
        val handle = rule.onAllNodesWithText("≡", useUnmergedTree = true).assertCountEquals(2)[0]
        // The wait of the long press counts only before a later event of the same block; the rows move between blocks.
        handle.performTouchInput { down(center); advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100); moveBy(Offset(0f, 1f)) }
        // Eight steps of 12dp move the handle 96dp down in total, after the 1px nudge that started
        // the drag.
        repeat(8) { handle.performTouchInput { moveBy(Offset(0f, 12.dp.toPx())) } }
        handle.performTouchInput { up() }
        // requestCount covers every request so far; the order update is the last of the first
        // three.
        rule.waitUntil(10_000) { bed.server.requestCount >= 3 }
        val order = (1..3).map { bed.server.takeRequest() }.last()
        assertEquals("/user/group-order", order.path)
        // The form body lists the ids in their new order, Memes (12) before Majors (11), with the
        // comma encoded as %2C.
        assertEquals("ids=12%2C11", order.body.readUtf8())
        // The drop's settling runs out before the test ends: left running, it stalled later tests' compositions.
        rule.mainClock.advanceTimeBy(2_000); rule.waitForIdle()
    }

    @Test
    fun theThirdTimeOptionShowsTheSevenDayChangeTheListCarries() {
        bed.sessionManager.saveToken("tok")
        bed.enqueue("""{"status":200,"msg":"","data":{"list":[{"id":0,"name":"All"}]}}""")
        // The one coin carries both a 24h and a 7d change; the page first shows the 24h value with
        // a plus sign.
        bed.enqueue("""{"status":200,"msg":"","data":{"list":[{"id":"bitcoin","symbol":"BTC","price_change_percentage_24h":"1.37","price_change_percentage_7d":"4.1"}],"count":1}}""")
        val viewModel = viewModel()
        rule.setContent { DalvoVexTheme { WatchlistPage(isSelected = false, viewModel = viewModel) } }

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("+1.37")).fetchSemanticsNodes().isNotEmpty() }
        // The first node showing 24H is the time selector. Only two answers are queued, so the
        // +4.1 after choosing 7D comes from the list that is already loaded.
        rule.onAllNodesWithText("24H")[0].performClick()
        rule.onNodeWithText("7D").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("+4.1")).fetchSemanticsNodes().isNotEmpty() }
    }
}
