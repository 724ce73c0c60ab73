package com.dalvovex.wufang.feature.market

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager
import com.dalvovex.wufang.data.remote.MarketTickerWebSocketDataSource
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Watchlist tab while logged out: recommended coins from the server; adding them asks for a login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WatchlistPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()

    @After
    fun tearDown() {
        System.clearProperty("dalvovex.market.wsBase")
        bed.close()
    }

    @Test
    fun loggedOutShowsRecommendedCoinsAndAddAsksForLogin() {
        System.setProperty("dalvovex.market.wsBase", bed.server.url("/").toString())
        bed.enqueue("""{"status":200,"msg":"","data":{"list":[{"id":"solana","symbol":"SOL","current_price":"150.5"}],"count":1}}""")
        val logger = AndroidAppLogger()
        val viewModel = WatchlistViewModel(
            MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao()),
            bed.sessionManager,
            MarketTickerSubscriptionManager(MarketTickerWebSocketDataSource(OkHttpClient(), logger), logger),
            ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined),
            logger,
        )
        var loginRequests = 0
        rule.setContent { DalvoVexTheme { WatchlistPage(isSelected = false, onLogin = { loginRequests++ }, viewModel = viewModel) } }

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("SOL")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("/v2/market/coin-list?page=1&page_size=5", bed.server.takeRequest().path)
        rule.onNodeWithText("market_watchlist_add_selected").performClick()
        assertEquals(1, loginRequests)
    }
}
