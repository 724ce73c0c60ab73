package com.dalvovex.wufang.feature.dashboard

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import com.dalvovex.wufang.AppTestServer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The REST service of the app under test, started in @BeforeClass (the Application's Hilt graph reads the base URL
 * before any test instance exists). It answers each request from [answers] (the envelope's data, keyed by the path or
 * a start of path?query, the longest key wins; `{}` for other `v2/data/` paths, `null` for the rest) or, for a path
 * in [failures], with status 500 and that message; it records every request.
 */
object DashboardTestServer {
    /** Names no class: it only keys the dashboard tests' own Robolectric sandbox. */
    const val SANDBOX = "com.dalvovex.wufang.feature.dashboard.sandbox"
    val answers = ConcurrentHashMap<String, String>()
    val failures = ConcurrentHashMap<String, String>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    private var server: MockWebServer? = null

    fun reset() {
        answers.clear()
        failures.clear()
        requests.clear()
    }

    fun start() {
        server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    requests += request
                    val path = request.requestUrl!!.encodedPath.removePrefix("/")
                    failures[path]?.let { return MockResponse().setBody("""{"status":500,"msg":"$it","data":null}""") }
                    val data = answers.entries.filter { "$path?${request.requestUrl!!.encodedQuery}".startsWith(it.key) }
                        .maxByOrNull { it.key.length }?.value ?: if (path.startsWith("v2/data/")) "{}" else "null"
                    return MockResponse().setBody("""{"status":200,"msg":"ok","data":$data}""")
                }
            }
            start()
        }
        AppTestServer.pointAppAt(server!!)
    }

    fun stop() {
        AppTestServer.clearAppSettings()
        server?.shutdown()
    }

}

/** Waits for a request whose path and query start with [prefix]; on timeout the error lists the requests made. */
fun AndroidComposeTestRule<*, *>.waitForRequest(prefix: String) = try {
    waitUntil(10_000) { DashboardTestServer.requests.any { it.path!!.startsWith("/$prefix") } }
} catch (timeout: ComposeTimeoutException) {
    throw AssertionError("no request /$prefix in ${DashboardTestServer.requests.map { it.path }}", timeout)
}

/** Waits for [text]; on timeout the error names it and the texts shown. */
fun AndroidComposeTestRule<*, *>.waitForText(text: String) = try {
    waitUntil(10_000) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
} catch (timeout: ComposeTimeoutException) {
    val shown = onAllNodes(SemanticsMatcher("any") { true }).fetchSemanticsNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
    throw AssertionError("\"$text\" not shown; shown: $shown", timeout)
}
