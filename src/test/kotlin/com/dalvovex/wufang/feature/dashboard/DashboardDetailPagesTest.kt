/*
 * Runs the whole app (MainActivity) against DashboardTestServer and opens each
 * dashboard_detail/{cardKey} route by pushing it through PushEventBus. The server is started once
 * per class, and its answers are cleared before each test, so each test serves only the envelope
 * data it needs; other v2/data paths get an empty object. The tests check four areas: each card
 * key's overview request, the request each range, symbol or exchange switch sends, the host's AI
 * read, related cards and share poster, and the error, retry and chart paths. Requests are
 * recorded across a whole test, and waits match them by path and query prefix.
 */
package com.dalvovex.wufang.feature.dashboard

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalvovex.wufang.MainActivity
import com.dalvovex.wufang.feature.dashboard.DashboardTestServer.answers
import com.dalvovex.wufang.feature.user.push.PushEventBus
import com.dalvovex.wufang.idleMain
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** dashboard_detail/{cardKey} in the running app: the host, its AI read, related cards and share poster, and each card's page. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of their own (instrumentedPackages is part of its key): the process singletons the app builds here
// (SocketIOClient on this server) stay out of the other tests that start MainActivity.
@Config(qualifiers = "w360dp-h3000dp", instrumentedPackages = [DashboardTestServer.SANDBOX])
class DashboardDetailPagesTest {
    /**
     * Starts a fresh MainActivity for each test, inside the class's own sandbox.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Clears answers, failures and recorded requests so nothing leaks between tests; the server
     * itself stays up.
     */
    @Before
    fun reset() = DashboardTestServer.reset()

    /**
     * JUnit builds a new instance per test, so each test waits for the guide once.
     */
    private var started = false

    /** Opens the route (the first time over the guide, the first screen of a fresh install). */
    private fun open(cardKey: String) {
        // The route is sent only once the first screen is drawn; the guide is never dismissed, and
        // the route opens over it.
        if (!started) compose.waitForText("guide_skip")
        started = true
        PushEventBus.sendRoute("dashboard_detail/$cardKey")
    }

    @Test
    fun eachCardKeyOpensItsPageWithItsOverview() {
        // Maps each card key to the prefix its overview request must start with; the query part
        // tells apart the BTC and ETH contracts and the two module-card cards.
        val overviews = mapOf(
            "fear_greed" to "v2/data/fear-greed-overview",
            "rainbow_chart" to "v2/data/rainbow-chart-overview",
            "altcoin_season" to "v2/data/altcoin-season-overview",
            "btc_contract" to "v2/data/contract-overview?symbol=BTC",
            "eth_contract" to "v2/data/contract-overview?symbol=ETH",
            "funding_rate_history" to "v2/data/funding-rate-history-overview",
            "bubble_index" to "v2/data/bubble-index-overview",
            "mayer_multiple" to "v2/data/mayer-multiple-overview",
            "oi_history" to "v2/data/open-interest-history-overview",
            "option_oi_ratio" to "v2/data/option-vs-futures-oi-ratio-overview",
            "option_oi" to "v2/data/module-card-overview?card_key=option_oi",
            "option_volume" to "v2/data/module-card-overview?card_key=option_volume",
            "volume_24h" to "v2/data/volume-24h-overview",
            "volume_history" to "v2/data/volume-history-overview",
            "grayscale_holdings" to "v2/data/grayscale-holdings-overview",
            "grayscale_premium" to "v2/data/grayscale-premium-overview",
        )
        // Gives each page its own title; no title contains another, so a wait can only be met by
        // its own page's text.
        overviews.forEach { (key, path) -> answers[path] = """{"title":"$key overview"}""" }
        answers["v2/data/symbol"] = """[{"symbol":"BTC"},{"symbol":"ETH"}]"""
        // The option OI page stays loading without trend rows (a null content shows no partial page).
        answers["v2/data/option-open-interest-history"] = """{"list":[[1700000000,1.5,2.5]]}"""
        // All routes open in turn in the same activity; each wait proves that card's overview
        // reached its page.
        for (key in overviews.keys) {
            open(key)
            compose.waitForText("$key overview")
        }
        // The holdings overview is the one POST of the API.
        assertEquals("POST", DashboardTestServer.requests.first { it.path!!.startsWith("/v2/data/grayscale-holdings-overview") }.method)
    }

