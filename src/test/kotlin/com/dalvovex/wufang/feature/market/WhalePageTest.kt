package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Whales tab: the whale list of the selected asset, loaded page by page from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WhalePageTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()
    private val listPaths = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() = bed.close()

    private fun serveWhaleList() {
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().startsWith("/v2/whales/list").also { if (it) listPaths += request.path }) {
                    MockResponse().setBody(
                        """{"status":200,"msg":"","data":{"list":[{"rank":1,"address":"0xabc","display_name":"Orca Fund"}],"count":1,"page":1,"page_size":20,"page_count":1}}""",
                    )
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
    }

    private fun showPage(): WhaleViewModel {
        val viewModel = WhaleViewModel(
            MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao()),
            ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined),
        )
        rule.setContent { DalvoVexTheme { WhalePage(viewModel = viewModel) } }
        return viewModel
    }

    @Test
    fun showsTheWhaleListOfTheDefaultAsset() {
        serveWhaleList()
        showPage()

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Orca Fund")).fetchSemanticsNodes().isNotEmpty() }
        // Without an assets answer the page falls back to BTC and asks for its first page.
        assertTrue(listPaths.toString(), listPaths.any { "symbols=BTC" in it && "page=1" in it })
    }

    @Test
    fun filtersAndSearchGoIntoTheListRequest() {
        serveWhaleList()
        val viewModel = showPage()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Orca Fund")).fetchSemanticsNodes().isNotEmpty() }

        rule.runOnIdle {
            viewModel.selectRangeFilter(1)
            viewModel.selectTagFilter(99)
            viewModel.updateSearchQuery("  orca ")
        }
        // Status "active" is the first range filter after "all"; an index past the tags takes the last ("C").
        rule.waitUntil(10_000) {
            listPaths.any { it.startsWith("/v2/whales/list?symbols=BTC&keyword=orca&status=active&rating=C&page=1") }
        }
    }

    @Test
    // A screen tall enough for both pages: the two rows of the address are on screen together.
    @Config(qualifiers = "h2000dp")
    // An EVM address is the same on every chain: the whale's second row, on the next page, keeps a key of its own.
    fun theSameAddressOnTwoChainsShowsBothRows() {
        val firstPage = (1..20).joinToString(",") { """{"rank":$it,"blockchain":"ethereum","address":"${if (it == 1) "0xabc" else "0x$it"}","display_name":"Whale $it"}""" }
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                if (!path.startsWith("/v2/whales/list")) return MockResponse().setResponseCode(404)
                val list = if ("&page=2&" in path) """{"rank":21,"blockchain":"bsc","address":"0xabc","display_name":"Orca BSC"}""" else firstPage
                return MockResponse().setBody("""{"status":200,"msg":"","data":{"list":[$list],"count":21,"page":1,"page_size":20,"page_count":2}}""")
            }
        }
        showPage()

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Whale 2")).fetchSemanticsNodes().isNotEmpty() }
        // The first page's end is on screen, so page 2 is asked for; its row shows beside the first page's.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Orca BSC")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Whale 1")).assertExists()
    }
}
