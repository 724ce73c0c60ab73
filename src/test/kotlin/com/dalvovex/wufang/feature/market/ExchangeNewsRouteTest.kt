/*
 * Drives the exchange news screen against a mock web server whose dispatcher answers the
 * official-channel and media-news paths with one-item lists, each with a different title, and
 * every other path with 404. A view model built from the test bed's API, executor and database
 * feeds ExchangeNewsRoute. The test waits for the official title, taps the media tab and then
 * waits for the media title. That second title can only come from a request to the media path, so
 * its appearing shows the tab loads its own list.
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Exchange news: the official-channel list first; the media tab loads its own list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExchangeNewsRouteTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()

    @After
    fun tearDown() = bed.close()

    /**
     * Wraps one item with id 1 and the given title in the status, msg and data envelope with count
     * 1; the title is pasted in unescaped, so it must not contain quotes.
     */
    private fun news(title: String) = MockResponse().setBody("""{"status":200,"msg":"","data":{"list":[{"id":1,"title":"$title"}],"count":1}}""")

    @Test
    fun showsOfficialNewsAndSwitchesToMedia() {
        // Matching by path prefix lets the query string vary; a request to any other endpoint gets
        // 404, so its title never shows and the wait below times out.
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path.orEmpty().startsWith("/v2/exchanges/official-channels") -> news("Official listing notice")
                request.path.orEmpty().startsWith("/v2/exchanges/media-news") -> news("Media exchange story")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The rate cache runs on Dispatchers.Unconfined, so its coroutines start in the calling
        // thread and run there until their first suspension.
        val viewModel = ExchangeNewsViewModel(
            MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao()),
            ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined),
        )
        rule.setContent { DalvoVexTheme { ExchangeNewsRoute(onBack = {}, onOpenNewsDetail = {}, viewModel = viewModel) } }

        // Each wait fails the test if the text is not found within 10,000 ms.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Official listing notice")).fetchSemanticsNodes().isNotEmpty() }
        // The second title is served only on the media path, so tapping this tab must start that
        // request.
        rule.onNodeWithText("market_exchange_media").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Media exchange story")).fetchSemanticsNodes().isNotEmpty() }
    }
}