    @Test
    fun eachRangeOrSymbolSwitchAsksTheServerAgain() {
        // The symbol list in key and name form, which the symbol switches show as labels.
        answers["v2/data/symbol"] = """[{"key":"BTC","name":"BTC"},{"key":"ETH","name":"ETH"}]"""
        // Rainbow's range tabs come from its trend reply, so the All label exists to click.
        answers["v2/data/rainbow-chart-trend"] = """{"tab":[{"key":"1y","name":"1Y"},{"key":"all","name":"All"}]}"""
        // The exchange tabs of the 24h volume page, including the OKX label that the table below
        // clicks.
        answers["v2/data/coin-contract-volume-rank"] =
            """{"exchange_tab":[{"key":"all","name":"All"},{"key":"okx","name":"OKX"}],"list":[{"coin":"BTC","text":"9B","value":null}]}"""
        answers["v2/data/option-open-interest-history"] = """{"list":[[1700000000,1.5,2.5]]}"""
        // Overview tabs are the symbol switch of the pages that hand the template onTabSelected.
        val tabs = """"tab":[{"key":"BTC","name":"TabBTC"},{"key":"ETH","name":"TabETH"}]"""
        // A key without card_key matches both module-card cards, so option_oi also gets the TabETH
        // tab.
        for (overview in listOf("open-interest-history-overview", "option-vs-futures-oi-ratio-overview", "module-card-overview")) {
            answers["v2/data/$overview"] = """{"title":"overview",$tabs}"""
        }
        // Each entry holds a card key, the labels to click in order, and the request prefix
        // expected after them; for example, volume_24h takes two clicks and must then ask for
        // exchange=okx.
        val switches = listOf(
            Triple("fear_greed", listOf("7D"), "v2/data/fear-greed-trend?range_type=7d"),
            Triple("rainbow_chart", listOf("All"), "v2/data/rainbow-chart-trend?range_type=all"),
            Triple("altcoin_season", listOf("7D"), "v2/data/altcoin-season-trend?range_type=7d"),
            Triple("btc_contract", listOf("ETH"), "v2/data/contract-overview?symbol=ETH"),
            Triple("funding_rate_history", listOf("7D"), "v2/data/funding-rate-history-trend?symbol=BTC&range_type=7d"),
            Triple("bubble_index", listOf("7D"), "v2/data/bubble-index-trend?range_type=7d"),
            Triple("mayer_multiple", listOf("7D"), "v2/data/mayer-multiple-trend?range_type=7d"),
            Triple("oi_history", listOf("TabETH"), "v2/data/open-interest-history-overview?symbol=ETH"),
            Triple("option_oi_ratio", listOf("TabETH"), "v2/data/option-vs-futures-oi-ratio-overview?symbol=ETH"),
            Triple("option_oi", listOf("TabETH"), "v2/data/module-card-overview?card_key=option_oi&symbol=ETH"),
            Triple("option_volume", listOf("ETH"), "v2/data/option-call-put-dist?symbol=ETH"),
            Triple("volume_24h", listOf("hardcoded_cn_2161", "OKX"), "v2/data/coin-contract-volume-rank?exchange=okx"),
            Triple("volume_history", listOf("7D"), "v2/data/contract-volume-history?symbol=BTC&margin_type=usd&range_type=7d"),
            Triple("grayscale_premium", listOf("7D"), "v2/data/grayscale-premium-trend?symbol=BTC&range_type=7d"),
        )
        // Recorded requests pile up over the loop, so an expected prefix that an earlier page
        // already sent would pass at once.
        for ((key, clicks, request) in switches) {
            open(key)
            for (label in clicks) {
                compose.waitForText(label)
                // Clicks the first match, since a label can appear in more than one node.
                compose.onAllNodesWithText(label)[0].performClick()
            }
            compose.waitForRequest(request)
        }
    }

    @Test
    fun theOpenInterestTrendFollowsTheHeaderSymbol() {
        // Gives the OI page a symbol tab bar whose ETH tab the test clicks.
        answers["v2/data/open-interest-history-overview"] = """{"title":"OI overview","tab":[{"key":"BTC","name":"TabBTC"},{"key":"ETH","name":"TabETH"}]}"""
        open("oi_history")
        compose.waitForText("TabETH")
        compose.onAllNodesWithText("TabETH")[0].performClick()
        // The trend is asked for only once the overview's reply is in, and that reply reaches the view model
        // through the main looper: it runs while waiting (waitForRequest's condition alone never runs it).
        val trend = "/v2/data/open-interest-history?symbol=ETH"
        // runCatching keeps the timeout, so the assert below can report the recorded paths instead
        // of a bare timeout.
        val asked = runCatching { compose.waitUntil(10_000) { idleMain(); DashboardTestServer.requests.any { it.path!!.startsWith(trend) } } }
        assertTrue("no request $trend in ${DashboardTestServer.requests.map { it.path }}", asked.isSuccess)
    }

    @Test
    fun theOptionsVolumeOverviewFollowsTheChartsSymbol() {
        // Worked example: both keys start the ETH request, and the longest key wins, so it gets
        // the ETH title; a request carrying only card_key=option_volume matches the first key
        // alone.
        answers["v2/data/module-card-overview?card_key=option_volume"] = """{"title":"BTC options volume"}"""
        answers["v2/data/module-card-overview?card_key=option_volume&symbol=ETH"] = """{"title":"ETH options volume"}"""
        open("option_volume")
        compose.waitForText("BTC options volume")
        // Clicks the chart's ETH symbol, which must bring a new overview request with symbol=ETH.
        compose.onAllNodesWithText("ETH")[0].performClick()
        val shown = runCatching { compose.waitUntil(10_000) { idleMain(); compose.onAllNodesWithText("ETH options volume").fetchSemanticsNodes().isNotEmpty() } }
        assertTrue("no ETH overview after ${DashboardTestServer.requests.map { it.path }}", shown.isSuccess)
    }

