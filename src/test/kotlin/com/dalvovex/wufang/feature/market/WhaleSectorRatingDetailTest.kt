/*
 * Renders the whale, sector and rating detail routes over DetailTestEnv, whose serve stubs a
 * server path with a JSON answer and whose requests and requested show what was sent. Each test
 * builds its view model directly from the env's market and user sources, session manager and rate
 * cache, shows it with showPage, and waits for server text before it asserts. showWhale is shared
 * by both whale tests; it waits for the displayed address, so every later step runs after the
 * detail answer is in. The sector tests also check that a performance range is requested again
 * after a currency change.
 */
package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import com.dalvovex.wufang.data.bean.ExchangeRate
import com.dalvovex.wufang.feature.market.rating.RatingDetailRoute
import com.dalvovex.wufang.feature.market.rating.RatingDetailViewModel
import com.dalvovex.wufang.feature.market.sector.SectorDetailRoute
import com.dalvovex.wufang.feature.market.sector.SectorDetailViewModel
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

/** Whale detail whale/{id}, sector detail sector/{id} and rating detail rating/{coinId}. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WhaleSectorRatingDetailTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = DetailTestEnv()

    @After
    fun tearDown() = env.close()

    /** DalvoVexApp sends the tracked wallet to new_subscription (login-guarded) through onOpenWhaleDetail. */
    private fun showWhale(onLogin: () -> Unit = {}, onTrack: (String, String) -> Unit) {
        // The ellipsis in address_display is the text showWhale waits for, so it marks the detail
        // as shown.
        env.serve("v2/whales/detail", """{"display_name":"Orca Fund","address":"0xabc","address_display":"0xabc…"}""")
        val viewModel = WhaleDetailViewModel(env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage {
            WhaleDetailRoute(whaleId = "ethereum:0xabc", onBack = {}, onLogin = onLogin, onOpenWhaleDetail = onTrack, onOpenSubscription = {}, viewModel = viewModel)
        }
        rule.waitForText("0xabc…")
    }

    @Test
    fun whaleShowsTheServersWhaleItsAssetClassesAndCasesAndTracksItsWallet() {
        // Logged in, the subscribe tap goes to onTrack rather than onLogin.
        env.login()
        env.serve("v2/whales/asset-classes", """{"list":[{"label":"Stablecoins","color":"#26A17B","value_usd":4200,"allocation_display":"42%"}]}""")
        env.serve("v2/whales/classic-position-cases", """{"list":[{"title":"ETH swing","symbol":"ETH","result_display":"+38%"}]}""")
        env.serve("v2/whales/recent-transactions", """{"list":[{"activity_type_name":"Buy ETH","activity_time":"12-15"}]}""")
        var tracked = ""
        // onTrack receives the address and display name, which tracked joins with a space.
        showWhale { address, name -> tracked = "$address $name" }
        // whaleId ethereum:0xabc is split at the colon: the address and the blockchain are sent as
        // separate query parameters.
        assertTrue(env.requests.toString(), env.requested("GET /v2/whales/detail?address=0xabc&blockchain=ethereum"))
        rule.onNodeWithText("Orca Fund").assertExists()
        // The asset classes: a donut and one row per class.
        rule.waitForText("Stablecoins")
        rule.onNodeWithText("42%").assertExists()
        // The recent transactions, without the loading line once they are in.
        rule.waitForText("Buy ETH")
        rule.onNodeWithText("loading").assertDoesNotExist()
        // A classic position case, on the first commit's case card.
        rule.waitForText("1. ETH swing")
        rule.onNodeWithText("market_detail_subscribe").tap()
        // runOnIdle lets the click's callback finish before tracked is read.
        rule.runOnIdle { assertEquals("0xabc Orca Fund", tracked) }
    }

    @Test
    fun trackingAWalletWithoutLoginOpensLogin() {
        var loginOpened = false
        var tracked = false
        // Without env.login there is no token, so the tap must call onLogin and never onTrack.
        showWhale(onLogin = { loginOpened = true }) { _, _ -> tracked = true }
        rule.onNodeWithText("market_detail_subscribe").tap()
        rule.runOnIdle { assertTrue(loginOpened && !tracked) }
    }

    @Test
    fun sectorShowsTheServersSectorWithItsStatsAndTimelineAndLoadsTheChosenPerformanceRange() {
        // The stats card's value 34 is checked as plain text on the page.
        env.serve("front/v2/plate/defi", """{"id":"defi","name":"DeFi","category":"Finance","summary":"Lending and swaps","tabs":["performance","timeline"],"stats_cards":[{"label":"Coins","value":34}]}""")
        env.serve("front/v2/plate/defi/performance", """{"change_90d":"+12%"}""")
        env.serve("front/v2/plate/defi/timeline", """{"list":[{"date":"2025-03","type":"Launch","title":"Lending v3 live"}]}""")
        // env.args supplies sectorId to the view model's saved arguments.
        val viewModel = SectorDetailViewModel(env.args("sectorId" to "defi"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { SectorDetailRoute(onBack = {}, onLogin = {}, viewModel = viewModel) }

        rule.waitForText("Lending and swaps")
        rule.onNodeWithText("34").assertExists()
        rule.waitForText("Lending v3 live")
        // onFirst, since 90D can appear on more than one node; the tap must send period=90d.
        rule.onAllNodesWithText("90D").onFirst().tap()
        rule.waitUntil(10_000) { env.requested("GET /front/v2/plate/defi/performance?period=90d") }
    }

    @Test
    fun aCurrencyChangeAsksAgainForAPerformanceRangeSeenBefore() {
        env.serve("front/v2/plate/defi", """{"id":"defi","name":"DeFi","summary":"Lending and swaps","tabs":["performance"]}""")
        env.serve("front/v2/plate/defi/performance", """{"change_90d":"+12%"}""")
        // The stub tied to period=90d answers +15% and the plain one answers +12%, so seeing +15%
        // proves the 90D request was made.
        env.serve("front/v2/plate/defi/performance", """{"change_90d":"+15%"}""", query = "period=90d")
        val viewModel = SectorDetailViewModel(env.args("sectorId" to "defi"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { SectorDetailRoute(onBack = {}, onLogin = {}, viewModel = viewModel) }

        rule.waitForText("Lending and swaps")
        rule.onAllNodesWithText("90D").onFirst().tap()
        rule.waitForText("+15%")
        // A new currency reloads the page on its default range; 90D then asks the server again.
        runBlocking { env.rates.save(ExchangeRate("1", "7.1"), notifyCurrencyChanged = true) }
        // The reload asks for its default range only once the dashboard's reply is in, and that reply reaches the
        // view model through the main looper, which this condition runs.
        rule.waitUntil(10_000) { idleMain(); env.requests.count { it.startsWith("GET /front/v2/plate/defi/performance?period=30d") } == 2 }
        rule.onAllNodesWithText("90D").onFirst().tap()
        // A second 90d request shows the earlier 90D answer was not reused after the currency
        // change.
        rule.waitUntil(10_000) { env.requests.count { it.startsWith("GET /front/v2/plate/defi/performance?period=90d") } == 2 }
        // Removes the rate this test saved.
        runBlocking { env.rates.clear() }
    }

    @Test
    fun ratingShowsTheServersRatingAndItsHistoryEventsAndTogglesTheWatchlist() {
        env.login()
        env.serve("v2/project-rating/detail", """{"coin_id":"bitcoin","symbol":"BTC","short_summary":"Strong fundamentals","score_grade":"AA"}""")
        // A null answer for the follow post is enough for the page to switch to followed.
        env.serve("user/collect-coins", "null")
        env.serve("v2/project-rating/rating-history", """{"events":[{"date":"2025-01-02","previous_grade":"A","current_grade":"AA","title":"Audit passed"}]}""")
        val viewModel = RatingDetailViewModel(env.args("coinId" to "bitcoin"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { RatingDetailRoute(onBack = {}, onLogin = {}, onOpenCoinDetail = {}, onOpenRatingDetail = {}, viewModel = viewModel) }

        rule.waitForText("Strong fundamentals")
        // The history's events, with the grade change.
        rule.waitForText("Audit passed")
        // The event's previous and current grades are joined with an arrow.
        rule.onNodeWithText("A → AA").assertExists()
        rule.onNodeWithText("follow").tap()
        rule.waitForText("followed")
        // The follow post's form body carries the coin id and status 1.
        assertTrue(env.requests.toString(), env.requests.any { it.startsWith("POST /user/collect-coins") && "ids=bitcoin&status=1" in it })
    }

    @Test
    fun ratingWithoutASymbolOrAProfileGradeShowsTheProfilesTokenAndTheDetailsGrade() {
        env.serve("v2/project-rating/detail", """{"coin_id":"bitcoin","short_summary":"Strong fundamentals","score_grade":"AA"}""")
        // The detail has no symbol and the profile has no grade, so the page takes the token BTC
        // and score 82.5 from the profile and the grade AA from the detail.
        env.serve("v2/project-rating/project-profile", """{"coin_id":"bitcoin","token":"BTC","score_total":"82.5"}""")
        val viewModel = RatingDetailViewModel(env.args("coinId" to "bitcoin"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { RatingDetailRoute(onBack = {}, onLogin = {}, onOpenCoinDetail = {}, onOpenRatingDetail = {}, viewModel = viewModel) }

        rule.waitForText("Strong fundamentals")
        rule.waitForText("82.5")
        rule.onNodeWithText("BTC").assertExists()
        rule.onNodeWithText("AA").assertExists()
    }
}
