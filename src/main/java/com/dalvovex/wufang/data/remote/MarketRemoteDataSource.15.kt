package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.local.UserBehaviorIdDao
import com.dalvovex.wufang.data.remote.dto.WatchlistCoinListDto
import com.dalvovex.wufang.data.remote.dto.WatchlistGroupListDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Wraps each service call in networkExecutor.execute so callers get an ApiResult; only the coin
 * collect calls also change local state.
 */
class MarketRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
    private val userBehaviorIdDao: UserBehaviorIdDao,
) {
    suspend fun getWatchlistGroups(): ApiResult<DalvoVexResponseDto<WatchlistGroupListDto>> {
        return networkExecutor.execute {
            apiService.getWatchlistGroups()
        }
    }

    suspend fun getWatchlistCoins(groupId: String): ApiResult<DalvoVexResponseDto<WatchlistCoinListDto>> {
        return networkExecutor.execute {
            apiService.getWatchlistCoins(groupId)
        }
    }

    suspend fun saveWatchlistGroup(
        id: String,
        name: String,
        desc: String,
        open: String,
    ): ApiResult<DalvoVexResponseDto<Any?>> {
        return networkExecutor.execute {
            apiService.saveWatchlistGroup(id, name, desc, open)
        }
    }

    suspend fun deleteWatchlistGroup(id: String): ApiResult<DalvoVexResponseDto<Any?>> {
        return networkExecutor.execute {
            apiService.deleteWatchlistGroup(id)
        }
    }

    suspend fun orderWatchlistGroups(ids: String): ApiResult<DalvoVexResponseDto<Any?>> {
        return networkExecutor.execute {
            apiService.orderWatchlistGroups(ids)
        }
    }

    suspend fun setWatchlistCoinTop(
        coinId: String,
        groupId: String,
        isTop: String,
    ): ApiResult<DalvoVexResponseDto<Any?>> {
        return networkExecutor.execute {
            apiService.setWatchlistCoinTop(coinId, groupId, isTop)
        }
    }

    suspend fun collectWatchlistCoin(
        id: String,
        status: Int,
    ): ApiResult<DalvoVexResponseDto<Any?>> {
        // A single id is sent as a one-item comma list, so it gets the same local sync and change
        // event as the batch call.
        return collectWatchlistCoins(ids = id, status = status)
    }

    suspend fun collectWatchlistCoins(
        ids: String,
        status: Int,
    ): ApiResult<DalvoVexResponseDto<Any?>> {
        val result = networkExecutor.execute {
            apiService.collectWatchlistCoins(ids, status)
        }
        // Local records and the change event follow only a Success whose body status is 200; any
        // other result is returned unchanged and nothing local is touched.
        if (result is ApiResult.Success && result.data.status == 200) {
            // Mirror the change in the local behavior records: 0 removes, 1 adds.
            ids.split(',')
                .asSequence()
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .forEach { coinId ->
                    when (status) {
                        // Ids are split on commas, trimmed, and blanks dropped, so " a, b,,"
                        // touches only a and b. A status other than 0 or 1 changes no record but
                        // still emits below.
                        0 -> userBehaviorIdDao.delete("optional", "coin", coinId)
                        1 -> userBehaviorIdDao.add("optional", "coin", coinId)
                    }
                }
            // The flow lives in the companion, so every instance shares it. With no replay or
            // buffer, a collector that is not already waiting misses this event.
            mutableWatchlistCoinChangedEvent.tryEmit(Unit)
        }
        return result
    }

    private companion object {
        val mutableWatchlistCoinChangedEvent = MutableSharedFlow<Unit>()
        val sharedWatchlistCoinChangedEvent: SharedFlow<Unit> = mutableWatchlistCoinChangedEvent.asSharedFlow()
    }
}
