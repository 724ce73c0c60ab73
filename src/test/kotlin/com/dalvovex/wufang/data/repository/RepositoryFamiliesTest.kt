/*
 * Runs the data sources, and a few repositories, over DataTestBed's Retrofit services against a
 * MockWebServer. Replies are queued with bed.enqueue, and each one answers the next request in
 * order. Each test checks both the outgoing request (method, path, query, form or JSON body) and
 * what is done with the reply: local behavior-id rows, the watchlist change event, ApiResult
 * mapping, fallback data, or card fields. takeRequest also returns requests in order, so a test
 * that makes two calls must consume both.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import com.dalvovex.wufang.data.remote.DashboardRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import com.dalvovex.wufang.data.remote.SearchRemoteDataSource
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * One job per repository family, each through its real data source and Retrofit service against a
 * local MockWebServer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepositoryFamiliesTest {
    private val bed = DataTestBed()

    @After
    fun tearDown() = bed.close()

    /**
     * Casts straight to Success, so an Error result fails the test with a ClassCastException.
     */
    private fun <T> success(result: ApiResult<T>): T = (result as ApiResult.Success).data

    @Test
    fun marketCollectSyncsLocalIdsAndSignalsChange() = runTest {
        val dao = bed.database.userBehaviorIdDao()
        val market = MarketRemoteDataSource(bed.api, bed.executor, dao)
        // The collector starts before the call, and yield lets it begin collecting under runTest
        // so the event the call emits is not missed.
        val event = async { market.watchlistCoinChangedEvent.first() }
        yield()
        bed.enqueue("""{"status":200,"msg":"ok"}""")
        // The raw " btc, eth,," is sent as given, yet locally it becomes the ids btc and eth with
        // blanks dropped.
        market.collectWatchlistCoins(" btc, eth,,", 1)
        val request = bed.server.takeRequest()
        assertEquals("/user/collect-coins", request.path)
        // %20 is a space and %2C a comma: the ids field is form-encoded unchanged.
        assertEquals("ids=%20btc%2C%20eth%2C%2C&status=1", request.body.readUtf8())
        assertTrue(dao.exists("optional", "coin", "btc") && dao.exists("optional", "coin", "eth"))
        event.await()

        bed.enqueue("""{"status":500,"msg":"no"}""")
        // Status 0 with a 500 body: the server refused, so btc must still be stored.
        market.collectWatchlistCoin("btc", 0)
        assertTrue("a non-200 body leaves local ids alone", dao.exists("optional", "coin", "btc"))
    }

    @Test
    fun newsListOmitsNullFilters() = runTest {
        bed.enqueue("""{"status":200,"msg":"","data":null}""")
        // With both filters null, no query parameters are added to the path.
        val body = success(NewsRemoteDataSource(bed.api, bed.executor).getNewsList(null, null))
        assertEquals("/v2/news/list", bed.server.takeRequest().path)
        assertNull(body.data)
    }

    @Test
    fun chanceProjectUnlockFallsBackOnFailureAndReadsFundingPages() = runTest {
        val chance = ChanceRemoteDataSource(bed.api, bed.executor)
        // An HTTP 500 with an empty body still yields Success, carrying a detail built for the
        // asked id.
        bed.enqueue("", code = 500)
        val detail = success(chance.getProjectUnlockDetail("p9")).data!!
        assertEquals("p9", detail.id)
        assertEquals(21, detail.cntAll)

        bed.enqueue("""{"status":200,"data":{"count":7,"list":[]}}""")
        val page = success(chance.getFundingRounds(mapOf("order" to "new"))).data!!
        // Discards the project-unlock request from above, so the next takeRequest is the
        // funding-rounds call.
        bed.server.takeRequest()
        // The map's entries become the query string.
        assertEquals("/v2/opportunity/funding-rounds?order=new", bed.server.takeRequest().path)
        assertEquals(7, page.count)
    }

    @Test
    fun dashboardTurnsBusinessFailuresIntoErrors() = runTest {
        val repository = DefaultDashboardRepository(DashboardRemoteDataSource(bed.api, bed.executor))
        bed.enqueue("""{"status":500,"msg":"boom"}""")
        // A non-200 status maps to a Business error carrying the server's msg.
        assertEquals(ApiResult.Error(NetworkError.Business("boom")), repository.getModules())
        bed.enqueue("""{"status":200,"msg":""}""")
        // Status 200 without data is still an error, with the fixed message.
        assertEquals(ApiResult.Error(NetworkError.Business("数据为空")), repository.getModules())
        bed.enqueue("", code = 503)
        // An HTTP failure keeps its code and MockWebServer's default reason phrase for 5xx
        // responses.
        assertEquals(ApiResult.Error(NetworkError.Http(503, "Server Error")), repository.getModules())
    }

    @Test
    fun searchWrapsOneSectionIntoAList() = runTest {
        // data is one section object rather than a list.
        bed.enqueue("""{"status":200,"data":{"name":"Coins","tab":"coins","count":1}}""")
        val sections = success(SearchRemoteDataSource(bed.api, bed.executor).search("btc", "coins")).data!!
        assertEquals("/front/v2/search?keyword=btc&type=coins", bed.server.takeRequest().path)
        assertEquals(listOf("coins"), sections.map { it.tab })
    }

    @Test
    fun userLoginStoresTokenAndRebuildsBehaviorIds() = runTest {
        val dao = bed.database.userBehaviorIdDao()
        // A stale row that the login must remove.
        dao.add("follow", "project", "stale")
        val repository = DefaultUserRepository(
            UserRemoteDataSource(bed.api, bed.executor), bed.sessionManager, bed.userInfoDataSource, dao,
        )
        // Two replies, in call order: the login itself, then the behavior ids it fetches.
        bed.enqueue("""{"status":200,"data":{"token":"t-1"}}""")
        bed.enqueue("""{"status":200,"data":{"follow":{"project":["p1"]},"optional":["btc"]}}""")
        assertEquals(ApiResult.Success("t-1"), repository.smsLogin(mapOf("mobile" to "1")))
        assertEquals("t-1", bed.sessionManager.currentToken())
        // The ids are rebuilt from the server reply rather than merged, so the stale row is gone
        // and p1 is present.
        assertFalse(dao.exists("follow", "project", "stale"))
        assertTrue(dao.exists("follow", "project", "p1"))

        bed.enqueue("""{"status":200,"data":{"token":""}}""")
        // A 200 reply with an empty token is still an Error.
        assertTrue(repository.smsLogin(mapOf("mobile" to "1")) is ApiResult.Error)
    }

    @Test
    fun pushTargetSubscriptionCreatesOrDeletes() = runTest {
        val user = UserRemoteDataSource(bed.api, bed.executor)
        bed.enqueue("""{"status":200}""")
        bed.enqueue("""{"status":200}""")
        // The same fields go out both times: as a form POST when subscribing, and as a JSON DELETE
        // when not.
        user.setTargetPushSubscription("theme_push", "coin", "btc", subscribed = true)
        user.setTargetPushSubscription("theme_push", "coin", "btc", subscribed = false)
        val create = bed.server.takeRequest()
        assertEquals("POST /front/v2/user/push-subscriptions", "${create.method} ${create.path}")
        assertEquals("type=theme_push&target_type=coin&target_id=btc", create.body.readUtf8())
        val delete = bed.server.takeRequest()
        assertEquals("DELETE", delete.method)
        assertEquals("""{"type":"theme_push","target_type":"coin","target_id":"btc"}""", delete.body.readUtf8())
    }

    @Test
    fun toolsPriceAlertCardReadsSummaryAndFirstTargets() = runTest {
        val repository = DefaultToolsRepository(bed.toolsApi, bed.executor)
        bed.enqueue(
            """{"status":200,"data":{"count":2,"list":[{"id":"a","name":"BTC","description":">70k","enabled":true,"trigger_count":2}],
               "summary":{"count":2,"trigger_count_24h":3,"about_trigger_count":1}}}""",
        )
        val card = success(repository.getPriceAlertCard())
        // The card asks for page 1 with three items of type price_alert.
        assertEquals("/front/v2/user/subscription-list?page=1&page_size=3&type=price_alert", bed.server.takeRequest().path)
        // The only 3 in the reply is summary.trigger_count_24h, and the badge shows it with a plus
        // sign.
        assertEquals("+3", card.badgeText)
        assertEquals(listOf("BTC" to "已触发"), card.priceTargets.map { it.title to it.status })
    }
}
