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
}
