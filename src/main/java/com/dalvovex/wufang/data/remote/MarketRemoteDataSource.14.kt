package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.ProjectRatingCategoryListDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingComprehensiveDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingDetailDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingDimensionDetailDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingHistoryDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingListDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingOutlookDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingOverviewDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingProjectProfileDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingSameGradeProjectsDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

/**
 * Every request goes through networkExecutor.execute, so callers get one ApiResult shape for all
 * endpoints. The DalvoVexResponseDto envelope inside is returned as is, and callers must read its
 * contents themselves.
 */
class MarketRemoteDataSource(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
) {
    suspend fun getProjectRatingOverview(): ApiResult<DalvoVexResponseDto<ProjectRatingOverviewDto>> {
        return networkExecutor.execute { apiService.getProjectRatingOverview() }
    }

    suspend fun getProjectRatingCategoryList(): ApiResult<DalvoVexResponseDto<ProjectRatingCategoryListDto>> {
        return networkExecutor.execute { apiService.getProjectRatingCategoryList() }
    }

    /**
     * Page, pageSize and categoryId are passed on exactly as given, with no range check here.
     * Zero, negative or empty values reach apiService unchanged.
     */
    suspend fun getProjectRatingList(
        page: Int,
        pageSize: Int,
        categoryId: String,
    ): ApiResult<DalvoVexResponseDto<ProjectRatingListDto>> {
        return networkExecutor.execute { apiService.getProjectRatingList(page, pageSize, categoryId) }
    }

    /**
     * The coinId-based calls do not check coinId, so a blank id is still sent.
     */
    suspend fun getProjectRatingProjectProfile(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingProjectProfileDto>> {
        return networkExecutor.execute { apiService.getProjectRatingProjectProfile(coinId) }
    }

    suspend fun getProjectRatingDetail(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingDetailDto>> {
        return networkExecutor.execute { apiService.getProjectRatingDetail(coinId) }
    }

    suspend fun getProjectRatingComprehensiveRating(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingComprehensiveDto>> {
        return networkExecutor.execute { apiService.getProjectRatingComprehensiveRating(coinId) }
    }

    suspend fun getProjectRatingDimensionDetail(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingDimensionDetailDto>> {
        return networkExecutor.execute { apiService.getProjectRatingDimensionDetail(coinId) }
    }

    /**
     * Range is an untyped string handed straight to apiService. Only apiService and the server
     * decide which values are accepted.
     */
    suspend fun getProjectRatingHistory(
        coinId: String,
        range: String,
    ): ApiResult<DalvoVexResponseDto<ProjectRatingHistoryDto>> {
        return networkExecutor.execute { apiService.getProjectRatingHistory(coinId, range) }
    }

    suspend fun getProjectRatingOutlook(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingOutlookDto>> {
        return networkExecutor.execute { apiService.getProjectRatingOutlook(coinId) }
    }

    suspend fun getProjectRatingSameGradeProjects(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingSameGradeProjectsDto>> {
        return networkExecutor.execute { apiService.getProjectRatingSameGradeProjects(coinId) }
    }

}
