package com.dalvovex.wufang.feature.home.information

import androidx.compose.ui.test.printToString
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import java.net.URLDecoder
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

/** The news tab: the server's categories, each with its own list paged by time cursor; a tapped story opens h5. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InfPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()
    private val paths = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() = bed.close()

    private fun ok(data: String) = MockResponse().setBody("""{"status":200,"msg":"","data":$data}""")

    private fun news(id: String, time: String) = """{"id":"$id","title":"News $id","publish_time":"$time","url":"https://x.example/$id"}"""

    private fun waitForText(text: String) =
        try { rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() } } catch (e: Throwable) {
            println("DEBUGDUMP " + bed.server.requestCount + rule.onRoot().printToString())
            throw e
        }

    @Test
    fun categoriesHaveTheirOwnListsAndTheNextPageFollowsTheOldestTime() {
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = URLDecoder.decode(request.path.orEmpty(), "UTF-8").also { paths += it }
                return when {
                    path.startsWith("/v2/news/index") -> ok(
                        """{"category_filters":[{"value":"all","name":"All","selected":1},{"value":"defi","name":"DeFi"}]}""",
                    )
                    path == "/v2/news/list?level2=all" -> ok("""{"count":3,"list":[${news("a1", "2026-12-15 10:00")},${news("a2", "2026-12-15 09:00")}]}""")
                    path == "/v2/news/list?level2=all&last_time=2026-12-15 09:00" -> ok("""{"count":3,"list":[${news("a3", "2026-12-15 08:00")}]}""")
                    path.startsWith("/v2/news/list?level2=defi") -> ok("""{"count":1,"list":[${news("d1", "2026-12-15 07:00")}]}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        val opened = CopyOnWriteArrayList<String>()
        val viewModel = InfViewModel(NewsRemoteDataSource(bed.api, bed.executor))
        rule.setContent {
            // The news cards read the app's nav controller (coin chips open their page through it).
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                DalvoVexTheme { InfPage(autoPlayEnabled = false, onNavigate = { opened += it }, onGotoTopicClick = {}, viewModel = viewModel) }
            }
        }
        waitForText("News a1")
        waitForText("News a3")
        assertTrue(paths.toString(), "/v2/news/list?level2=all&last_time=2026-12-15 09:00" in paths)

        rule.onAllNodes(hasText("DeFi")).onFirst().performClick()
        waitForText("News d1")
        rule.onAllNodes(hasText("News d1")).onFirst().performClick()
        rule.waitUntil(5_000) { opened.isNotEmpty() }
        assertEquals("h5?url=https%3A%2F%2Fx.example%2Fd1", opened.single())
    }
}
