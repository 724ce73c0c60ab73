/*
 * Runs the h5 detail route in the whole app and talks to its page the way the page's JavaScript
 * would: it takes the webViewObj bridge from the WebView's shadow and calls jsToNative with JSON
 * messages. Each reply is read back from the last script the WebView evaluated, or from the
 * requests recorded by AppTestServer. The tests cover the token, goto, share, comment, feedback
 * and action sheet messages, full-screen orientation, and the offline h5 package. The server
 * starts once per class with an h5 version config, and recorded requests are cleared before each
 * test.
 */
package com.dalvovex.wufang.feature.detail

import android.content.pm.ActivityInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.dalvovex.wufang.AppTestServer
import com.dalvovex.wufang.DalvoVexApplication
import com.dalvovex.wufang.MainActivity
import com.dalvovex.wufang.MainViewModel
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.feature.user.push.PushEventBus
import com.dalvovex.wufang.idleMain
import com.dalvovex.wufang.openRoute
import com.dalvovex.wufang.waitForText
import com.dalvovex.wufang.webView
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
import org.robolectric.Shadows.shadowOf

/** The h5 detail route in the whole app; the page's JS calls the bridge it registers as `webViewObj`. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [AppTestServer.SANDBOX])
class H5RouteTest {
    /**
     * A fresh MainActivity per test, in AppTestServer's sandbox.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    /**
     * The detail URL opened by most tests; feedback must send it back as page_url.
     */
    private val url = "https://www.newsapp.example/h5/#/news/detail/7"

    /**
     * Only the requests are cleared; the answers set in the companion stay for every test.
     */
    @Before
    fun clearRequests() = AppTestServer.requests.clear()

    /**
     * Logs in by saving a token through MainViewModel's session manager, on the UI thread.
     */
    private fun login() = compose.runOnUiThread {
        ViewModelProvider(compose.activity)[MainViewModel::class.java].sessionManager.saveToken("tok-1")
    }

    /** Opens the detail page and hands a message to the bridge as the page's JS would. */
    private fun openAndPost(vararg messages: String) {
        // Waits until the activity's WebView is a DetailInnerWebView, since the bridge exists only
        // once the page is up.
        compose.openRoute(AppRoutes.detail(url))
        compose.waitUntil(10_000) { compose.activity.webView() is DetailInnerWebView }
        val bridge = shadowOf(compose.activity.webView()).getJavascriptInterface("webViewObj") as DetailWebViewBridge
        // Messages go in order, as separate calls.
        messages.forEach { bridge.jsToNative(it) }
        compose.waitForIdle()
    }

    /**
     * An empty string if no script has been evaluated yet.
     */
    private fun lastScript() = shadowOf(compose.activity.webView()).lastEvaluatedJavascript.orEmpty()

    @Test
    fun pageLoadsTheUrlAndGetTokenAnswersWithTheLogin() {
        login()
        openAndPost("""{"type":"getToken","callback":"cb1"}""")
        assertEquals(url, (compose.activity.webView() as DetailInnerWebView).loadedContentUrl)
        // The reply calls the page's function with the callback id cb1 first, and carries the
        // token and a success marker.
        assertTrue(lastScript(), lastScript().startsWith("navtiveToJs(\"cb1\"") && "tok-1" in lastScript() && "success" in lastScript())
    }

    @Test
    fun gotoOpensTheKolRoute() {
        // Type 4 with an id is a goto that must open the KOL page for that id.
        openAndPost("""{"type":"goto","value":{"type":"4","id":"1001"}}""")
        compose.waitForText("Vitalik Buterin")
    }

    @Test
    fun gotoAnArticleWithOnlyItsIdOpensThatArticlesPage() {
        openAndPost("""{"type":"goto","value":{"type":"1","id":"8"}}""")
        // Type 1 with only an id must reload the WebView with the default article URL for id 8.
        val article = AppRoutes.defaultDetailUrl("8", AppRoutes.DETAIL_TYPE_ARTICLE)
        compose.waitUntil(10_000) { idleMain(); (compose.activity.webView() as? DetailInnerWebView)?.loadedContentUrl == article }
    }

    @Test
    fun shareAsksTheServerForTheShareConfigAndOpensTheSheet() {
        // The share config the sheet is built from.
        AppTestServer.answers["v2/config/share"] = AppTestServer.ok("""{"type":"news","title":"Share me","url":"https://x.example/7"}""")
        openAndPost("""{"type":"share","value":{"type":"news","id":"7"}}""")
        // The message's type and id become the query of the share config request.
        assertEquals("v2/config/share?type=news&id=7", AppTestServer.request(compose, "v2/config/share").path!!.removePrefix("/"))
        compose.waitForText("detail_share_title")
    }

    @Test
    fun commentOpensTheEditorAndSendsTheComment() {
        // The create endpoint answers with empty success data.
        AppTestServer.answers["v2/content-comment/create"] = AppTestServer.ok("null")
        login()
        openAndPost("""{"type":"comment","value":{"content_id":"7","content_type":"news"}}""")
        compose.waitForText("detail_comment_hint")
        // onLast: the editor's field is the last editable node.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Great read")
        compose.onNodeWithText("detail_comment_send").performClick()
        val body = AppTestServer.request(compose, "v2/content-comment/create").body.readUtf8()
        // The JSON body carries the content id as id, the content type and the typed text.
        assertTrue(body, "\"id\":\"7\"" in body && "\"content_type\":\"news\"" in body && "Great read" in body)
        // After sending, the native side tells the page to refresh its comment list through a
        // script.
        compose.waitUntil(10_000) { "commentListUpdate" in lastScript() }
    }

    @Test
    fun feedbackOpensTheSheetAndSubmitsTheTextWithThePageUrl() {
        AppTestServer.answers["v2/user/feedback"] = AppTestServer.ok("null")
        // A feedback message opens a sheet that offers a feedback entry.
        openAndPost("""{"type":"feedback"}""")
        compose.waitForText("detail_more_feedback_title")
        compose.onNodeWithText("detail_more_feedback_title").performClick()
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Typo in line 2")
        compose.onNodeWithText("detail_comment_send").performClick()
        // The body is form-encoded, so it is decoded before searching for the fields.
        val body = java.net.URLDecoder.decode(AppTestServer.request(compose, "v2/user/feedback").body.readUtf8(), "UTF-8")
        assertTrue(body, "feedback_content=Typo in line 2" in body && "page_url=$url" in body)
    }

    @Test
    fun aLoggedOutPageIsRefusedTheTokenAndItsCommentWaitsForTheLogin() {
        openAndPost("""{"type":"getToken","callback":"cb1"}""")
        // The quotes around error are escaped in the script, as the payload sits inside a string
        // literal.
        assertTrue(lastScript(), "cb1" in lastScript() && "\\\"error\\\"" in lastScript())
        val bridge = shadowOf(compose.activity.webView()).getJavascriptInterface("webViewObj") as DetailWebViewBridge
        // A comment while logged out first leads to the login screen.
        bridge.jsToNative("""{"type":"comment","value":{"content_id":"7","content_type":"news"}}""")
        compose.waitForText("auth_email_hint")
        // Logging in, then going back, brings up the comment editor the page asked for.
        login()
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("detail_comment_hint")
    }

    @Test
    fun showActionSheetOpensTheMoreSheetAndAHorizontalFullScreenVideoTurnsTheActivityUntilItEnds() {
        // Both messages go in one call: the sheet opens and the video turns horizontal.
        openAndPost("""{"type":"showActionSheet"}""", """{"type":"setFullVideoDriection","value":{"value":"horizontal"}}""")
        compose.waitForText("detail_more_title")
        // Horizontal full screen locks the activity to landscape that follows the sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, compose.activity.requestedOrientation)
        val bridge = shadowOf(compose.activity.webView()).getJavascriptInterface("webViewObj") as DetailWebViewBridge
        bridge.jsToNative("""{"type":"setFullVideoDriection","value":{"value":"vertical"}}""")
        compose.waitForIdle()
        // Vertical returns the orientation to unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, compose.activity.requestedOrientation)
    }

    /** The offline package fetched at start serves a page, that page closes, and the next page opens on it with no new download. */
    @Test
    fun theOfflinePackageServesEveryLaterPageUntilItsLocalPageFailsToLoad() {
        val page = "https://dalvovex.ai/#/news/"
        val h5 = (compose.activity.application as DalvoVexApplication).informationH5Manager
        compose.waitUntil(10_000) { idleMain(); h5.resolveInformationUrl(page).startsWith("file://") }
        // Counts the downloads made so far, so the later page can be shown to add none.
        val downloads = AppTestServer.requests.count { it.path == "/h5.zip" }
        compose.openRoute(AppRoutes.detail(page + "7"))
        compose.waitUntil(10_000) { compose.activity.webView() is DetailInnerWebView }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // The page is closed when the activity no longer has a WebView.
        compose.waitUntil(10_000) { compose.activity.webView() == null }
        PushEventBus.sendRoute(AppRoutes.detail(page + "8"))
        val loaded = { compose.activity.webView()?.let { shadowOf(it).lastLoadedUrl }.orEmpty() }
        // The next page is pushed as a route and must load with its own fragment, #/news/8.
        compose.waitUntil(10_000) { idleMain(); loaded().endsWith("#/news/8") }
        assertTrue(loaded(), loaded().startsWith("file://"))
        // Served from the package already on disk: the download count is unchanged.
        assertEquals(downloads, AppTestServer.requests.count { it.path == "/h5.zip" })

        val view = compose.activity.webView()!!
        // A main-frame GET request for the local URL that was just loaded.
        val failed = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(shadowOf(view).lastLoadedUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Reports a load error for that local page to the WebView's client.
        compose.runOnUiThread { shadowOf(view).webViewClient.onReceivedError(view, failed, null) }
        // After the error, the page resolves to its remote URL again.
        assertEquals(page + "8", h5.resolveInformationUrl(page + "8"))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            // Starts the server and points the app at it before any activity starts.
            AppTestServer.start()
            // The download URL is built from the base URL in the dalvovex.api.baseUrl system
            // property plus h5.zip.
            AppTestServer.answers["config/h5-env-version"] =
                AppTestServer.ok("""{"version":"1.0.0","version_num":1,"url":"${System.getProperty("dalvovex.api.baseUrl")}h5.zip"}""")
        }

        @AfterClass @JvmStatic
        fun stop() = AppTestServer.stop()
    }
}
