/*
 * Checks that WalletPage recovers from a failed first load. The dispatcher answers 404 to any path
 * not starting with /v2/wallet/wallet-list, 500 to the first list request and one wallet entry to
 * every later one. The page must show load_failed first; pressing action_retry must then send a
 * second list request, and that answer's entry appears on screen.
 */
package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import java.util.concurrent.atomic.AtomicInteger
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

/** The Wallet apps tab: a failed first page shows the error; retry loads the wallet list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()
    /**
     * Atomic because the mock server runs dispatch on its own threads; getAndIncrement returns 0
     * only for the first list request, so only that one fails.
     */
    private val listCalls = AtomicInteger()

    @After
    fun tearDown() = bed.close()

    @Test
    fun failedListShowsErrorAndRetryLoadsIt() {
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                !request.path.orEmpty().startsWith("/v2/wallet/wallet-list") -> MockResponse().setResponseCode(404)
                // Counting only list requests means other paths never use up the single failure.
                listCalls.getAndIncrement() == 0 -> MockResponse().setResponseCode(500)
                else -> MockResponse().setBody("""{"status":200,"msg":"","data":{"list":[{"rank":1,"id":7,"name":"Ledger Live"}],"count":1}}""")
            }
        }
        val viewModel = WalletViewModel(
            MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao()),
            ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined),
        )
        rule.setContent { DalvoVexTheme { WalletPage(viewModel = viewModel) } }

        // Waiting for the error first makes sure the retry button exists before it is clicked.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("load_failed")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("action_retry").performClick()
        // Seeing the entry proves a second list call was made, since the first one always gets
        // 500.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Ledger Live")).fetchSemanticsNodes().isNotEmpty() }
    }
}
