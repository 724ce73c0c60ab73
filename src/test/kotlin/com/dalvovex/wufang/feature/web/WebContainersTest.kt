/*
 * End-to-end tests of the web container routes in the full MainActivity, with AppTestServer
 * started once for the class. open navigates with openRoute and waits up to 10 s until the
 * activity's WebView has a URL. post hands a JSON message straight to the JsBridge registered on
 * that WebView, as page script would, then lets Compose settle. The tests check the query
 * parameters of the loaded URL, and that bridge messages change the title, navigate, or make the
 * app evaluate script back in the page.
 */
package com.dalvovex.wufang.feature.web

import android.webkit.WebView
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.dalvovex.wufang.AppTestServer
import com.dalvovex.wufang.MainActivity
import com.dalvovex.wufang.MainViewModel
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.feature.web.bridge.JsBridge
import com.dalvovex.wufang.openRoute
import com.dalvovex.wufang.waitForText
import com.dalvovex.wufang.webView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The plain webview, hybrid web, example hybrid and funding list routes in the whole app. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [AppTestServer.SANDBOX])
class WebContainersTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Waits because the route loads its URL after composing. Returns the WebView once that URL is
     * set.
     */
    private fun open(route: String): WebView {
        compose.openRoute(route)
        compose.waitUntil(10_000) { compose.activity.webView()?.url != null }
        return compose.activity.webView()!!
    }

    private fun post(webView: WebView, json: String) {
        (shadowOf(webView).getJavascriptInterface(JsBridge.BRIDGE_NAME) as JsBridge).postMessage(json)
        compose.waitForIdle()
    }

    @Test
    fun plainWebViewLoadsTheUrlWithTokenLanguageAndTheme() {
        // The token is saved on the UI thread through MainViewModel's session manager before the
        // route opens, so the built URL carries it.
        compose.runOnUiThread { ViewModelProvider(compose.activity)[MainViewModel::class.java].sessionManager.saveToken("tok-2") }
        val url = open("webview?url=" + android.net.Uri.encode("https://www.acme.example/terms")).url!!
        // The page URL gets tradition_chinese as its first added parameter, along with the saved
        // token and the currency.
        assertTrue(url, url.startsWith("https://www.acme.example/terms?tradition_chinese=") && "access_token=tok-2" in url && "currency=USD" in url)
    }

    @Test
    fun hybridWebTakesTheTitleAndTheNavigationOfItsPage() {
        val webView = open(AppRoutes.hybridWeb("https://cdn.h5-host.example/h5/any"))
        assertTrue(webView.url!!, webView.url!!.startsWith("https://cdn.h5-host.example/h5/any?tradition_chinese="))
        post(webView, """{"type":"update_title","payload":{"title":"Page title from H5"}}""")
        compose.waitForText("Page title from H5")
        // A navigate_to message from the page opens the settings route inside the app.
        post(webView, """{"type":"navigate_to","payload":{"route":"settings"}}""")
        compose.waitForText("settings_title")
    }

    @Test
    fun exampleHybridShowsItsDataAndSendsTheShareActionToThePage() {
        val webView = open("example_hybrid")
        assertTrue(webView.url!!.startsWith("https://cdn.h5-host.example/h5/example-page?"))
        compose.waitForText("Example Hybrid Page")
        compose.onNodeWithText("hardcoded_common_share").performClick()
        // The shadow records the last script the WebView evaluated. The share click must have sent
        // onNativeData with action share.
        compose.waitUntil(5_000) { shadowOf(webView).lastEvaluatedJavascript == """window.DalvoVexBridge.onNativeData({"action":"share"})""" }
    }

    @Test
    fun fundingListLoadsItsCategoryAndFollowsThePageNavigation() {
        val webView = open("funding_list/seed")
        // The category from the route path becomes the first query parameter of the page URL.
        assertTrue(webView.url!!, webView.url!!.startsWith("https://cdn.h5-host.example/h5/fund-all-list?category=seed&"))
        post(webView, """{"type":"navigate_to","payload":{"route":"settings"}}""")
        compose.waitForText("settings_title")
    }

    companion object {
        /**
         * The server is shared by all tests in the class and stopped once after them.
         */
        @BeforeClass @JvmStatic
        fun start() = AppTestServer.start()

        @AfterClass @JvmStatic
        fun stop() = AppTestServer.stop()
    }
}
