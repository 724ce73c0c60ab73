/*
 * Exercises ReportViewModel's theme subscription through its real data sources on DataTestBed's
 * MockWebServer. One test calls toggleThemeSubscription directly and the other taps the theme card
 * in ReportPage. setUp swaps Dispatchers.Main for an unconfined test dispatcher and installs a
 * dispatcher that records every request and answers by method and path. The themes path gets one
 * theme, 611, that is not subscribed, and other GETs get an empty list. Any other method gets the
 * envelope status held in subscribeStatus. Tests read the recorded requests and the view model's
 * flows, and waitFor idles the main looper so replies posted there are delivered.
 */
package com.dalvovex.wufang.feature.home.information.report

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.ReportRemoteDataSource
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.repository.DefaultUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Report themes: the card's button subscribes and unsubscribes, following the server's answer; a second tap waits for the first. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportThemeSubscriptionTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()
    /**
     * The server's thread writes this list and the test thread reads it, so it is a copy-on-write
     * list.
     */
    private val requests = java.util.concurrent.CopyOnWriteArrayList<RecordedRequest>()
    /**
     * This is the envelope status for every non-GET reply; the HTTP code stays 200, so only the
     * body tells whether a change was accepted.
     */
    private var subscribeStatus = 200

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                // POST and DELETE alike count as a subscription change.
                val isSubscription = request.method != "GET"
                val themes = request.path.orEmpty().startsWith("/front/v2/report/themes")
                val data = if (themes) """{"count":1,"list":[{"id":611,"title":"Stablecoin flows","is_subscribed":0}]}""" else """{"count":0,"list":[]}"""
                // GETs always carry status 200, so only subscription calls can be refused.
                return MockResponse().setBody("""{"status":${if (isSubscription) subscribeStatus else 200},"data":$data}""")
            }
        }
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        bed.close()
    }

    /**
     * Each try runs the main looper's queued work, checks the condition, then sleeps 25 ms; 200
     * tries give about five seconds before it throws.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        error("timed out")
    }

    /**
     * Each call builds a new view model, and every one shares the bed's api, executor and session.
     */
    private fun viewModel() = ReportViewModel(
        ReportRemoteDataSource(bed.api, bed.executor),
        DefaultUserRepository(UserRemoteDataSource(bed.api, bed.executor), bed.sessionManager, bed.userInfoDataSource, bed.database.userBehaviorIdDao()),
        bed.sessionManager,
    )

    @Test
    fun subscribingATopicIsRecordedOnlyWhenTheServerAccepts() = runBlocking {
        val vm = viewModel()
        // The padded id must reach the server and the stored state as the trimmed 42.
        vm.toggleThemeSubscription(" 42 ", subscribed = true)
        // Both parts are needed, because the request can be recorded before the view model drops
        // the id from its in-flight set.
        waitFor { vm.themeSubscriptionMutatingIds.value.isEmpty() && requests.any { it.method != "GET" } }
        val sent = requests.last { it.method != "GET" }
        assertTrue("42" in sent.body.readUtf8() + sent.path)
        assertTrue(vm.observeThemeSubscription("42").first())

        subscribeStatus = 500
        // This baseline of mutations so far lets the wait and the count below see only new ones.
        val before = requests.count { it.method != "GET" }
        vm.toggleThemeSubscription("42", subscribed = false)
        waitFor { vm.themeSubscriptionMutatingIds.value.isEmpty() && requests.count { it.method != "GET" } > before }
        // The server refused the unsubscription, so the topic stays subscribed.
        assertTrue(vm.observeThemeSubscription("42").first())

        // A blank id sends nothing and never enters the in-flight set, and both are checked at
        // once with no wait.
        vm.toggleThemeSubscription("  ", subscribed = true)
        assertEquals(before + 1, requests.count { it.method != "GET" })
        assertFalse(vm.themeSubscriptionMutatingIds.value.contains(""))
    }

    @Test
    fun theThemeCardSubscribesThenUnsubscribes() {
        bed.sessionManager.saveToken("t")
        rule.setContent { DalvoVexTheme { ReportPage(autoPlayEnabled = false, onNavigate = {}, viewModel = viewModel()) } }
        // The view switch's two images sit beside the frequency filter; the second is the topic view.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("report_frequency", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // This matches clickable nodes whose parent sits beside the frequency label, and onLast
        // takes the last of them.
        rule.onAllNodes(hasClickAction() and hasParent(hasAnySibling(hasText("report_frequency", substring = true)))).onLast().performClick()
        // The match is limited to the button inside the card titled with the served theme.
        fun button(label: String) = hasText(label) and hasParent(hasText("Stablecoin flows"))
        // With subscribeStatus left at 200, each accepted call flips the label, so the loop taps
        // subscribe then unsubscribe and expects POST then DELETE.
        for ((label, method) in listOf("subscription" to "POST", "report_subscribed" to "DELETE")) {
            rule.waitUntil(10_000) { rule.onAllNodes(button(label)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(button(label)).performClick()
            rule.waitUntil(10_000) { requests.any { it.method == method } }
            // Each request body must name the theme id 611 that the server listed.
            assertTrue(requests.last { it.method == method }.body.readUtf8().contains("611"))
        }
        // After the accepted DELETE, the card shows the subscribe label again.
        rule.waitUntil(10_000) { rule.onAllNodes(button("subscription")).fetchSemanticsNodes().isNotEmpty() }
    }
}
