/*
 * Builds an EmotionViewModel over real news and market data sources on the bed's server. It checks
 * the sentiment overview the view model loads by itself, and the per-tweet translation toggle. The
 * dispatcher answers the overview and translate calls and records each text sent for translation,
 * so the test can count translation requests. State is read only while uiState is Success, and
 * waitFor runs the main looper while replies come from OkHttp threads.
 */
package com.dalvovex.wufang.feature.home.information.emotion

import android.os.Looper
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.XRecentTweetDto
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sentiment tab: the market index section and a tweet translated in place, then shown as written again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmotionViewModelTest {
    private val bed = DataTestBed()
    /**
     * Each content parameter sent to the translate endpoint, in order; its size counts translation
     * requests.
     */
    private val translations = mutableListOf<String>()

    @Before
    fun setUp() {
        // Every path gets a 200 envelope; paths not matched below get null data.
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return MockResponse().setBody(
                    when {
                        path.startsWith("/v2/market/sentiment-overview") ->
                            """{"status":200,"data":{"market_sentiment_index":{"name":"Fear & Greed","value_text":"72"}}}"""
                        path.startsWith("/x/translate") -> {
                            // The text to translate comes as a query parameter, so it is read from
                            // the parsed request URL.
                            translations += request.requestUrl!!.queryParameter("content").orEmpty()
                            """{"status":200,"data":{"content":"翻译"}}"""
                        }
                        else -> """{"status":200,"data":null}"""
                    },
                )
            }
        }
    }

    @After
    fun tearDown() {
        bed.close()
    }

    /**
     * Up to 200 tries 25 ms apart, running the main looper before each check and failing with
     * timed out.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        error("timed out")
    }

    /**
     * Null while loading or in any state other than Success, so waits can test it with safe calls.
     */
    private fun EmotionViewModel.state() = (uiState.value as? UiState.Success)?.data

    @Test
    fun sentimentIndexLoadsAndATweetTogglesItsTranslation() {
        val vm = EmotionViewModel(
            NewsRemoteDataSource(bed.api, bed.executor),
            MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao()),
        )
        // No load call is made: fetching starts when the view model is constructed.
        waitFor { vm.state()?.sentimentOverview != null }
        assertEquals("72", vm.state()!!.sentimentOverview!!.marketSentimentIndex!!.valueText)

        val tweet = XRecentTweetDto(tweetRestId = "tw1", fullText = "BTC to the moon")
        // The first toggle sends the tweet's fullText and stores the reply under its tweetRestId.
        vm.toggleTweetTranslation(tweet)
        waitFor { vm.state()?.tweetTranslations?.get("tw1")?.isTranslated == true }
        assertEquals("翻译", vm.state()!!.tweetTranslations["tw1"]!!.translatedText)
        assertEquals(listOf("BTC to the moon"), translations)

        // The second tap shows the original again without asking the server.
        vm.toggleTweetTranslation(tweet)
        // Read with no wait, so the switch back must be in state as soon as the call returns.
        assertTrue(vm.state()!!.tweetTranslations["tw1"]!!.isTranslated.not())
        assertEquals(1, translations.size)
    }
}
