/*
 * Launches the whole app against the shared test server, with news answers installed per request
 * path. These are two categories, a first page for all, a next page keyed by its time cursor, and
 * a DeFi page. The test skips the guide, checks that both pages of the all list appear, and
 * switches to DeFi. It then opens a story and checks that the web view loaded that story's URL.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalvovex.wufang.AppTestServer
import com.dalvovex.wufang.AppTestServer.ok
import com.dalvovex.wufang.MainActivity
import com.dalvovex.wufang.feature.detail.DetailInnerWebView
import com.dalvovex.wufang.waitForText
import com.dalvovex.wufang.webView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The news tab in the whole app: the server's categories, each with its own list paged by time cursor; a story opens h5. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: its paged news list stays loading when other whole-app tests ran before it in one sandbox.
@Config(instrumentedPackages = ["com.dalvovex.wufang.feature.home.information"])
class InfPageTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun categoriesHaveTheirOwnListsTheNextPageFollowsTheOldestTimeAndAStoryOpensItsPage() {
        // The guide is shown first on a fresh launch; skipping it reaches the news tab.
        compose.waitForText("guide_skip")
        compose.onNodeWithText("guide_skip").performClick()
        compose.waitForText("News a1")
        // a3 exists only in the reply for last_time=1765796400, which is the publish_time of a2,
        // the oldest item on the first page. Seeing a3 shows the next page was asked for with that
        // cursor.
        compose.waitForText("News a3")

        // Selecting DeFi must fetch level2=defi, whose list holds only d1.
        compose.onAllNodes(hasText("DeFi")).onFirst().performClick()
        compose.waitForText("News d1")
        compose.onAllNodes(hasText("News d1")).onFirst().performClick()
        // Polls up to 10 seconds until the web view reports a loaded content URL, then checks it
        // is d1's url from the reply.
        compose.waitUntil(10_000) { (compose.activity.webView() as? DetailInnerWebView)?.loadedContentUrl != null }
        assertEquals("https://x.example/d1", (compose.activity.webView() as DetailInnerWebView).loadedContentUrl)
    }

    companion object {
        /**
         * One list item: the title is News plus the id, the url ends in the id, and publish_time
         * is sent as a string.
         */
        private fun news(id: String, time: Long) = """{"id":"$id","title":"News $id","publish_time":"$time","url":"https://x.example/$id"}"""

        @BeforeClass @JvmStatic
        fun start() {
            AppTestServer.start()
            val answers = AppTestServer.answers
            // The all category is marked selected, so its list is the one loaded first.
            answers["v2/news/index"] = ok("""{"category_filters":[{"key":"all","value":"all","name":"All","selected":1},{"key":"defi","value":"defi","name":"DeFi"}]}""")
            // count 3 with only two items leaves one more item for the next page.
            answers["v2/news/list?level2=all"] = ok("""{"count":3,"list":[${news("a1", 1765796500)},${news("a2", 1765796400)}]}""")
            answers["v2/news/list?level2=all&last_time=1765796400"] = ok("""{"count":3,"list":[${news("a3", 1765796300)}]}""")
            answers["v2/news/list?level2=defi"] = ok("""{"count":1,"list":[${news("d1", 1765796200)}]}""")
        }

        @AfterClass @JvmStatic
        fun stop() = AppTestServer.stop()
    }
}
