/*
 * Runs the Room DAOs and FunItemRemoteMediator on DataTestBed's in-memory database, closing the
 * bed after every test. It covers four cases: the exchange rate replacing and deleting under its
 * fixed id, and behaviour ids stored trimmed then cleared. It also covers fun items paged newest
 * first with offset keys, and a mediator refresh. That refresh fetches one page from the mock
 * server, replaces the old rows and reports the end when the page comes back short.
 */
package com.dalvovex.wufang.data.local

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.paging.FunItemRemoteMediator
import com.dalvovex.wufang.data.remote.FunItemRemoteDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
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
 * The checked-in Room database and its DAOs (FunItemDao_Impl among them) on an in-memory SQLite.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomDaosTest {
    private val bed = DataTestBed()
    private val db = bed.database

    @After
    fun tearDown() = bed.close()

    @Test
    fun exchangeRateUpsertReplacesAndDeletes() = runTest {
        val dao = db.exchangeRateDao()
        // Neither row is given an id, yet the second replaces the first under
        // DefaultExchangeRateId, so that is the entity's default id.
        dao.upsert(ExchangeRateEntity(usdValue = "1", value = "7.1", updatedAt = 1))
        dao.upsert(ExchangeRateEntity(usdValue = "1", value = "7.2", updatedAt = 2))
        assertEquals("7.2", dao.observeById(DefaultExchangeRateId).first()!!.value)
        dao.deleteById(DefaultExchangeRateId)
        assertNull(dao.getById(DefaultExchangeRateId))
    }

    @Test
    fun behaviorIdsTrimBlankIdsAndClear() = runTest {
        val dao = db.userBehaviorIdDao()
        // exists finds "p1" below, so the padded id is stored trimmed.
        dao.add("follow", "project", "  p1 ")
        dao.add("follow", "project", "   ")
        assertTrue(dao.exists("follow", "project", "p1"))
        dao.delete("follow", "project", "p1")
        assertFalse(dao.observeExists("follow", "project", "p1").first())
        dao.add("collect", "article", "a1")
        dao.clearAll()
        assertFalse(dao.exists("collect", "article", "a1"))
    }

    @Test
    fun funItemsPageNewestFirstWithOffsetKeys() = runTest {
        val dao = db.funItemDao()
        // The rows get ids 1..5 with createdAt 10..50, so newest first means descending id here.
        dao.upsertAll((1L..5L).map { FunItemEntity(it, "t$it", "d", "u", createdAt = it * 10) })
        assertEquals(5, dao.count())
        val source = dao.pagingSource()
        // A refresh with no key and load size 2 returns ids 5 and 4. prevKey is null at the start,
        // and nextKey 2 is the offset of the next row.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(5L, 4L), first.data.map { it.id })
        assertEquals(null to 2, first.prevKey to first.nextKey)
        // An append at offset 4 with size 2 finds only id 1 left. nextKey is null because the rows
        // ran out, and prevKey is expected to be 4.
        val last = source.load(PagingSource.LoadParams.Append(4, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(1L), last.data.map { it.id })
        assertEquals(4 to null, last.prevKey to last.nextKey)
        dao.clearAll()
        assertNull(dao.observeById(3).first())
    }

    @OptIn(ExperimentalPagingApi::class)
    @Test
    fun remoteMediatorReplacesOnRefreshAndEndsOnShortPage() = runTest {
        // Row 99 is stale; after the refresh the count of 2 shows it was removed, not kept beside
        // the new rows.
        db.funItemDao().upsertAll(listOf(FunItemEntity(99, "old", "d", "u", 1)))
        bed.enqueue("""[{"id":1,"title":"a","description":"d","imageUrl":"u","createdAt":5},
                       {"id":2,"title":"b","description":"d","imageUrl":"u","createdAt":null}]""")
        val mediator = FunItemRemoteMediator(db, FunItemRemoteDataSource(bed.api, bed.executor))
        // pageSize 3 from this PagingConfig becomes pageSize=3 in the request, and a REFRESH asks
        // for page 1.
        val state = PagingState<Int, FunItemEntity>(emptyList(), null, PagingConfig(pageSize = 3), 0)
        val result = mediator.load(LoadType.REFRESH, state) as RemoteMediator.MediatorResult.Success
        assertEquals("/fun-items?page=1&pageSize=3", bed.server.takeRequest().path)
        // Two items for a page size of three is a short page, so pagination ends.
        assertTrue(result.endOfPaginationReached)
        assertEquals(2, db.funItemDao().count())
        // Item 1's createdAt of 5 is kept; item 2 arrived with createdAt null, and only item 1 is
        // checked.
        assertEquals(5L, db.funItemDao().observeById(1).first()!!.createdAt)
    }
}
