/*
 * Compose tests of the coin detail page and its full-screen price chart on DetailTestEnv. showCoin
 * serves the coin's basic info, its exchange distribution and an empty collect answer, then builds
 * CoinDetailViewModel from the env's data sources. It shows CoinDetailRoute and waits for the
 * description. A test serves any extra paths before calling it, because the newest answer for a
 * path wins. Assertions read the rendered text and the env's request lines, which hold method,
 * decoded path and body.
 */
package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Coin detail coin/{id} and its full-screen price chart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoinDetailTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = DetailTestEnv()

    @After
    fun tearDown() = env.close()

    /**
     * The callbacks default to no-ops, and the view model is returned so a test can use it.
     */
    private fun showCoin(
        onLogin: () -> Unit = {},
        onNewSubscription: (String) -> Unit = {},
        onOpenHybridWeb: (String) -> Unit = {},
    ): CoinDetailViewModel {
        env.serve(
            "v2/market/project-basic-info",
            """{"coin_id":"bitcoin","name":"Bitcoin","symbol":"BTC","description":"First digital cash","current_price_text":"$89,000",
            "price_change_24h_text":"+$1,200","price_change_percentage_24h_text":"+1.38%"}""",
        )
        env.serve("v2/market/project-exchange-distribution", """{"count":1,"list":[{"exchange_name":"Binance","pair":"BTC/USDT","price_text":"$89,001"}]}""")
        env.serve("user/collect-coins", "null")
        // The route argument coinId arrives through a SavedStateHandle that the env builds.
        val viewModel = CoinDetailViewModel(env.args("coinId" to "bitcoin"), env.market, env.users, env.bed.sessionManager, env.ticker, env.rates, env.logger)
        // onNewSubscription is passed to the route as onOpenCoinDetail.
        rule.showPage {
            CoinDetailRoute(
                onBack = {}, onLogin = onLogin, onOpenCoinDetail = onNewSubscription, onOpenSubscription = {}, onOpenHybridWeb = onOpenHybridWeb,
                onOpenPriceChartFullscreen = { _, _, _ -> }, viewModel = viewModel,
            )
        }
        // Once the description shows, the basic info has loaded.
        rule.waitForText("First digital cash")
        return viewModel
    }

    @Test
    fun showsTheServersCoinAndItsMarkets() {
        showCoin()
        rule.onNodeWithText("$89,000").assertExists()
        rule.onNodeWithText("+1.38%").assertExists()
        // The first markets from the detail load, then all of them in the markets popup.
        rule.waitForText("Binance")
        rule.onNodeWithText("market_overview_more").tap()
        // There are two matches: the row in the section and the same row in the popup.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Binance")).fetchSemanticsNodes().size == 2 }
        // The popup asks for page 1 with a page size of 20.
        assertTrue(env.requests.toString(), env.requested("GET /v2/market/project-exchange-distribution?coin_id=bitcoin&page=1&page_size=20"))
    }

    @Test
    fun newsMoreOpensTheNewsPopupOnTheFirstTab() {
        // This is served before showCoin so the page's first load finds it.
        env.serve("v2/exchanges/common-dynamic-news", """{"tabs":[{"key":"media","name":"Media"}],"list":[{"title":"Halving nears"}]}""")
        showCoin()
        rule.waitForText("Halving nears")
        // The news section's more link is the last of the page's more links.
        rule.onAllNodes(hasText("market_overview_more")).onLast().tap()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Halving nears")).fetchSemanticsNodes().size == 2 }
        // The popup opens on the first served tab's key, media.
        assertTrue(env.requests.toString(), env.requested("GET /v2/exchanges/common-dynamic-news?type=coin&id=bitcoin&tab=media&page=1&page_size=20"))
    }

    @Test
    fun aLiveQuoteReplacesTheShownPriceAndChange() {
        // The quote is queued before the page opens, and the env's WebSocket sends it back when
        // the page subscribes.
        env.quotes += """{"event":"quote","data":{"coin_id":"bitcoin","symbol":"btc","price":"0.71234","price_change_pct_24h":"7.48"}}"""
        showCoin()
        rule.waitForText("0.71234")
        // The live change 7.48 shows with a plus sign and three decimals.
        rule.waitForText("+7.480%")
    }

    @Test
    // Market data with only some of its keys goes through the adapter's defaults constructor.
    fun marketDataAndRelatedLinksOfTheServerShowAndALinkOpensInTheHybridPage() {
        env.serve("v2/market/project-market-data", """{"coin_id":"bitcoin","market_cap_text":"$1.77T"}""")
        env.serve("v2/market/related-links", """{"coin_id":"bitcoin","list":[{"key":"website","name":"Website","url":"https://bitcoin.example"}]}""")
        var opened = ""
        showCoin(onOpenHybridWeb = { opened = it })
        rule.waitForText("$1.77T")
        rule.waitForText("market_detail_links")
        rule.onNodeWithText("Website").tap()
        rule.runOnIdle { assertEquals("https://bitcoin.example", opened) }
    }

    @Test
    fun watchlistToggleSendsTheCollectRequest() {
        env.login()
        showCoin()
        rule.onNodeWithText("follow").tap()
        rule.waitForText("followed")
        // The POST body, URL-decoded by the env, must carry the coin id and status 1.
        assertTrue(env.requests.toString(), env.requests.any { it.startsWith("POST /user/collect-coins") && "ids=bitcoin&status=1" in it })
    }

    @Test
    // DalvoVexApp hands the coin to new_subscription (login-guarded) through onOpenCoinDetail.
    fun subscribeOpensANewSubscriptionForTheCoin() {
        env.login()
        var subscribedCoin = ""
        showCoin(onNewSubscription = { subscribedCoin = it })
        rule.onNodeWithText("market_detail_subscribe").tap()
        rule.runOnIdle { assertEquals("bitcoin", subscribedCoin) }
    }

    @Test
    fun watchlistToggleWithoutLoginOpensLogin() {
        var loginOpened = false
        // DetailTestEnv clears the token at start, so this session is logged out.
        showCoin(onLogin = { loginOpened = true })
        rule.onNodeWithText("follow").tap()
        rule.runOnIdle { assertTrue(loginOpened) }
        // No collect request is sent while logged out.
        assertTrue(env.requests.none { it.startsWith("POST /user/collect-coins") })
    }

    @Test
    fun fullscreenChartLoadsTheKlineOfTheChosenInterval() {
        env.serve("v2/market/kline", """{"coin_id":"bitcoin","symbol":"BTCUSDT","list":[]}""")
        // The chart opens on the 4h interval in Line mode.
        val viewModel = CoinPriceFullscreenViewModel(env.args("coinId" to "bitcoin", "interval" to "4h", "mode" to "Line"), env.market, env.rates)
        rule.showPage { CoinPriceFullscreenRoute(onBack = {}, viewModel = viewModel) }

        rule.waitForText("BTCUSDT")
        assertTrue(env.requests.toString(), env.requested("GET /v2/market/kline?coin_id=bitcoin&interval=4h"))
        rule.onNodeWithText("1W").tap()
        // Tapping 1W loads the kline again with that interval.
        rule.waitUntil(10_000) { env.requested("GET /v2/market/kline?coin_id=bitcoin&interval=1W") }
    }
}