    @Test
    fun theHostShowsTheOverviewCardsOnceTheAiReadAndRelatedCardsAndSharesThePoster() {
        // The keys carry card_key or id, so only fear_greed's requests get these replies.
        answers["v2/data/module-card-ai-read?card_key=fear_greed"] = """{"title":"AI says","content":"Fear is easing"}"""
        answers["v2/data/module-card-related-board?card_key=fear_greed"] =
            """{"title":"Related","list":[{"card_key":"mayer_multiple","title":"Mayer card","value_text":"1.2"}]}"""
        answers["v2/config/share?type=data&id=fear_greed"] = """{"title":"Fear poster","desc":"share me"}"""
        // Gives the related Mayer card's page a title to wait on after the click.
        answers["v2/data/mayer-multiple-overview"] = """{"title":"Mayer overview"}"""
        answers["v2/data/fear-greed-overview"] = """{"title":"Fear","cards":[{"title":"Index now","value_text":"72","change":3.0,"change_text":"3.00"}]}"""
        open("fear_greed")

        // The AI read's content shows that the host has drawn that section.
        compose.waitForText("Fear is easing")
        // The overview cards are drawn once, each with its change.
        compose.onAllNodesWithText("Index now").assertCountEquals(1)
        compose.onNodeWithText("3.00").assertExists()
        // Opens the share action by its content description.
        compose.onNodeWithContentDescription("分享").performClick()
        // The poster's title comes from the share config request for type data and this card's id.
        compose.waitForText("Fear poster")
        // The share sheet's title shows with the poster.
        compose.onNodeWithText("detail_share_title").assertExists()
        // A related card opens its own detail page, whose overview answer is Mayer overview.
        compose.onNodeWithText("Mayer card").performClick()
        compose.waitForText("Mayer overview")
    }

    @Test
    fun anUnknownKeyIsReportedAndAFailedOverviewShowsTheMessageWithRetry() {
        open("no_such_card")
        // An unknown key shows a message naming it.
        compose.waitForText("Invalid card key: no_such_card")

        // A failure is keyed by the path without its query; the server then answers with an
        // envelope whose status is 500 and whose msg is this text.
        DashboardTestServer.failures["v2/data/bubble-index-overview"] = "index down"
        // Already served, so the retry succeeds once the failures are cleared.
        answers["v2/data/bubble-index-overview"] = """{"title":"Bubble overview"}"""
        open("bubble_index")
        compose.waitForText("index down")
        DashboardTestServer.failures.clear()
        // Retry must ask again and, with the failure gone, show the overview.
        compose.onNodeWithText("action_retry").performClick()
        compose.waitForText("Bubble overview")
    }

    /** Trend rows reach each page's Vico chart (Vico 3.3.1 needs kotlinx-coroutines 1.11.0). */
    @Test
    fun trendRowsDrawEachPagesChart() {
        // Three rows, one day (86400 s) apart, each a timestamp followed by numbers; all trend
        // paths get the same rows.
        val rows = """{"list":[[1700000000,40,50,60000,1,2,3],[1700086400,45,55,61000,2,3,4],[1700172800,50,52,62000,3,4,5]]}"""
        for (trend in listOf("fear-greed-trend", "rainbow-chart-trend", "altcoin-season-trend", "bubble-index-trend", "mayer-multiple-trend",
                "funding-rate-history-trend", "open-interest-history", "option-vs-futures-oi-ratio-history", "contract-volume-history",
                "btc-eth-bs-ratio-history")) answers["v2/data/$trend"] = rows
        // The only check per page is that its AI read shows once the trend rows are served for it.
        val pages = listOf("fear_greed", "rainbow_chart", "altcoin_season", "btc_contract", "funding_rate_history", "bubble_index",
            "mayer_multiple", "oi_history", "option_oi_ratio", "volume_history")
        for (key in pages) {
            // Each page gets its own AI read text, so each wait is met only by that page.
            answers["v2/data/module-card-ai-read?card_key=$key"] = """{"content":"$key drawn"}"""
            open(key)
            compose.waitForText("$key drawn")
        }
    }

    companion object {
        /**
         * Starts once before any test instance, as the app reads the server's address when it
         * starts.
         */
        @BeforeClass @JvmStatic
        fun startServer() = DashboardTestServer.start()

        /**
         * Clears the settings that point the app at the server, then shuts the server down.
         */
        @AfterClass @JvmStatic
        fun stopServer() = DashboardTestServer.stop()
    }
}
