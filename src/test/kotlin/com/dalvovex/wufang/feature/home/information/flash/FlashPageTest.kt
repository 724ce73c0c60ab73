/*
 * Shows FlashPage with a FlashViewModel over the bed's server and drives it through the composed
 * UI. showPage installs a dispatcher that records every request. It answers the category index, a
 * first list page, a next page for any time cursor, and the feedback submit, whose envelope status
 * a test can choose. Tests then wait on on-screen text or view model state, running idleMain on
 * each poll, and inspect the recorded requests.
 */
package com.dalvovex.wufang.feature.home.information.flash

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.idleMain
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The flash news tab: its list and the next page by time cursor, the only-title switch, the helpful vote. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlashPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()
    /**
     * Filled on the server's thread and read from the test thread, so a list that allows
     * concurrent use is taken.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    @After
    fun tearDown() = bed.close()

    /**
     * Wraps data in an envelope with status 200, and the HTTP code is 200 as well.
     */
    private fun ok(data: String) = MockResponse().setBody("""{"status":200,"msg":"","data":$data}""")

    private fun flash(id: String, time: String) =
        """{"id":"$id","title":"Title $id","content":"Body $id","publish_time":"$time","url":"https://x.example/$id"}"""

    /**
     * voteStatus changes only the status inside the submit reply's body; the HTTP code stays 200.
     * So 500 tests a refusal reported in the envelope.
     */
    private fun showPage(voteStatus: Int = 200): FlashViewModel {
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val path = request.path.orEmpty()
                // The cursor case must come before the general list case, because a next-page path
                // also starts with /v2/flash/list.
                return when {
                    path.startsWith("/v2/flash/index") -> ok("""{"category_filters":[{"key":"all","value":"All","selected":1}]}""")
                    path.startsWith("/v2/flash/list?level2=all&last_time=") -> ok("""{"count":3,"list":[${flash("f3", "2026-12-15 08:00")}]}""")
                    // count 3 with two items leaves the list incomplete, so the page asks for
                    // more.
                    path.startsWith("/v2/flash/list") -> ok("""{"count":3,"list":[${flash("f1", "2026-12-15 10:00")},${flash("f2", "2026-12-15 09:00")}]}""")
                    path.startsWith("/v2/content-feedback/submit") -> MockResponse().setBody(
                        """{"status":$voteStatus,"msg":"","data":{"content_type":"flash","content_id":"f1","selected":{"vote_type":"helpful"}}}""",
                    )
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        val viewModel = FlashViewModel(NewsRemoteDataSource(bed.api, bed.executor))
        rule.setContent { DalvoVexTheme { FlashPage(autoPlayEnabled = true, viewModel = viewModel) } }
        return viewModel
    }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { idleMain(); rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theListLoadsItsNextPageFromTheOldestTime() {
        val viewModel = showPage()
        waitForText("Title f1")
        // f1 and f2 come only from the first reply and f3 only from the cursor reply, so this
        // order shows the pages were joined in sequence.
        rule.waitUntil(10_000) { idleMain(); viewModel.uiState.value.flashLists["all"]?.items?.map { it.id } == listOf("f1", "f2", "f3") }
        val next = requests.single { "last_time" in it.path.orEmpty() }
        // The cursor is f2's publish_time, the older of the first page's two items. It travels
        // URL-encoded, and decoding restores the raw text with its space.
        assertEquals("/v2/flash/list?level2=all&last_time=2026-12-15 09:00", URLDecoder.decode(next.path, "UTF-8"))
    }

    @Test
    fun onlyTitleHidesTheTextAndHelpfulIsSentAndMarksTheItem() {
        val viewModel = showPage()
        waitForText("Body f1")
        // The first toggleable node is the only-title switch; after the tap the body text must
        // vanish while the title stays.
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        rule.waitUntil(5_000) { idleMain(); rule.onAllNodes(hasText("Body f1")).fetchSemanticsNodes().isEmpty() }
        waitForText("Title f1")

        // Tapping the first helpful button must send f1's vote and set f1's isLiked to 1.
        rule.onAllNodes(hasText("flash_helpful")).onFirst().performClick()
        rule.waitUntil(10_000) { idleMain(); viewModel.uiState.value.flashLists["all"]?.items?.first()?.isLiked == 1 }
        val vote = requests.single { it.path == "/v2/content-feedback/submit" }
        // The vote is sent as a form body; once decoded it carries type, id and vote_type.
        assertEquals("type=flash&id=f1&vote_type=helpful", URLDecoder.decode(vote.body.readUtf8(), "UTF-8"))
    }

    @Test
    fun aRefusedHelpfulVoteLeavesTheItemUnmarkedForAnotherTry() {
        // Every submit reply now reports status 500 in its body.
        val viewModel = showPage(voteStatus = 500)
        waitForText("Title f1")
        // Two taps in a row: each must send its own request (count 1, then 2) and empty the
        // pending set. A refused vote therefore neither blocks the next tap nor marks the item.
        repeat(2) { attempt ->
            rule.onAllNodes(hasText("flash_helpful")).onFirst().performClick()
            rule.waitUntil(10_000) { idleMain(); requests.count { it.path == "/v2/content-feedback/submit" } == attempt + 1 }
            rule.waitUntil(10_000) { idleMain(); viewModel.uiState.value.pendingHelpfulFlashIds.isEmpty() }
        }
        assertEquals(0, viewModel.uiState.value.flashLists["all"]?.items?.first()?.isLiked)
    }
}
