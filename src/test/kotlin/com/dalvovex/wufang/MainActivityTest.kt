/*
 * Runs the real MainActivity under Robolectric with a Compose rule against one MockWebServer per
 * class, set up in the companion before any test. startServer fills a path-keyed answer map,
 * answers Engine.IO polling for the socket and serves the zip from h5Zip, then pointAppAt points
 * the app's REST and Socket.IO settings at that server; stopServer clears them. UI tests first
 * pass the first-launch guide, then click tabs, send push routes or fill forms and wait up to ten
 * seconds for text or state; the others wait on the cache, the socket, the H5 package, push setup
 * or an intent.
 */
package com.dalvovex.wufang

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.dalvovex.wufang.data.bean.ExchangeRate
import com.dalvovex.wufang.feature.home.HomeTabState
import com.dalvovex.wufang.feature.user.TwitterAuthManager
import com.dalvovex.wufang.feature.user.push.PushEventBus
import com.dalvovex.wufang.scoket.SocketIOClient
import com.onesignal.OneSignal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import com.dalvovex.wufang.feature.detail.DetailInnerWebView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app from its real Application and MainActivity, its REST service on a local MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The cast gives the tests below access to exchangeRateCache and informationH5Manager.
     */
    private val app get() = compose.activity.application as DalvoVexApplication

    /**
     * Unlike the file-level waitForText extension, this wait does not call idleMain. It matches
     * substrings and throws if nothing appears within ten seconds.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Returns only once the home tab label shows, so the next click finds the bottom bar in place.
     */
    private fun skipGuide() {
        waitForText("guide_skip")
        compose.onNodeWithText("guide_skip").performClick()
        waitForText("home_tab_intelligence")
    }

    /** The shell's tab request is one object for the whole process: each test starts on the first tab again. */
    @After
    fun backToTheFirstTab() = HomeTabState.select("tab_qb")

    @Test
    fun firstLaunchOpensTheGuideAndThenHomeWithTheNewsOfTheServer() {
        skipGuide()
        // Substring of the title in the v2/news/list answer, so the home list has been filled from
        // the server.
        waitForText("Bitcoin closes the week")
    }

    @Test
    fun eachBottomTabOpensItsPage() {
        skipGuide()
        compose.onNodeWithText("home_tab_market").performClick()
        waitForText("market_tab_rating")
        compose.onNodeWithText("home_tab_discover").performClick()
        waitForText("discover_tab_tools")
        // The AI tab is the chat H5 page in the detail WebView.
        compose.onNodeWithText("home_tab_ai").performClick()
        // as? yields null until the found WebView is a DetailInnerWebView, and orEmpty turns that
        // into a false check, so the wait keeps polling.
        compose.waitUntil(10_000) {
            (compose.activity.webView() as? DetailInnerWebView)?.loadedContentUrl.orEmpty().contains("ai/chat")
        }
    }

    @Test
    fun theUserEntryOpensTheUserCenterAndFromThereSettings() {
        skipGuide()
        // Runs on the UI thread and puts a session in place before the user entry is opened.
        compose.runOnUiThread { ViewModelProvider(compose.activity)[MainViewModel::class.java].sessionManager.saveToken("tok") }
        compose.onNodeWithContentDescription("user_center_title").performClick()
        waitForText("user_center_settings")
        // performScrollTo brings the entry into view before the click.
        compose.onNodeWithText("user_center_settings").performScrollTo().performClick()
        waitForText("settings_title")
    }

    @Test
    fun theChatHistoryDrawerSwitchesTheLanguageAndTheTheme() {
        skipGuide()
        val main = ViewModelProvider(compose.activity)[MainViewModel::class.java]
        // The values before any click; the waits below pass on any change, whatever the new
        // language or theme.
        val (language, theme) = main.uiState.value.let { it.languageTag to it.themeMode }
        compose.onNodeWithText("home_tab_ai").performClick()
        compose.onNodeWithContentDescription("home_chat_history_title").performClick()
        compose.onNodeWithContentDescription("settings_language").performClick()
        // idleMain runs posted work so the changed uiState is visible here.
        compose.waitUntil(10_000) { idleMain(); main.uiState.value.languageTag != language }
        compose.onNodeWithContentDescription("settings_theme").performClick()
        compose.waitUntil(10_000) { idleMain(); main.uiState.value.themeMode != theme }
    }

    @Test
    fun aLoginOnlyPushRouteSendsALoggedOutUserToLogin() {
        skipGuide()
        // No token is saved in this test, so the route must end on the login form.
        PushEventBus.sendRoute("user_info")
        waitForText("auth_email_hint")
    }

    @Test
    fun theEmailJustRegisteredIsInTheLoginForm() {
        skipGuide()
        PushEventBus.sendRoute("login")
        waitForText("auth_to_register")
        compose.onNodeWithText("auth_to_register").performScrollTo().performClick()
        waitForText("auth_register_title")
        compose.waitForIdle()
        // Fills the four form fields by test tag; the password and its confirmation match.
        for ((tag, text) in listOf("auth_email" to "new@b.example", "auth_code" to "123456", "auth_password" to "Upper1case", "auth_confirm_password" to "Upper1case")) {
            compose.onNodeWithTag(tag).performTextInput(text)
        }
        compose.onNodeWithTag("auth_agree").performScrollTo().performClick()
        compose.onNodeWithTag("auth_submit").performScrollTo().performClick()
        // The v2/user/register answer holds a token; after submit the screen returns to login, and
        // the email field must still hold the registered address.
        waitForText("auth_login_title")
        compose.waitForIdle()
        compose.onNodeWithTag("auth_email").assertTextEquals("new@b.example")
    }

    @Test
    fun aPushRouteOpensItsScreen() {
        skipGuide()
        PushEventBus.sendRoute("settings")
        waitForText("settings_title")
    }

    @Test
    fun aNewerVersionOnTheServerShowsTheUpdateDialog() {
        // No guide skip is needed; both waits match the dialog, the second using the version from
        // the v2/config/versions answer.
        waitForText("发现新版本")
        waitForText("99.0.0")
    }

    @Test
    fun exchangeRatesArePolledIntoTheCache() {
        // runBlocking lets the wait lambda call the cache's get; the expected pair is the
        // config/exchange-rates answer.
        compose.waitUntil(10_000) { runBlocking { app.exchangeRateCache.get() } == ExchangeRate("1", "7.1") }
    }

    @Test
    fun theSocketIsConnectedWhileTheActivityIsStartedOnly() {
        // The connection runs through engineIo; moving to CREATED stops the activity, after which
        // the client must drop it.
        compose.waitUntil(10_000) { SocketIOClient.instance.isConnect() }
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        compose.waitUntil(10_000) { !SocketIOClient.instance.isConnect() }
    }

    @Test
    fun theOfflineH5PackageIsFetchedAtStartAndServesTheInformationRoutes() {
        // Passes once the package from h5.zip has been fetched and the URL resolves to its local
        // index.html, keeping the route fragment.
        compose.waitUntil(10_000) {
            app.informationH5Manager.resolveInformationUrl("https://dalvovex.ai/#/news/101").let {
                it.startsWith("file://") && it.endsWith("/index.html#/news/101")
            }
        }
    }

    @Test
    fun theStartSetsUpThePushChannelsAndTagsTheDevice() {
        // Channels are checked at once, with no wait, while the tag check below polls.
        val channels = compose.activity.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }
        assertTrue(channels.containsAll(listOf("subscription_push_channel", "system_notice_channel")))
        // runCatching turns any exception from the tag read into false, so the wait keeps polling
        // instead of failing.
        compose.waitUntil(10_000) { runCatching { OneSignal.User.getTags()["push_allsw"] == "1" }.getOrDefault(false) }
    }

    @Test
    fun theTwitterCallbackIntentReachesTwitterAuthManager() = runBlocking {
        // Collection starts on another dispatcher before the activity is built, so it is already
        // running while setup happens on this thread.
        val code = CoroutineScope(Dispatchers.Default).async { TwitterAuthManager.twitterBindCode.first() }
        Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dalvovex://v2/auth/twitter-callback?code=c0de")),
        ).setup()
        // The code comes from the query parameter of the callback URI in the intent.
        assertEquals("c0de", withTimeout(5_000) { code.await() })
    }

    companion object {
        /**
         * Read by the server's dispatcher thread while the test thread writes, hence a concurrent
         * map.
         */
        private val answers = ConcurrentHashMap<String, String>()
        private val server = MockWebServer()

        private fun ok(data: String) = """{"status":200,"msg":"ok","data":$data}"""

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Five tabs, each with its child codes; tab_ai has no children.
            answers["v2/config/nav"] = ok(
                """{"default_tab":"tab_qb","tabs":[
                {"code":"tab_qb","children":[{"code":"qb_zx"}]},{"code":"tab_sc","children":[{"code":"sc_pj"}]},
                {"code":"tab_fx","children":[{"code":"fx_gj"}]},{"code":"tab_jh","children":[{"code":"jh_rz"}]},
                {"code":"tab_ai","children":[]}]}""",
            )
            answers["v2/news/index"] = ok("""{"category_filters":[{"key":"all","value":"all","name":"All","selected":1}]}""")
            answers["v2/news/list"] = ok("""{"count":1,"list":[{"id":"101","title":"Bitcoin closes the week above its range"}]}""")
            answers["v2/config/versions"] = ok("""{"version":"99.0.0","desc":[]}""")
            answers["config/exchange-rates"] = ok("""{"usd_value":"1","value":"7.1"}""")
            answers["v2/user/register"] = ok("""{"token":"t-new"}""")
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // Looks up by encoded path only, so query strings never change the answer.
                    val path = request.requestUrl!!.encodedPath.removePrefix("/")
                    // Socket.IO polling requests arrive at this path, trailing slash included.
                    if (path == "socket.io/") return engineIo(request)
                    if (path == "h5.zip") return MockResponse().setBody(Buffer().write(h5Zip()))
                    // Any path without an answer gets 404 with a JSON body in the app's envelope.
                    val body = answers[path]
                        ?: return MockResponse().setResponseCode(404).setBody("""{"status":404,"msg":"","data":null}""")
                    return MockResponse().setBody(body)
                }
            }
            server.start()
            // Added after start because the zip URL needs the server's port; it points back to the
            // h5.zip branch above.
            answers["config/h5-env-version"] = ok("""{"version":"1.0.0","version_num":1,"url":"${server.url("/h5.zip")}"}""")
            AppTestServer.pointAppAt(server)
            // A bound port shows the server is listening before any test starts.
            assertTrue(server.port > 0)
        }

        /**
         * Session ids that have already received the namespace connect packet.
         */
        private val polled = ConcurrentHashMap.newKeySet<String>()

        /** Engine.IO 4 long-polling, enough for the Socket.IO client to connect: a session, the namespace's connect, then no-ops. */
        private fun engineIo(request: RecordedRequest): MockResponse {
            // A poll without sid opens a session: a fresh id from nanoTime and no upgrades, so the
            // client stays on long-polling.
            val sid = request.requestUrl!!.queryParameter("sid")
                ?: return MockResponse().setBody("""0{"sid":"s${System.nanoTime()}","upgrades":[],"pingInterval":25000,"pingTimeout":60000,"maxPayload":100000}""")
            return when {
                // POST bodies carry client packets; the reply only acknowledges them.
                request.method == "POST" -> MockResponse().setBody("ok")
                // add is true only on the first poll for a sid, which gets the connect packet;
                // later polls get a no-op after one second, so the client does not spin.
                polled.add(sid) -> MockResponse().setBody("""40{"sid":"n$sid"}""")
                else -> MockResponse().setBody("6").setBodyDelay(1, TimeUnit.SECONDS)
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Clears the system properties so later classes don't reach this server after
            // shutdown.
            AppTestServer.clearAppSettings()
            server.shutdown()
        }
    }
}
