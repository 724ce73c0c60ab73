/*
 * Checks the exchanges tab end to end against a mock server that answers only the exchange list
 * path, with one ranked row, and every other path with 404. ExchangePage gets callbacks that write
 * into local variables, so the test can read what each tap passed out. It waits for the row, taps
 * it and expects the row's id rather than its name, then taps the market_overview_more text and
 * expects the news callback to have run.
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
import kotlinx.coroutines.Dispatchers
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

/** The Exchanges tab: the exchange ranking from the server; a row opens that exchange, the news "more" the exchange news page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExchangePageTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()

    @After
    fun tearDown() = bed.close()

    @Test
    fun showsTheRankingAndOpensAnExchangeAndTheNews() {
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().startsWith("/v2/exchanges/list")) {
                    // The id "kraken" differs in case from the shown name "Kraken", so the
                    // equality check below proves the row passes out the id field.
                    MockResponse().setBody("""{"status":200,"msg":"","data":{"list":[{"id":"kraken","rank":1,"name":"Kraken"}],"count":1}}""")
                } else {
                    // Any news request is answered 404 here, yet the more action is still expected
                    // to be shown and clickable.
                    MockResponse().setResponseCode(404)
                }
        }
        val viewModel = ExchangeViewModel(
            MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao()),
            ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined),
        )
        // Stays null unless a row's click passes an id out.
        var opened: String? = null
        // Becomes true only when the more action calls onNavigateToNews.
        var newsOpened = false
        rule.setContent { DalvoVexTheme { ExchangePage(onExchangeClick = { opened = it }, onNavigateToNews = { newsOpened = true }, viewModel = viewModel) } }

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Kraken")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Kraken").performClick()
        assertEquals("kraken", opened)
        // The more action navigates without any news data loaded, so only the callback is checked.
        rule.onNodeWithText("market_overview_more").performClick()
        assertTrue(newsOpened)
    }
}
