/*
 * Exposes fun items from the local Room database as a paged flow and as a single-item flow,
 * mapping each FunItemEntity to the domain FunItem through asExternalModel. seedIfEmpty fills an
 * empty table with 40 generated starter rows. Pages come only from the DAO's paging source.
 */
package com.dalvovex.wufang.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.dalvovex.wufang.data.local.FunItemDao
import com.dalvovex.wufang.data.local.FunItemEntity
import com.dalvovex.wufang.data.mapper.asExternalModel
import com.dalvovex.wufang.data.paging.FunItemRemoteMediator
import com.dalvovex.wufang.domain.model.FunItem
import com.dalvovex.wufang.domain.repository.FunItemRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Room-backed repository: all reads derive from the local database.
 * Paging 3: repository only exposes the PagingData flow and leaves load/append logic to the Paging runtime.
 */
class DefaultFunItemRepository @Inject constructor(
    private val funItemDao: FunItemDao,
    private val remoteMediator: FunItemRemoteMediator,
) : FunItemRepository {

    @OptIn(ExperimentalPagingApi::class)
    override fun getPagedFunItems(): Flow<PagingData<FunItem>> {
        // Page size and initial load are both 20 rows. With placeholders off, the list holds only
        // loaded items and grows as pages append.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                initialLoadSize = 20,
                enablePlaceholders = false,
            ),
            remoteMediator = null,
            pagingSourceFactory = { funItemDao.pagingSource() },
        ).flow.map { pagingData ->
            pagingData.map { it.asExternalModel() }
        }
    }

    override fun observeFunItem(itemId: Long): Flow<FunItem?> {
        // Emits null while no row has this id, so callers must handle a missing item.
        return funItemDao.observeById(itemId).map { it?.asExternalModel() }
    }

    override suspend fun seedIfEmpty() {
        // Seeding is skipped as soon as any row exists, so repeated calls never duplicate or
        // overwrite existing data.
        if (funItemDao.count() > 0) return

        val now = System.currentTimeMillis()
        // Ids run from 1 to 40, and createdAt is now minus index. Id 1 gets now and id 40 gets now
        // minus 39, so each row has a distinct timestamp.
        val mockItems = List(40) { index ->
            val id = (index + 1).toLong()
            FunItemEntity(
                id = id,
                title = "DalvoVex $id",
                description = "A local starter item that can be replaced by your real data source.",
                imageUrl = "https://picsum.photos/seed/dalvovex-$id/900/600",
                createdAt = now - index,
            )
        }

        funItemDao.upsertAll(mockItems)
    }
}
