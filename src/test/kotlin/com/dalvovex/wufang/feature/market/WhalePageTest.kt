package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.repository.ExchangeRateCache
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

    @After
    fun tearDown() = bed.close()

    @Test
    fun showsTheWhaleListOfTheDefaultAsset() {
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().startsWith("/v2/whales/list")) {
                    MockResponse().setBody(
                        """{"status":200,"msg":"","data":{"list":[{"rank":1,"address":"0xabc","display_name":"Orca Fund"}],"count":1,"page":1,"page_size":20,"page_count":1}}""",
                    )
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        val viewModel = WhaleViewModel(
            MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao()),
            ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined),
        )
        rule.setContent { DalvoVexTheme { WhalePage(viewModel = viewModel) } }

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Orca Fund")).fetchSemanticsNodes().isNotEmpty() }
        val paths = List(bed.server.requestCount) { bed.server.takeRequest().path.orEmpty() }
        // Without an assets answer the page falls back to BTC and asks for its first page.
        assertTrue(paths.toString(), paths.any { it.startsWith("/v2/whales/list") && "symbols=BTC" in it && "page=1" in it })
    }
}
