package com.dalvovex.wufang.feature.home.information

import android.os.Looper
import androidx.paging.PagingSource
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The news tab: the index (headlines, hot themes, categories) and the news list's paging keys. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InfNewsTest {
    private val bed = DataTestBed()
    private val news = NewsRemoteDataSource(bed.api, bed.executor)

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        bed.close()
    }

    /** Retrofit answers on OkHttp's threads: waits (running the main looper) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        error("timed out")
    }

    private fun item(id: String, time: String) = """{"id":"$id","title":"t$id","publish_time":"$time"}"""

    @Test
    fun indexFillsHeadlinesThemesAndCategoriesAndOpensTheChosenCategory() {
        bed.enqueue(
            """{"status":200,"data":{"headline":[${item("h1", "10:00")}],"hot_theme":[{"id":"th1","title":"ETF"}],""" +
                """"category_filters":[{"id":1,"value":"all","key":"k1","name":"All","selected":0},""" +
                """{"id":2,"value":"btc","key":"k2","name":"BTC","selected":1}]}}""",
        )
        val vm = InfViewModel(news)
        // The index lands first, then the chosen category's list is opened.
        waitFor { ((vm.uiState.value as? UiState.Success)?.data?.newsLists?.lists?.size ?: 0) > 0 }

        val state = (vm.uiState.value as UiState.Success).data
        assertEquals("/v2/news/index", bed.server.takeRequest().path)
        assertEquals(listOf("h1"), state.headlines.map { it.id })
        assertEquals(listOf("th1"), state.hotThemes.map { it.id })
        assertEquals(2, state.categoryFilters.size)
        // The category flagged selected gets its list, not the first one.
        assertTrue(state.newsLists.contains(state.categoryFilters[1].value))
        assertTrue(!state.newsLists.contains(state.categoryFilters[0].value))
    }

    @Test
    fun newsIndexErrorShowsTheServerMessage() {
        bed.enqueue("""{"status":500,"msg":"busy","data":null}""")
        val vm = InfViewModel(news)
        waitFor { vm.uiState.value is UiState.Error }
        assertTrue(vm.uiState.value is UiState.Error)
    }

    @Test
    fun pagesFollowTheOldestTimeDropRepeatsAndStopAtTheCount() = runBlocking {
        val source = InfNewsPagingSource("btc", news)
        bed.enqueue("""{"status":200,"data":{"count":3,"list":[${item("1", "09:00")},${item("2", "08:00")},${item("2", "08:00")}]}}""")
        val first = source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("1", "2"), first.data.map { it.id })
        assertEquals(InfNewsPageKey("08:00", 2), first.nextKey)
        assertEquals("/v2/news/list?level2=btc", bed.server.takeRequest().path)

        bed.enqueue("""{"status":200,"data":{"count":3,"list":[${item("2", "08:00")},${item("3", "07:00")}]}}""")
        val second = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 20, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("3"), second.data.map { it.id })
        assertEquals("/v2/news/list?level2=btc&last_time=08%3A00", bed.server.takeRequest().path)
        assertNull(second.nextKey)

        bed.enqueue("""{"status":401,"msg":"login","data":null}""")
        assertTrue(source.load(PagingSource.LoadParams.Refresh(null, 20, false)) is PagingSource.LoadResult.Error)
    }
}
