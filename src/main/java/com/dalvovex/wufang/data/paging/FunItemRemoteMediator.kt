package com.dalvovex.wufang.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.local.FunItemEntity
import com.dalvovex.wufang.data.local.DalvoVexDatabase
import com.dalvovex.wufang.data.remote.FunItemRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.asEntity

import javax.inject.Inject

/**
 * Fun Item RemoteMediator.
 *
 * Strategy:
 * - LoadType.REFRESH: fetch page 1, replace all local FunItems (clear + upsert).
 * - LoadType.PREPEND: return end-of-pagination immediately.
 * - LoadType.APPEND: compute next page from the number of items in the already loaded pages.
 *
 * All data mutations occur inside a single Room transaction.
 * Decreasing cache timestamps preserve the server ordering.
 */
@OptIn(ExperimentalPagingApi::class)
class FunItemRemoteMediator @Inject constructor(
    private val database: DalvoVexDatabase,
    private val remoteDataSource: FunItemRemoteDataSource,
) : RemoteMediator<Int, FunItemEntity>() {

    private companion object {
        const val FIRST_PAGE = 1
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, FunItemEntity>,
    ): MediatorResult {
        // 1. Resolve the requested page number
        val page = when (loadType) {
            LoadType.REFRESH -> FIRST_PAGE
            // REFRESH always starts at page 1, so nothing exists before it.
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> state.nextPage()
        }

        // 2. Fetch from the remote API
        val response = when (val result = remoteDataSource.getFunItems(page, state.config.pageSize)) {
            is ApiResult.Success -> result
            is ApiResult.Error -> return MediatorResult.Error(result.error.asThrowable())
        }

        // Read once so every row in this batch is offset from one base time. Index 0 gets
        // nowMillis, and index 2 gets nowMillis - 2.
        val nowMillis = System.currentTimeMillis()

        // 3. Persist inside a transaction
        database.withTransaction {
            // Clearing inside the same transaction as the upsert means readers never see an empty
            // table between the two steps.
            if (loadType == LoadType.REFRESH) database.funItemDao().clearAll()

            database.funItemDao().upsertAll(
                response.data.mapIndexed { index, dto ->
                    dto.asEntity(fallbackCreatedAt = nowMillis - index)
                },
            )
        }

        // 4. Signal end-of-pagination based on whether the API returned a full page
        return MediatorResult.Success(endOfPaginationReached = response.data.size < state.config.pageSize)
    }

    /**
     * Derives the next page number from how many items lie up to the end of the last loaded page.
     */
    private fun PagingState<Int, FunItemEntity>.nextPage(): Int {
        val lastPage = pages.lastOrNull()
        val loadedItems = if (lastPage != null && lastPage.itemsBefore != PagingSource.LoadResult.Page.COUNT_UNDEFINED) {
            lastPage.itemsBefore + lastPage.data.size
        } else {
            pages.sumOf { it.data.size }
        }
        // With pageSize 20 and 40 rows across the loaded pages, this gives 40 / 20 + 1 = 3.
        return (loadedItems / config.pageSize) + 1
    }
}
