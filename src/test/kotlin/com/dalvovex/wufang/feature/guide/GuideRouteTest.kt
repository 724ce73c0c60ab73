/*
 * Drives the real MainActivity against the shared test server from a first launch. It waits for
 * the guide's first page, swipes the pager twice to reach the page with the start button, and taps
 * it. It then checks that the home tab appears and that MainViewModel's preferences no longer mark
 * a first launch. Only the start button is tapped; paging is done by swiping.
 */
package com.dalvovex.wufang.feature.guide

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.dalvovex.wufang.AppTestServer
import androidx.lifecycle.ViewModelProvider
import com.dalvovex.wufang.MainActivity
import com.dalvovex.wufang.MainViewModel
import com.dalvovex.wufang.waitForText
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The first-launch guide in the whole app: paging to its last page and starting stores that it was seen. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [AppTestServer.SANDBOX])
class GuideRouteTest {
    /**
     * Launches MainActivity before each test; the test expects the guide to be the first screen on
     * display.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Checks once, without waiting: true when at least one node carries this text.
     */
    private fun shows(text: String) = compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theStartButtonOfTheLastPageOpensHomeAndStoresThatTheGuideWasSeen() {
        compose.waitForText("guide_page_1")
        // Before any swipe the start button must be absent, so the later tap shows it belongs to
        // the last page only.
        assertTrue(!shows("guide_start"))
        // The pager is found as the node that supports scrolling to an index. Swiping left moves
        // one page forward: first to guide_page_2, then to the page with guide_start.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeLeft() }
        compose.waitForText("guide_page_2")
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeLeft() }
        compose.waitForText("guide_start")
        compose.onNodeWithText("guide_start").performClick()
        compose.waitForText("home_tab_intelligence")
        // The stored flag is what the next launch reads to start at home.
        val main = ViewModelProvider(compose.activity)[MainViewModel::class.java]
        // ViewModelProvider returns the activity's existing MainViewModel. The wait polls for up
        // to 5 seconds, so the flag may be written after home is already on screen.
        compose.waitUntil(5_000) { !main.uiState.value.userPreferences.isFirstLaunch }
    }

    companion object {
        /**
         * The shared server is started once before all tests in the class and stopped after the
         * last one.
         */
        @BeforeClass @JvmStatic
        fun start() = AppTestServer.start()

        @AfterClass @JvmStatic
        fun stop() = AppTestServer.stop()
    }
}
