/*
 * Tests paging in DalvoVexRefreshListViewModel using a ViewModel that serves slices of 0 until
 * total and records each request's params. It can also fail chosen pages or hold them until a gate
 * completes. Dispatchers.Main is replaced with an UnconfinedTestDispatcher, so each launched fetch
 * runs until it finishes or suspends inside the call that started it. That lets assertions follow
 * directly after retryList, loadMore or refresh.
 */
package com.dalvovex.wufang.core.viewmodel

import com.dalvovex.wufang.core.designsystem.component.LoadMoreState
import com.dalvovex.wufang.data.bean.UiState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Paging and load-more state of the list ViewModel base with PaginationManager underneath. */
@OptIn(ExperimentalCoroutinesApi::class)
class DalvoVexRefreshListViewModelTest {
    /** Serves pages of [pageSize] numbers out of [total]; a null entry in [failPages] fails that page, one in [heldPages] waits for its gate. */
    private class NumbersViewModel(private val total: Int, private val failPages: Set<Int> = emptySet(), private val heldPages: Map<Int, CompletableDeferred<Unit>> = emptyMap()) :
        DalvoVexRefreshListViewModel<List<Int>>() {
        /**
         * Each fetch's params are kept in call order, so tests can check which page numbers were
         * requested.
         */
        val requests = mutableListOf<Map<String, String>>()

        override suspend fun fetchListData(pageParams: Map<String, String>): PageResult<List<Int>>? {
            requests += pageParams
            // page and page_size are supplied by the base class; getValue throws if either key is
            // missing.
            val page = pageParams.getValue("page").toInt()
            // A held page suspends here until its gate completes, before either the failure check
            // or the data is built.
            heldPages[page]?.await()
            if (page in failPages) return null
            val size = pageParams.getValue("page_size").toInt()
            // Trace for total 45 and size 20: page 1 gives 0..19, page 2 gives 20..39, and page 3
            // runs from 40 to min(60, 45), so 40..44, five items.
            val from = (page - 1) * size
            return PageResult(data = (from until minOf(from + size, total)).toList(), totalCount = total)
        }
    }

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun pagesAppendUntilTheTotalIsReached() {
        val vm = NumbersViewModel(total = 45)
        vm.retryList()
        // Twenty items shows the base class asks for pages of 20, and loadMoreState is still null
        // after the first page.
        assertEquals(20, (vm.listUiState.value as UiState.Success).data.size)
        assertNull(vm.loadMoreState.value)

        vm.loadMore()
        vm.loadMore()
        assertEquals((0 until 45).toList(), (vm.listUiState.value as UiState.Success).data)
        // With all 45 of 45 loaded the state is AllLoaded, and the extra loadMore below sends no
        // fourth request.
        assertEquals(LoadMoreState.AllLoaded, vm.loadMoreState.value)
        assertEquals(listOf("1", "2", "3"), vm.requests.map { it["page"] })

        // Nothing more is asked for once everything is loaded.
        vm.loadMore()
        assertEquals(3, vm.requests.size)
    }

    @Test
    fun aFailedPageIsRetriedWithTheSamePageNumber() {
        val vm = NumbersViewModel(total = 100, failPages = setOf(2))
        vm.retryList()
        vm.loadMore()
        // The failed page 2 leaves the list at its first 20 items and marks load-more Failed. The
        // next loadMore asks for page 2 again, not page 3.
        assertTrue(vm.loadMoreState.value is LoadMoreState.Failed)
        vm.loadMore()
        assertEquals(listOf("1", "2", "2"), vm.requests.map { it["page"] })
        assertEquals(20, (vm.listUiState.value as UiState.Success).data.size)
    }

    @Test
    fun aNextPageThatReturnsAfterAPullToRefreshIsNotAddedToTheNewList() {
        val page2 = CompletableDeferred<Unit>()
        val vm = NumbersViewModel(total = 100, heldPages = mapOf(2 to page2))
        vm.retryList()
        vm.loadMore()
        // Pulled to refresh while page 2 is still on its way.
        vm.refresh()
        page2.complete(Unit)

        vm.loadMore()
        assertEquals((0 until 40).toList(), (vm.listUiState.value as UiState.Success).data)
    }

    @Test
    fun aFailedFirstPageShowsAnError() {
        val vm = NumbersViewModel(total = 30, failPages = setOf(1))
        vm.retryList()
        // A failed first page turns the whole list into Error, not a load-more failure, and
        // refreshing ends.
        assertTrue(vm.listUiState.value is UiState.Error)
        assertEquals(false, vm.isRefreshing.value)
    }
}
