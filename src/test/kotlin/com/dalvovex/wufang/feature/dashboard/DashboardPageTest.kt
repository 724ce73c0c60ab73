/*
 * Runs the whole app against DashboardTestServer and checks the Data tab: it skips the guide,
 * opens the opportunity tab and reads the module list that the server sends. The @Before method
 * serves a nav config that leads to jh_sj and a module list of one module with two groups and
 * three cards, and single tests override it. The tests cover a card opening its detail, the local
 * search that filters by title or subtitle without regard to case, two cards with the same title,
 * and a failed load with its retry.
 */
package com.dalvovex.wufang.feature.dashboard

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dalvovex.wufang.MainActivity
import com.dalvovex.wufang.feature.dashboard.DashboardTestServer.answers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Data tab of Opportunity (jh_sj) in the running app: the server's modules as cards, the local filter, a card's detail. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of their own (instrumentedPackages is part of its key): the process singletons the app builds here
// (SocketIOClient on this server) stay out of the other tests that start MainActivity.
@Config(qualifiers = "w360dp-h2000dp", instrumentedPackages = [DashboardTestServer.SANDBOX])
class DashboardPageTest {
    /**
     * A fresh MainActivity per test, in the dashboard sandbox shared with the detail page tests.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun serveModules() {
        // Resets the shared server before serving this class's answers.
        DashboardTestServer.reset()
        // Two tabs: the default tab_qb and tab_jh, whose child jh_sj is the Data tab these tests
        // open.
        answers["v2/config/nav"] = """{"default_tab":"tab_qb","tabs":[{"code":"tab_qb","children":[{"code":"qb_zx"}]},
            {"code":"tab_jh","children":[{"code":"jh_sj"}]}]}"""
        // One module, two groups: Indexes with Fear Greed and Rainbow, Leverage with Open
        // Interest, whose subtitle the search test later matches.
        answers["v2/data/module-list"] = """{"count":1,"list":[{"module_title":"Sentiment","groups":[
            {"group":"Indexes","cards":[{"card_key":"fear_greed","title":"Fear Greed Index","subtitle":"crowd mood","value_text":"42"},
            {"card_key":"rainbow_chart","title":"Rainbow Chart","subtitle":"price bands","value_text":"Hold"}]},
            {"group":"Leverage","cards":[{"card_key":"oi_history","title":"Open Interest","subtitle":"futures positions"}]}]}]}"""
    }

    /**
     * Skips the guide, then switches to the opportunity tab; each click waits for its label first.
     */
    private fun openDataTab() {
        compose.waitForText("guide_skip")
        compose.onNodeWithText("guide_skip").performClick()
        compose.waitForText("home_tab_opportunity")
        compose.onNodeWithText("home_tab_opportunity").performClick()
    }

    @Test
    fun showsTheModulesAndACardOpensItsDetail() {
        answers["v2/data/fear-greed-overview"] = """{"title":"Fear overview"}"""
        openDataTab()
        compose.waitForText("Fear Greed Index")
        compose.onNodeWithText("Open Interest").assertExists()
        // The card's key leads to the fear_greed detail, whose overview is served above.
        compose.onNodeWithText("Fear Greed Index").performClick()
        compose.waitForText("Fear overview")
    }

    @Test
    fun theSearchFiltersCardsByTitleOrSubtitleIgnoringCase() {
        openDataTab()
        compose.waitForText("Fear Greed Index")
        // onNode expects a single match, so the search field must be the only editable node on
        // screen.
        val search = compose.onNode(hasSetTextAction())
        // Upper case on purpose: it still matches Rainbow Chart, so the match ignores case.
        search.performTextInput("RAINBOW")
        // Fear Greed matches neither its title nor its subtitle, so it drops out.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Fear Greed Index")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Rainbow Chart").assertExists()
        // A subtitle match keeps its card; groups without a match go, and the header counts follow the filter.
        search.performTextReplacement("positions")
        compose.waitForText("Open Interest")
        assertEquals(0, compose.onAllNodes(hasText("Rainbow Chart")).fetchSemanticsNodes().size)
        assertEquals(0, compose.onAllNodes(hasText("Indexes")).fetchSemanticsNodes().size)
        // With one card left, exactly two nodes read 1.
        assertEquals(2, compose.onAllNodes(hasText("1")).fetchSemanticsNodes().size)
    }

    @Test
    fun twoCardsWithTheSameTitleInTwoGroupsBothShow() {
        // The list's keys come from the card keys: two cards titled alike must not share one.
        answers["v2/data/module-list"] = """{"count":1,"list":[{"module_title":"Volume","groups":[
            {"group":"Spot","cards":[{"card_key":"btc_spot","title":"BTC","subtitle":"spot turnover"}]},
            {"group":"Futures","cards":[{"card_key":"btc_contract","title":"BTC","subtitle":"futures turnover"}]}]}]}"""
        // The two cards differ only by key and subtitle.
        openDataTab()
        // Each subtitle shows, so neither card was dropped as a duplicate.
        compose.waitForText("spot turnover")
        compose.onNodeWithText("futures turnover").assertExists()
    }

    @Test
    fun aFailedLoadShowsTheServersMessageAndRetryLoadsAgain() {
        // The module list answers with its error envelope until the failures are cleared.
        DashboardTestServer.failures["v2/data/module-list"] = "modules down"
        openDataTab()
        // The server's msg is shown as is.
        compose.waitForText("modules down")
        DashboardTestServer.failures.clear()
        // Retry must request the list again; it now succeeds.
        compose.onNodeWithText("action_retry").performClick()
        compose.waitForText("Fear Greed Index")
    }

    companion object {
        /**
         * The server must be up before the first test starts the app.
         */
        @BeforeClass @JvmStatic
        fun startServer() = DashboardTestServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = DashboardTestServer.stop()
    }
}
