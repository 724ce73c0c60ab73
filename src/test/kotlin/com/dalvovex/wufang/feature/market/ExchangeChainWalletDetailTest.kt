/*
 * Compose tests of the exchange, chain and wallet detail pages on DetailTestEnv. Each test serves
 * only the paths it needs and builds the view model from route arguments in a SavedStateHandle.
 * The tests check served text on screen and tap follow buttons, tabs, more links and list rows.
 * They then assert the request lines the env records, such as the follow POST body, query
 * parameters and the pages a popup asks for. One test changes the currency through
 * ExchangeRateCache and checks that the reload keeps the chosen news tab's content.
 */
package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import com.dalvovex.wufang.data.bean.ExchangeRate
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.market.ecochain.ChainDetailRoute
import com.dalvovex.wufang.feature.market.ecochain.ChainDetailViewModel
import com.dalvovex.wufang.idleMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Exchange detail exchange/{id}, chain detail chain/{name} and wallet-app detail wallet/{id}. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExchangeChainWalletDetailTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = DetailTestEnv()

    @After
    fun tearDown() = env.close()

    @Test
    fun exchangeShowsTheServersExchangeItsPlatformCoinAndRankingAndFollowsIt() {
        // The session is logged in, so following sends a request.
        env.login()
        env.serve("v2/exchanges/info", """{"id":"binance","name":"Binance","digest":"Largest venue"}""")
        env.serve("v2/exchanges/cex-ranking", """{"list":[{"id":"okx","rank":2,"name":"OKX"}],"count":1}""")
        // The follow call is answered with null data and envelope status 200.
        env.serve("front/v2/user/follow", "null")
        // There are two cycle tabs, each with a key and a shown value, and list is a single coin
        // object.
        env.serve("v2/exchanges/platform-coin", """{"tab":[{"key":"90d","value":"90D"},{"key":"30d","value":"30D"}],"list":{"symbol":"BNB","price_text":"$600"}}""")
        val viewModel = ExchangeDetailViewModel(env.args("exchangeId" to "binance"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { ExchangeDetailRoute(onBack = {}, onLogin = {}, viewModel = viewModel) }

        rule.waitForText("Largest venue")
        rule.onNodeWithText("market_detail_follow").tap()
        rule.waitForText("market_detail_following")
        // The decoded body carries the exchange id and type 4.
        assertTrue(env.requests.toString(), env.requests.any { it.startsWith("POST /front/v2/user/follow") && "object_id=binance&type=4" in it })

        // The platform coin section; its cycle tabs ask for the coin over the cycle tapped.
        rule.waitForText("$600")
        // Tapping the shown value 30D sends its key, 30d, as the cycle.
        rule.onNodeWithText("30D").tap()
        rule.waitUntil(10_000) { env.requested("GET /v2/exchanges/platform-coin?id=binance&cycle=30d") }

        // The ranking's first rows, then the whole ranking paged in its popup.
        rule.waitForText("OKX")
        rule.onNodeWithText("market_overview_more").tap()
        // There are two matches: the section's row and the popup's row.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("OKX")).fetchSemanticsNodes().size == 2 }
        // The popup asks for page 1 of the ranking with a page size of 20.
        assertTrue(env.requests.toString(), env.requested("GET /v2/exchanges/cex-ranking?page=1&page_size=20"))
    }

    @Test
    fun chainShowsTheServersChainAndTokensAndOpensASimilarChainAndItsDefiPages() {
        env.serve("v2/chain/info", """{"chain_name":"Solana","chain_layer":"L1","description":"Fast chain"}""")
        env.serve("v2/chain/similar-chains", """{"list":[{"similar_chain_name":"Sui"}]}""")
        env.serve("v2/chain/tokens", """{"native_token":{"symbol":"SOL","current_price_display":"$150"}}""")
        env.serve("v2/chain/profile", """{"cards":[{"title":"Active addresses","value":318000}]}""")
        // Twenty rows against a count of 21 leave one row for page 2.
        val firstPage = (1..20).joinToString(",") { """{"rank":$it,"protocol_name":"P$it"}""" }
        env.serve("v2/chain/defi", """{"list":[$firstPage],"count":21}""")
        // This answer is added later, so it wins for requests whose path holds page=2. Other DeFi
        // requests fall back to the page-1 answer, whose empty query matches any path.
        env.serve("v2/chain/defi", """{"list":[{"rank":21,"protocol_name":"Aave"}],"count":21}""", query = "page=2")
        var opened = ""
        val viewModel = ChainDetailViewModel(env.args("chainName" to "Solana"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { ChainDetailRoute(onBack = {}, onLogin = {}, onOpenHybridWeb = {}, onOpenChainDetail = { opened = it }, viewModel = viewModel) }

        rule.waitForText("Fast chain")
        rule.waitForText("$150")
        rule.waitForText("318000")
        // The chain name from the route is sent as chain_name.
        assertTrue(env.requests.toString(), env.requested("GET /v2/chain/info?chain_name=Solana"))
        rule.waitForText("Sui")
        rule.onNodeWithText("Sui").tap()
        // Tapping a similar chain hands its name to onOpenChainDetail.
        rule.runOnIdle { assertEquals("Sui", opened) }

        rule.waitForText("market_overview_more")
        rule.onNodeWithText("market_overview_more").tap()
        // Scrolling to the DeFi popup's end asks for page 2; its row shows once it is back.
        rule.waitUntil(10_000) {
            // The scroll is retried inside the wait because the popup's rows and its next page
            // arrive asynchronously; index 20 is one past page 1's last row.
            rule.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
            // The row text joins rank 21 and the protocol name.
            rule.onAllNodes(hasText("21. Aave")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun chainNewsMoreOpensTheNewsPopupAndTheEcosystemMoreShowsAllEcosystems() {
        env.serve("v2/chain/ecosystem", """{"ecosystems":[{"name":"Jupiter","count":3}]}""")
        env.serve("v2/chain/news-updates", """{"list":[{"title":"Firedancer ships"}]}""")
        val news = (1..20).joinToString(",") { """{"title":"Alpenglow vote $it"}""" }
        // Requests holding this query get a full page of 20 news items, and other news requests
        // get the single-item answer above.
        env.serve("v2/chain/news-updates", """{"list":[$news]}""", query = "tab=official&page=1&page_size=20")
        val viewModel = ChainDetailViewModel(env.args("chainName" to "Solana"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { ChainDetailRoute(onBack = {}, onLogin = {}, onOpenHybridWeb = {}, onOpenChainDetail = {}, viewModel = viewModel) }

        rule.waitForText("Firedancer ships")
        rule.waitForText("Jupiter")
        // This is served after the page has loaded, so only later requests, such as the popup's,
        // see two ecosystems.
        env.serve("v2/chain/ecosystem", """{"ecosystems":[{"name":"Jupiter","count":3},{"name":"Raydium","count":2}]}""")
        // The first more link opens the ecosystem popup and the second opens the news popup.
        rule.onAllNodes(hasText("market_overview_more"))[0].tap()
        rule.waitForText("Raydium")
        // The popup's request carries ecosystem_limit=0.
        assertTrue(env.requests.toString(), env.requested("GET /v2/chain/ecosystem?chain_name=Solana&ecosystem_limit=0"))
        // The popup opens at its first row and asks for no next page before its end is in view.
        rule.onAllNodes(hasText("market_overview_more"))[1].tap()
        rule.waitForText("Alpenglow vote 1")
        rule.onNodeWithText("Alpenglow vote 1").assertIsDisplayed()
        // A full first page alone must not bring a request for page 2.
        assertTrue(env.requests.toString(), env.requests.none { "page=2" in it })
    }

    @Test
    fun aCurrencyChangeKeepsTheChosenChainNewsTabOnItsOwnNews() {
        env.serve("v2/chain/info", """{"chain_name":"Solana","chain_layer":"L1","description":"Fast chain"}""")
        env.serve("v2/chain/news-updates", """{"list":[{"title":"Firedancer ships"}]}""")
        // Only requests holding tab=media get this answer.
        env.serve("v2/chain/news-updates", """{"list":[{"title":"Breakpoint recap"}]}""", query = "tab=media")
        val viewModel = ChainDetailViewModel(env.args("chainName" to "Solana"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { ChainDetailRoute(onBack = {}, onLogin = {}, onOpenHybridWeb = {}, onOpenChainDetail = {}, viewModel = viewModel) }

        rule.waitForText("Firedancer ships")
        rule.onNodeWithText("chain_detail_news_tab_media").tap()
        rule.waitForText("Breakpoint recap")
        // A new currency reloads every section, the first tab's news too, while the media tab stays chosen.
        runBlocking { env.rates.save(ExchangeRate("1", "7.1"), notifyCurrencyChanged = true) }
        // The reload's replies reach the view model through the main looper, which this condition runs.
        rule.waitUntil(10_000) {
            idleMain()
            // Two official-tab requests mean the first load plus the reload after the currency
            // change, and isLoading false means the reload has finished.
            env.requests.count { it.startsWith("GET /v2/chain/news-updates?id=Solana&tab=official") } == 2 &&
                (viewModel.uiState.value as? UiState.Success)?.data?.isLoading == false
        }
        // The media tab's news stays shown instead of the reloaded official news.
        rule.onNodeWithText("Breakpoint recap").assertExists()
        rule.onNodeWithText("Firedancer ships").assertDoesNotExist()
        runBlocking { env.rates.clear() }
    }

    @Test
    fun walletShowsTheServersWalletAndItsCommunityAndAsksTheAi() {
        env.serve("v2/wallet/wallet-detail", """{"id":3,"name":"Rabby","rating":"AA","intro":"Browser wallet"}""")
        env.serve("v2/wallet/wallet-ai-ask", """{"title":"Ask","questions":[{"id":1,"text":"Is Rabby safe?"}]}""")
        // Only requests holding this query get news, so the popup's request must carry
        // tab=security, page 1 and a page size of 20.
        env.serve("v2/wallet/wallet-news-updates", """{"list":[{"title":"Audit passed"}]}""", query = "tab=security&page=1&page_size=20")
        env.serve("v2/wallet/wallet-community-sentiment", """{"title":"Community","total_reviews":12,"top_comments":[{"author":"ann","content":"Clean approvals view"}]}""")
        var asked = ""
        val viewModel = WalletDetailViewModel(env.args("walletId" to "3"), env.market, env.users, env.bed.sessionManager, env.rates)
        // onAskAi receives the tapped question's text.
        rule.showPage { WalletDetailRoute(onBack = {}, onLogin = {}, onAskAi = { asked = it }, viewModel = viewModel) }

        rule.waitForText("Browser wallet")
        rule.waitForText("Clean approvals view")
        rule.waitForText("Is Rabby safe?")
        rule.onNodeWithText("Is Rabby safe?").tap()
        rule.runOnIdle { assertEquals("Is Rabby safe?", asked) }
        // The news "more" opens the news popup, which asks for its first tab's first page.
        rule.onNodeWithText("market_overview_more").tap()
        rule.waitForText("Audit passed")
    }

    @Test
    // Without server tabs the news section falls back to the built-in tabs and their keys.
    fun walletNewsTabWithoutServerTabsShowsItsNews() {
        env.serve("v2/wallet/wallet-detail", """{"id":3,"name":"Rabby","rating":"AA","intro":"Browser wallet"}""")
        // This answers only requests for the official tab's first page of 20.
        env.serve("v2/wallet/wallet-news-updates", """{"list":[{"title":"Key rotation notice"}]}""", query = "tab=official&page=1&page_size=20")
        val viewModel = WalletDetailViewModel(env.args("walletId" to "3"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { WalletDetailRoute(onBack = {}, onLogin = {}, onAskAi = {}, viewModel = viewModel) }

        rule.waitForText("Browser wallet")
        // This is the built-in tab label, and its key, official, must reach the request for the
        // served news to show.
        rule.onNodeWithText("market_wallet_news_official").tap()
        rule.waitForText("Key rotation notice")
    }
}
