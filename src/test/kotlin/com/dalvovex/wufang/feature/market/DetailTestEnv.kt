package com.dalvovex.wufang.feature.market

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager
import com.dalvovex.wufang.data.remote.MarketTickerWebSocketDataSource
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.repository.DefaultUserRepository
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The detail pages' real data path (MarketRemoteDataSource, DefaultUserRepository, ExchangeRateCache) on
 * DataTestBed's MockWebServer. [serve] answers a path (query left off) with the app's envelope around its data;
 * other paths get 404. Every request is kept in [requests] as "METHOD path body", URL-decoded.
 */
class DetailTestEnv {
    val bed = DataTestBed()
    val answers = ConcurrentHashMap<String, String>()
    val requests = CopyOnWriteArrayList<String>()
    val market = MarketRemoteDataSource(bed.api, bed.executor, bed.database.userBehaviorIdDao())
    val users = DefaultUserRepository(
        UserRemoteDataSource(bed.api, bed.executor),
        bed.sessionManager,
        bed.userInfoDataSource,
        bed.database.userBehaviorIdDao(),
    )
    val rates = ExchangeRateCache(bed.database.exchangeRateDao(), Dispatchers.Unconfined)
    val logger = AndroidAppLogger()
    val ticker = MarketTickerSubscriptionManager(MarketTickerWebSocketDataSource(OkHttpClient(), logger), logger)

    init {
        bed.sessionManager.clearToken()
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = URLDecoder.decode(request.path.orEmpty(), "UTF-8")
                requests += "${request.method} $path ${URLDecoder.decode(request.body.readUtf8(), "UTF-8")}"
                val data = answers[path.substringBefore('?').removePrefix("/")]
                    ?: return MockResponse().setResponseCode(404).setBody("""{"status":404,"msg":"none","data":null}""")
                return MockResponse().setBody("""{"status":200,"msg":"ok","data":$data}""")
            }
        }
    }

    fun serve(path: String, data: String) { answers[path] = data }

    fun args(vararg pairs: Pair<String, Any?>) = SavedStateHandle(mapOf(*pairs))

    fun login() = bed.sessionManager.saveToken("tok")

    fun requested(prefix: String) = requests.any { it.startsWith(prefix) }

    fun close() = bed.close()
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }
