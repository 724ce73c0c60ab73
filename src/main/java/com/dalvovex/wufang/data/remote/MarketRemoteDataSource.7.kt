package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.ChainDefiDto
import com.dalvovex.wufang.data.remote.dto.ChainNftMarketsDto
import com.dalvovex.wufang.data.remote.dto.ExchangeBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.ExchangeInfoHeaderDto
import com.dalvovex.wufang.data.remote.dto.ExchangeInfoLinksDto
import com.dalvovex.wufang.data.remote.dto.ExchangePorDto
import com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairsDto
import com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairsMenuDto
import com.dalvovex.wufang.data.remote.dto.PlateNewsDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

/**
 * Every method passes its service call to networkExecutor.execute as a lambda, so the request runs
 * inside the executor and callers get an ApiResult around the service's DalvoVexResponseDto.
 */
class MarketRemoteDataSource constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {

    /**
     * Unlike the NFT and news calls, paging has no defaults here, so every caller must pass page
     * and pageSize.
     */
    suspend fun getChainDefi(
        chainName: String,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ChainDefiDto>> {
        return networkExecutor.execute { apiService.getChainDefi(chainName, page, pageSize) }
    }

    /**
     * The defaults request page 1 with 20 items, while news updates default to 10 items per page.
     */
    suspend fun getChainNftMarkets(
        chainName: String,
        page: Int = 1,
        pageSize: Int = 20
    ): ApiResult<DalvoVexResponseDto<ChainNftMarketsDto>> {
        return networkExecutor.execute { apiService.getChainNftMarkets(chainName, page, pageSize) }
    }

    suspend fun getChainNewsUpdates(
        id: String,
        tab: String,
        page: Int = 1,
        pageSize: Int = 10
    ): ApiResult<DalvoVexResponseDto<PlateNewsDto>> {
        return networkExecutor.execute { apiService.getChainNewsUpdates(id, tab, page, pageSize) }
    }

    suspend fun getExchangeInfoHeader(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeInfoHeaderDto>> {
        return networkExecutor.execute { apiService.getExchangeInfoHeader(id) }
    }

    /**
     * Basic info and links wrap a list of entries, while the header and Por calls wrap a single
     * object.
     */
    suspend fun getExchangeInfoBasic(
        id: String
    ): ApiResult<DalvoVexResponseDto<List<ExchangeBasicInfoDto>>> {
        return networkExecutor.execute { apiService.getExchangeInfoBasic(id) }
    }

    suspend fun getExchangeInfoLinks(
        id: String
    ): ApiResult<DalvoVexResponseDto<List<ExchangeInfoLinksDto>>> {
        return networkExecutor.execute { apiService.getExchangeInfoLinks(id) }
    }

    suspend fun getExchangeInfoPor(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangePorDto>> {
        return networkExecutor.execute { apiService.getExchangeInfoPor(id) }
    }

    suspend fun getExchangeTradingPairs(
        id: String,
        type: String,
        quote: String
    ): ApiResult<DalvoVexResponseDto<ExchangeTradingPairsDto>> {
        return networkExecutor.execute { apiService.getExchangeTradingPairs(id, type, quote) }
    }

    suspend fun getExchangeTradingPairsMenu(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeTradingPairsMenuDto>> {
        return networkExecutor.execute { apiService.getExchangeTradingPairsMenu(id) }
    }
}
