package com.dalvovex.wufang

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalvovex.wufang.feature.user.push.PushEventBus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * The REST service of the whole app (real DalvoVexApplication and MainActivity) on a local MockWebServer:
 * answers by path with query (`path?query`) or by path alone, every request kept in [requests].
 * One server for all classes of the sandbox: the app's singletons (the Socket.IO client) keep the first address.
 * The classes using it run in their own sandbox ([SANDBOX]), so those singletons never reach other tests.
 */
object AppTestServer {
    val answers = ConcurrentHashMap<String, String>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    private var server: MockWebServer? = null

    /** `@Config(instrumentedPackages = [SANDBOX])` gives the whole-app tests a sandbox of their own. */
    const val SANDBOX = "com.dalvovex.wufang.feature.web"

    fun ok(data: String) = """{"status":200,"msg":"ok","data":$data}"""

    fun start() {
        answers.clear()
        requests.clear()
        answers["v2/config/nav"] = ok("""{"default_tab":"tab_qb","tabs":[{"code":"tab_qb","children":[{"code":"qb_zx"}]}]}""")
        answers["v2/config/versions"] = ok("""{"version":"0.0.1","desc":[]}""")
        answers["config/exchange-rates"] = ok("""{"usd_value":"1","value":"1"}""")
        if (server == null) server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    requests += request
                    if (request.path == "/h5.zip") return MockResponse().setBody(Buffer().write(h5Zip()))
                    val body = answers[request.path!!.removePrefix("/")]
                        ?: answers[request.requestUrl!!.encodedPath.removePrefix("/")]
                        ?: return MockResponse().setResponseCode(404).setBody("""{"status":404,"msg":"","data":null}""")
                    return MockResponse().setBody(body)
                }
            }
            start()
        }
        pointAppAt(server!!)
    }

    fun stop() = clearAppSettings()

    /** The settings that send the app's REST service and Socket.IO to [server]; any other host goes to a closed local port. */
    fun pointAppAt(server: MockWebServer) {
        System.setProperty("dalvovex.api.baseUrl", server.url("/").toString())
        System.setProperty("dalvovex.socketio.host", server.url("/").toString().trimEnd('/'))
        for (scheme in listOf("http", "https")) {
            System.setProperty("$scheme.proxyHost", "127.0.0.1")
            System.setProperty("$scheme.proxyPort", "9")
        }
    }

    fun clearAppSettings() {
        for (key in listOf("dalvovex.api.baseUrl", "dalvovex.socketio.host", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort")) {
            System.clearProperty(key)
        }
    }

    /** The first request whose path (with query) starts with [prefix], waiting for it. */
    fun request(compose: AndroidComposeTestRule<*, *>, prefix: String): RecordedRequest {
        compose.waitUntil(10_000) { idleMain(); requests.any { it.path!!.removePrefix("/").startsWith(prefix) } }
        return requests.first { it.path!!.removePrefix("/").startsWith(prefix) }
    }
}

/** An offline H5 package: a zip holding one index.html. */
fun h5Zip(): ByteArray {
    val bytes = java.io.ByteArrayOutputStream()
    ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("index.html")); it.write("<html></html>".toByteArray()) }
    return bytes.toByteArray()
}

/** Runs what other threads posted to the main looper, one frame on (answers of the server reach the ViewModels and lists there). */
fun idleMain() = org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)

fun AndroidComposeTestRule<*, *>.waitForText(text: String, substring: Boolean = true) =
    waitUntil(10_000) { idleMain(); onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }

/** Leaves the first-launch guide, then opens [route] as a push message would. */
fun AndroidComposeTestRule<*, *>.openRoute(route: String) {
    waitForText("guide_skip")
    onNodeWithText("guide_skip").performClick()
    waitForText("home_tab_intelligence")
    PushEventBus.sendRoute(route)
    waitForIdle()
}

/** The first view of [type] under [root]. */
fun <T : View> findView(root: View, type: Class<T>): T? {
    if (type.isInstance(root)) return type.cast(root)
    if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), type)?.let { return it }
    return null
}

fun MainActivity.webView(): WebView? = findView(window.decorView, WebView::class.java)
