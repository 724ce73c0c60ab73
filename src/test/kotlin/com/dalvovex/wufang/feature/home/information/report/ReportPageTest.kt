/*
 * Shows ReportPage with a ReportViewModel built from real report and user data sources and the
 * bed's session manager, then drives it by tapping on-screen text. Each test installs its own
 * dispatcher that records every request path. Assertions check the query strings of report list
 * calls and, through onNavigate, the route the page asks for. No token is saved, so the user stays
 * signed out throughout.
 */
package com.dalvovex.wufang.feature.home.information.report

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.ReportRemoteDataSource
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.repository.DefaultUserRepository
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The reports tab: the server's type and frequency filters go into the report list request; "Subscribed" asks a signed-out user to log in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()
    /**
     * Filled on the server's thread and read by the test, so a concurrent list. Its toString is
     * the failure message, which shows every call made.
     */
    private val paths = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() = bed.close()

    /**
     * Same envelope as in FlashPageTest: status 200 around data.
     */
    private fun ok(data: String) = MockResponse().setBody("""{"status":200,"msg":"","data":$data}""")

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * onNavigate receives each route the page asks for; by default it does nothing.
     */
    private fun showPage(onNavigate: (String) -> Unit = {}) {
        val viewModel = ReportViewModel(
            ReportRemoteDataSource(bed.api, bed.executor),
            DefaultUserRepository(UserRemoteDataSource(bed.api, bed.executor), bed.sessionManager, bed.userInfoDataSource, bed.database.userBehaviorIdDao()),
            bed.sessionManager,
        )
        rule.setContent { DalvoVexTheme { ReportPage(autoPlayEnabled = false, onNavigate = onNavigate, viewModel = viewModel) } }
    }

    @Test
    fun choosingAFrequencyReloadsTheListWithIt() {
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().also { paths += it }
                return when {
                    // One reply supplies both filters: types under tabs and frequencies under
                    // frequency_options, each with a key and a label.
                    path.startsWith("/front/v2/report/tabs") -> ok(
                        """{"tabs":[{"key":"all","label":"All types"},{"key":"defi","label":"DeFi"}],
                        "frequency_options":[{"key":"all","label":"Any frequency"},{"key":"weekly","label":"Weekly"}]}""",
                    )
                    // The weekly case must come before the general list case because both start
                    // with the same path. Only a request with frequency=weekly gets Weekly DeFi
                    // wrap.
                    path.startsWith("/front/v2/report/list") && "frequency=weekly" in path ->
                        ok("""{"count":1,"list":[{"id":2,"title":"Weekly DeFi wrap"}]}""")
                    path.startsWith("/front/v2/report/list") -> ok("""{"count":1,"list":[{"id":1,"title":"Daily market note"}]}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        showPage()
        waitForText("Daily market note")
        // The first load must use subscription=all, page 1 and page_size 20, with no frequency
        // parameter before page.
        assertTrue(paths.toString(), paths.any { it.startsWith("/front/v2/report/list?subscription=all&page=1&page_size=20") })

        // Tapping the current frequency label opens its options, and Weekly is then picked from
        // them.
        rule.onAllNodes(hasText("Any frequency")).onFirst().performClick()
        waitForText("Weekly")
        rule.onAllNodes(hasText("Weekly")).onFirst().performClick()
        waitForText("Weekly DeFi wrap")
        // After the pick, frequency=weekly must sit between subscription and page, and the list
        // shows the weekly reply.
        assertTrue(paths.toString(), paths.any { it.startsWith("/front/v2/report/list?subscription=all&frequency=weekly&page=1") })
    }

    @Test
    fun aSignedOutTapOnSubscribedOpensLogin() {
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += request.path.orEmpty()
                // Every path gets an empty list, so the page shows only its filters and controls.
                return ok("""{"count":0,"list":[]}""")
            }
        }
        val routes = CopyOnWriteArrayList<String>()
        showPage { routes += it }
        waitForText("report_subscribed")
        rule.onAllNodes(hasText("report_subscribed")).onFirst().performClick()
        // Polls up to 10 seconds until the page asks for a route.
        rule.waitUntil(10_000) { routes.isNotEmpty() }
        assertEquals(listOf("login"), routes.toList())
        // The only route must be login, and no list request with subscription=1 may have been
        // made.
        assertTrue(paths.toString(), paths.none { "subscription=1" in it })
    }
}
