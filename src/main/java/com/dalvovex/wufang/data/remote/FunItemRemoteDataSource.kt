/*
 * Fetches fun items, either one page or a single item by id, by handing the matching
 * DalvoVexApiService call to NetworkExecutor and returning its ApiResult; these payloads carry no
 * DalvoVexResponseDto envelope.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.FunItemDto
import javax.inject.Inject

class FunItemRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
) {
    suspend fun getFunItems(page: Int, pageSize: Int): ApiResult<List<FunItemDto>> =
        networkExecutor.execute { apiService.getFunItems(page, pageSize) }

    suspend fun getFunItem(itemId: Long): ApiResult<FunItemDto> =
        networkExecutor.execute { apiService.getFunItem(itemId) }
}
