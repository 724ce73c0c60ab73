/*
 * Checks how the market detail pages handle failure and edge cases, using DetailTestEnv's served
 * paths and request log. showExchange serves an exchange with a single comment and a count of 1,
 * builds the view model and waits for that comment. Most tests start from it and then change what
 * the server answers or whether a session exists. The chain and coin tests build their own view
 * models, so they can start with unserved paths or paged answers.
 */
package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import com.dalvovex.wufang.feature.market.ecochain.ChainDetailRoute
import com.dalvovex.wufang.feature.market.ecochain.ChainDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rules the market detail jobs rest on: error answers and retry, login-only actions, paging ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarketDetailRulesTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = DetailTestEnv()

    @After
    fun tearDown() = env.close()

    /**
     * onLogin is passed through so a test can count how often the page asks for a login.
     */
    private fun showExchange(onLogin: () -> Unit = {}) {
        env.serve("v2/exchanges/info", """{"id":"binance","name":"Binance","digest":"Largest venue"}""")
        // A count of 1 with one comment in the list is the paging-end case checked below.
        env.serve("v2/content-comment/list", """{"count":1,"list":[{"id":7,"content":"Deep liquidity","like_count":3}]}""")
        val viewModel = ExchangeDetailViewModel(env.args("exchangeId" to "binance"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { ExchangeDetailRoute(onBack = {}, onLogin = onLogin, viewModel = viewModel) }
        rule.waitForText("Deep liquidity")
    }

    @Test
    fun aPageWithNoAnswerShowsTheErrorAndRetryLoadsIt() {
        // Nothing is served for the chain info path before the page opens, so the first load fails
        // and load_failed is shown.
        val viewModel = ChainDetailViewModel(env.args("chainName" to "Solana"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { ChainDetailRoute(onBack = {}, onLogin = {}, onOpenHybridWeb = {}, onOpenChainDetail = {}, viewModel = viewModel) }
        rule.waitForText("load_failed")

        // Serving the info only now means the retry tap must issue a fresh request to get the
        // description.
        env.serve("v2/chain/info", """{"chain_name":"Solana","description":"Fast chain"}""")
        rule.onNodeWithText("action_retry").tap()
        rule.waitForText("Fast chain")
    }

    @Test
    fun followThatTheServerRefusesStaysUnfollowed() {
        env.login()
        showExchange()
        // Served after the page is shown and with status 500, so the page loads normally and only
        // the follow request fails.
        env.serve("front/v2/user/follow", "null", status = 500)
        rule.onNodeWithText("market_detail_follow").tap()
        rule.waitUntil(10_000) { env.requested("POST /front/v2/user/follow") }
        // Lets the failed answer be handled before checking that the follow label is still there.
        rule.waitForIdle()
        rule.onNodeWithText("market_detail_follow").assertExists()
    }

    @Test
    fun writingAndLikingCommentsWithoutLoginOpenLogin() {
        var logins = 0
        showExchange(onLogin = { logins++ })
        rule.onNodeWithText("market_detail_write_comment").tap()
        rule.onNodeWithText("赞 · 3").tap()
        // Both the write tap and the like tap must call onLogin, once each, giving 2.
        rule.runOnIdle { assertEquals(2, logins) }
        // The editor must stay closed and no like may be sent while there is no session.
        rule.onNodeWithText("detail_comment_send").assertDoesNotExist()
        assertTrue(env.requests.none { it.startsWith("POST /v2/content-comment/like") })
    }

    @Test
    fun commentPagingEndsWhenTheServersCountIsReached() {
        showExchange()
        // One comment of a count of one: no further page is offered.
        rule.onNodeWithText("查看全部 1 条评论").assertDoesNotExist()
    }

    @Test
    fun marketsPopupAsksPageByPageUntilAShortPage() {
        // Twenty rows, Venue 1 to Venue 20, fill a first page of page_size 20, while count 21 says
        // one more row exists.
        val markets = (1..20).joinToString(",") { """{"exchange_name":"Venue $it"}""" }
        env.serve("v2/market/project-basic-info", """{"coin_id":"bitcoin","name":"Bitcoin","description":"First digital cash"}""")
        env.serve("v2/market/project-exchange-distribution", """{"count":21,"list":[$markets]}""")
        // Page 2 holds one row, fewer than 20, so it is the last page.
        env.serve("v2/market/project-exchange-distribution", """{"count":21,"list":[{"exchange_name":"Last venue"}]}""", query = "page=2&")
        val viewModel = CoinDetailViewModel(env.args("coinId" to "bitcoin"), env.market, env.users, env.bed.sessionManager, env.ticker, env.rates, env.logger)
        rule.showPage {
            CoinDetailRoute(
                onBack = {}, onLogin = {}, onOpenCoinDetail = {}, onOpenSubscription = {}, onOpenHybridWeb = {},
                onOpenPriceChartFullscreen = { _, _, _ -> }, viewModel = viewModel,
            )
        }
        rule.waitForText("First digital cash")
        // The page's markets section shows the first rows too; the button opens the popup.
        rule.onNode(hasText("market_detail_markets") and hasClickAction()).tap()
        // Two Venue 1 nodes means one in the page's markets section and one in the popup, so the
        // popup has its first page.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Venue 1")).fetchSemanticsNodes().size == 2 }
        // The popup is the scrollable list that holds the venue rows.
        val popup = rule.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Venue", substring = true)))
        // Scrolling to index 20, just past the 20 loaded rows, is expected to ask for page 2 with
        // page_size 20.
        popup.performScrollToIndex(20)
        rule.waitUntil(10_000) { env.requested("GET /v2/market/project-exchange-distribution?coin_id=bitcoin&page=2&page_size=20") }
        popup.performScrollToIndex(21)
        rule.waitForText("Last venue")
        // After the short page, scrolling further must not ask for page 3.
        popup.performScrollToIndex(22)
        rule.waitForIdle()
        assertTrue(env.requests.toString(), env.requests.none { it.startsWith("GET /v2/market/project-exchange-distribution?coin_id=bitcoin&page=3") })
    }
}
