/*
 * Checks that WalletNewsViewModel, restored with walletNewsTab set to 9, ends on the media news
 * list. The mock server's dispatcher answers one story for paths starting with
 * /v2/wallet/wallet-media-news and 404 for every other path, so the story's title can only appear
 * if that endpoint was the one requested. The view model is built by hand over the test bed and
 * passed straight to WalletNewsRoute.
 */
package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Wallet news: a saved tab index past the end opens the last tab (media) and loads its list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletNewsRouteTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()

    /**
     * Closes the test bed after each test so its server and database do not outlive the test.
     */
    @After
    fun tearDown() = bed.close()

    @Test
    fun savedTabPastTheEndOpensMediaNews() {
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().startsWith("/v2/wallet/wallet-media-news")) {
                    MockResponse().setBody("""{"status":200,"msg":"","data":{"list":[{"id":1,"title":"Wallet media story"}],"count":1}}""")
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        // Dispatchers.Unconfined runs the cache's coroutine work on the calling thread without
        // dispatching it elsewhere; 9 under walletNewsTab lies beyond the last tab index.
        val viewModel = WalletNewsViewModel(
            MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao()),
            ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined),
            SavedStateHandle(mapOf("walletNewsTab" to 9)),
        )
        rule.setContent { DalvoVexTheme { WalletNewsRoute(onBack = {}, onOpenNewsDetail = {}, viewModel = viewModel) } }

        // Waits up to ten seconds, because the request and its answer come back on other threads
        // before the list recomposes.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Wallet media story")).fetchSemanticsNodes().isNotEmpty() }
    }
}
