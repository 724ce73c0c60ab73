/*
 * Runs global search in the full MainActivity against AppTestServer, whose answers map holds a
 * JSON answer per request path and whose requests list records what the app sent. start fills the
 * answers once before any test, and stop ends the server after the class. Each test clears only
 * the recorded requests, so this class never restores an answer a test has replaced. Tests open
 * the search route with openRoute, type with performTextReplacement, submit with the IME action,
 * and check both the screen and the paths.
 */
package com.dalvovex.wufang.feature.search

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.ViewModelProvider
import com.dalvovex.wufang.AppTestServer
import com.dalvovex.wufang.AppTestServer.ok
import com.dalvovex.wufang.MainActivity
import com.dalvovex.wufang.MainViewModel
import com.dalvovex.wufang.idleMain
import com.dalvovex.wufang.openRoute
import com.dalvovex.wufang.waitForText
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

/** Global search in the whole app: hot searches, result tabs and paging, recent searches, result actions. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [AppTestServer.SANDBOX])
class SearchRouteTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun clearRequests() = AppTestServer.requests.clear()

    /**
     * Strips the leading slash so paths compare directly with the answers' keys.
     */
    private fun paths() = AppTestServer.requests.map { it.path!!.removePrefix("/") }

    /**
     * coin_detail_price_alert belongs to the entity hit, so its appearance shows the results are
     * on screen.
     */
    private fun searchFromHot() {
        compose.openRoute("search")
        compose.waitForText("Bitcoin ETF")
        compose.onNodeWithText("Bitcoin ETF").performClick()
        compose.waitForText("coin_detail_price_alert")
    }

    @Test
    fun aHotKeywordIsSearchedAndKeptAsRecentAndTabsPageTheirResults() {
        searchFromHot()
        // The keyword's space is sent percent-encoded, with type all for the first search.
        assertTrue(paths().toString(), "front/v2/search?keyword=Bitcoin%20ETF&type=all" in paths())
        // The label joins the tab name with the coin section's count of 40 from the all answer.
        compose.waitForText("Coins 40")
        compose.onNodeWithText("Coins 40").performClick()
        compose.waitForText("Coin 0")
        // Index 19 is the last of page one's 20 coins; reaching it makes the list ask for page 2.
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToIndex(19)
        // idleMain drains the main looper inside the condition so the paging request can go out.
        compose.waitUntil(10_000) { idleMain(); "front/v2/search?keyword=Bitcoin%20ETF&type=coins&page=2&page_size=20" in paths() }
        assertTrue("front/v2/search?keyword=Bitcoin%20ETF&type=coins&page=1&page_size=20" in paths())
        // A tab already loaded for this keyword is shown again without a request.
        compose.onNodeWithText("All 41").performClick()
        compose.waitForText("Lumen DAO")
        // Still a single type=all request, so returning to All reused the earlier result.
        assertEquals(1, paths().count { "type=all" in it })
        // Back from the results returns to the start page, where the keyword now appears under
        // recent searches.
        compose.activity.onBackPressedDispatcher.let { compose.runOnUiThread { it.onBackPressed() } }
        compose.waitForText("search_recent")
        compose.onNodeWithText("search_clear_recent").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("search_recent")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun recentSearchesKeepTheNewestFirstWithoutRepeatsOfAnotherCaseAndOneCanBeRemoved() {
        compose.openRoute("search")
        // Searching btc, ETH and then " BTC " should leave BTC first and ETH second, with the
        // older btc dropped as a repeat in another case.
        for (keyword in listOf("btc", "ETH", " BTC ")) {
            compose.onNode(hasSetTextAction()).performTextReplacement(keyword)
            compose.onNode(hasSetTextAction()).performImeAction()
            // The trimmed keyword must appear in the path, so surrounding spaces are not sent.
            compose.waitUntil(5_000) { paths().any { "keyword=${keyword.trim()}&" in it } }
            // The results replace the start page; only then does Back clear the search instead of leaving.
            compose.waitUntil(5_000) { idleMain(); compose.onAllNodes(hasText("search_hot")).fetchSemanticsNodes().isEmpty() }
            compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            compose.waitForText("search_recent")
        }
        // Reads the text of every recent entry in either case; the list must be exactly BTC then
        // ETH.
        val recent = compose.onAllNodes(hasText("BTC") or hasText("ETH") or hasText("btc")).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        assertEquals(listOf("BTC", "ETH"), recent)
        // The close icon beside a recent keyword removes only that one.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("ETH"))).performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("ETH")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("BTC").assertExists()
    }

    @Test
    fun aSearchTheServerRefusedIsSentAgainWhenTheSameKeywordIsSearchedAgain() {
        val path = "front/v2/search?keyword=SOL&type=all"
        // Status 500 in the body leaves the page showing search_empty.
        AppTestServer.answers[path] = """{"status":500,"msg":"busy","data":null}"""
        compose.openRoute("search")
        compose.onNode(hasSetTextAction()).performTextReplacement("SOL")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForText("search_empty")
        // With a good answer in place, the same keyword must reach the server again instead of
        // reusing the refused result, which gives two requests for this path.
        AppTestServer.answers[path] = ok("""[{"name":"Coins","tab":"coin","count":1,"list":[{"id":"solana","type":"coin","name":"Solana"}]}]""")
        compose.onNode(hasSetTextAction()).performTextReplacement("SOL")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForText("Solana")
        assertEquals(2, paths().count { it == path })
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun watchlistToggleOfAnEntityResultIsSentForALoggedInUser() {
        AppTestServer.answers["user/collect-coins"] = ok("null")
        // Saving a token through the activity's MainViewModel logs the user in before the search;
        // this runs on the UI thread.
        compose.runOnUiThread { ViewModelProvider(compose.activity)[MainViewModel::class.java].sessionManager.saveToken("tok-3") }
        searchFromHot()
        // The coin section's card has no watchlist or alert buttons: the view model handles the entity hit's only.
        compose.waitForText("Lumen DAO")
        // Exactly one of each, because only the entity hit carries these buttons.
        compose.onAllNodesWithText("add_choice").assertCountEquals(1)
        compose.onAllNodesWithText("coin_detail_price_alert").assertCountEquals(1)
        compose.onNodeWithText("add_choice").performScrollTo().performClick()
        // The recorded collect-coins request's form body must hold the coin id and status 1.
        val body = AppTestServer.request(compose, "user/collect-coins").body.readUtf8()
        assertEquals("ids=bitcoin&status=1", body)
        compose.waitForText("added")
    }

    @Test
    fun priceAlertOfAnEntityResultSendsALoggedOutUserToLogin() {
        // With no token saved, the alert button must lead to the login screen, recognised by
        // auth_email_hint.
        searchFromHot()
        compose.onNodeWithText("coin_detail_price_alert").performScrollTo().performClick()
        compose.waitForText("auth_email_hint")
    }

    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            // The server is started before its answers are filled in.
            AppTestServer.start()
            val answers = AppTestServer.answers
            answers["front/v2/search/hot"] = ok("""{"list":[{"rank":1,"keyword":"Bitcoin ETF","change":"+3"}]}""")
            answers["front/v2/search/tabs"] = ok("""{"tabs":[{"key":"all","label":"All"},{"key":"coins","label":"Coins"}]}""")
            // The all answer is an array of sections: the entity hit first, then a coin section
            // whose count of 40 feeds the Coins tab label.
            answers["front/v2/search?keyword=Bitcoin%20ETF&type=all"] = ok(
                """[{"name":"Coin","tab":"entity_hit","count":1,"list":[{"id":"bitcoin","type":"coin","name":"Bitcoin"}]},
                {"name":"Coins","tab":"coin","count":40,"list":[{"id":"lumen-dao","type":"coin","name":"Lumen DAO"}]}]""",
            )
            // Another type than "all" is answered with its one section.
            fun coins(from: Int) = (from until from + 20).joinToString(",") { """{"id":"c$it","title":"Coin $it"}""" }
            // coins(0) gives ids c0 to c19 titled Coin 0 to Coin 19; coins(20) gives c20 to c39
            // for page 2. Together the two pages make up the count of 40.
            answers["front/v2/search?keyword=Bitcoin%20ETF&type=coins&page=1&page_size=20"] =
                ok("""{"name":"Coins","tab":"coin","count":40,"list":[${coins(0)}]}""")
            answers["front/v2/search?keyword=Bitcoin%20ETF&type=coins&page=2&page_size=20"] =
                ok("""{"name":"Coins","tab":"coin","count":40,"list":[${coins(20)}]}""")
        }

        @AfterClass @JvmStatic
        fun stop() = AppTestServer.stop()
    }
}
