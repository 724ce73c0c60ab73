/*
 * Gives the data layer one suspend method per remote endpoint for news, flash items, themes,
 * feedback, tweets and topics. Each method hands a single apiService call to
 * networkExecutor.execute as a block and returns that ApiResult, which wraps a DalvoVexResponseDto
 * of the matching payload type. Arguments reach apiService unchanged, nulls included. The class
 * keeps no state of its own, so its methods can be called in any order.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.ContentFeedbackDto
import com.dalvovex.wufang.data.remote.dto.FlashIndexDto
import com.dalvovex.wufang.data.remote.dto.FlashListDto
import com.dalvovex.wufang.data.remote.dto.NewsIndexDto
import com.dalvovex.wufang.data.remote.dto.NewsListDto
import com.dalvovex.wufang.data.remote.dto.ThemeListDto
import com.dalvovex.wufang.data.remote.dto.TopicDashboardDto
import com.dalvovex.wufang.data.remote.dto.TopicListDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.data.remote.dto.XAllUserRecentTweetsDto
import com.dalvovex.wufang.data.remote.dto.XTweetListTabsDto
import com.dalvovex.wufang.data.remote.dto.XTweetStanceFiltersDto
import javax.inject.Inject

/**
 * Both collaborators are injected through the constructor: apiService declares the endpoints, and
 * networkExecutor runs each call and produces the ApiResult returned here.
 */
class NewsRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
) {
    suspend fun getNewsIndex(): ApiResult<DalvoVexResponseDto<NewsIndexDto>> = networkExecutor.execute {
        apiService.getNewsIndex()
    }

    suspend fun getFlashIndex(): ApiResult<DalvoVexResponseDto<FlashIndexDto>> = networkExecutor.execute {
        apiService.getFlashIndex()
    }

    /**
     * Both arguments are nullable and are forwarded as given, so any handling of null is left to
     * apiService.
     */
    suspend fun getNewsList(level2: String?, lastTime: String?): ApiResult<DalvoVexResponseDto<NewsListDto>> = networkExecutor.execute {
        apiService.getNewsList(level2, lastTime)
    }

    /**
     * The default is an empty map, but a caller may still pass null explicitly; either value
     * reaches apiService as is.
     */
    suspend fun getThemeList(params: Map<String, String>? = emptyMap()): ApiResult<DalvoVexResponseDto<ThemeListDto>> = networkExecutor.execute {
        apiService.getThemeList(params)
    }

    suspend fun getFlashList(
        level2: String?,
        lastTime: String?,
    ): ApiResult<DalvoVexResponseDto<FlashListDto>> = networkExecutor.execute {
        apiService.getFlashList(level2, lastTime)
    }

    suspend fun submitContentFeedback(
        type: String?,
        id: String?,
        voteType: String?,
    ): ApiResult<DalvoVexResponseDto<ContentFeedbackDto>> = networkExecutor.execute {
        apiService.submitContentFeedback(type, id, voteType)
    }

    /**
     * Named arguments tie each value to its apiService parameter, so reordering either signature
     * cannot silently swap tab with stance or page with pageSize.
     */
    suspend fun getAllUserRecentTweets(
        tab: String?,
        stance: String?,
        page: Int,
        pageSize: Int,
    ): ApiResult<DalvoVexResponseDto<XAllUserRecentTweetsDto>> = networkExecutor.execute {
        apiService.getAllUserRecentTweets(tab = tab, stance = stance, page = page, pageSize = pageSize)
    }

    suspend fun getTweetStanceFilters(): ApiResult<DalvoVexResponseDto<XTweetStanceFiltersDto>> = networkExecutor.execute {
        apiService.getTweetStanceFilters()
    }

    suspend fun getTweetListTabs(): ApiResult<DalvoVexResponseDto<XTweetListTabsDto>> = networkExecutor.execute {
        apiService.getTweetListTabs()
    }

    suspend fun getTopicDashboard(): ApiResult<DalvoVexResponseDto<TopicDashboardDto>> = networkExecutor.execute {
        apiService.getTopicDashboard()
    }

    /**
     * Unlike category and order, page is non-null, so every call must supply a page number.
     */
    suspend fun getTopicList(
        category: String?,
        order: String?,
        page: Int,
    ): ApiResult<DalvoVexResponseDto<TopicListDto>> = networkExecutor.execute {
        apiService.getTopicList(category = category, order = order, page = page)
    }
}
