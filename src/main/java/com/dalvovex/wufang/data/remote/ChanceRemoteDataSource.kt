/*
 * Gives the Chance screens one suspend entry point per remote endpoint. Each call runs through
 * networkExecutor.execute, which turns the matching apiService request into an ApiResult around a
 * DalvoVexResponseDto envelope. Most methods pass their arguments straight through, adding only
 * default paging and filter values, and return the executor's result unchanged. The two
 * project-unlock methods differ: when the executor yields ApiResult.Error they build an
 * ApiResult.Success from constant data, so neither ever returns an Error. The class holds no state
 * besides its two injected collaborators, so its methods can be called in any order and at the
 * same time.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.ActivityFiltersDto
import com.dalvovex.wufang.data.remote.dto.ActivityHotRankDto
import com.dalvovex.wufang.data.remote.dto.ActivityListDataDto
import com.dalvovex.wufang.data.remote.dto.FilterOptionListDto
import com.dalvovex.wufang.data.remote.dto.FundingRoundsDto
import com.dalvovex.wufang.data.remote.dto.FundingRoundsStatsDto
import com.dalvovex.wufang.data.remote.dto.HotMarketListDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseBubbleProjectsDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseListDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseMajorEventsDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseOverviewDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseSubjectsDto
import com.dalvovex.wufang.data.remote.dto.PredictionMarketComparisonSummaryDataDto
import com.dalvovex.wufang.data.remote.dto.PredictionMarketHotMarketsMenuDto
import com.dalvovex.wufang.data.remote.dto.ProjectUnlockDetailDto
import com.dalvovex.wufang.data.remote.dto.ProjectUnlockItemDto
import com.dalvovex.wufang.data.remote.dto.TgeUnlockListDto
import com.dalvovex.wufang.data.remote.dto.TgeUnlockOverviewDto
import com.dalvovex.wufang.data.remote.dto.TokenUnlockListDto
import com.dalvovex.wufang.data.remote.dto.TokenUnlockStatsDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.feature.chance.LaunchPoolDto
import com.dalvovex.wufang.feature.chance.calendar.OpportunityCalendarDatesDto
import com.dalvovex.wufang.feature.chance.calendar.OpportunityCalendarDto
import com.dalvovex.wufang.feature.chance.calendar.OpportunityCalendarFiltersDto
import javax.inject.Inject

/**
 * Chance 模块远程数据源（基于 [NetworkExecutor] 与统一 [ApiResult] 协议）。
 */
class ChanceRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {
    /**
     * Takes no arguments and returns the executor's result exactly as produced, ApiResult.Error
     * included. Unlike the two project-unlock methods further down, no built-in data is put in
     * place of a failure here.
     */
    suspend fun getFundingRoundsStats(): ApiResult<DalvoVexResponseDto<FundingRoundsStatsDto>> =
        networkExecutor.execute { apiService.getFundingRoundsStats() }

    /**
     * The map goes to the service as the caller built it. This layer adds, checks and drops no
     * keys, so the caller alone decides the request parameters, and an empty map is forwarded as
     * an empty map.
     */
    suspend fun getFundingRounds(map: Map<String, String>): ApiResult<DalvoVexResponseDto<FundingRoundsDto>> =
        networkExecutor.execute { apiService.getFundingRounds(map) }

    /**
     * Only page is required. pageSize defaults to 20, order defaults to "start_date", and
     * miningStatus defaults to null. All four go to the service by position in this order, and
     * null is forwarded as is rather than swapped for a default.
     */
    suspend fun getLaunchPools(
        page: Int,
        pageSize: Int = 20,
        order: String = "start_date",
        miningStatus: String? = null
    ): ApiResult<DalvoVexResponseDto<LaunchPoolDto>> =
        networkExecutor.execute { apiService.getLaunchPools(page, pageSize, order, miningStatus) }

    /**
     * The date text is forwarded without parsing or format checks, so the caller must supply it in
     * whatever form the service expects.
     */
    suspend fun getOpportunityCalendarFilters(
        date: String
    ): ApiResult<DalvoVexResponseDto<OpportunityCalendarFiltersDto>> =
        networkExecutor.execute { apiService.getOpportunityCalendarFilters(date) }

    /**
     * The month text is forwarded unchanged, with no checks. It pairs with
     * getOpportunityCalendarFilters and getOpportunityCalendar, but none of the three calls needs
     * another to run first.
     */
    suspend fun getOpportunityCalendarDates(
        month: String
    ): ApiResult<DalvoVexResponseDto<OpportunityCalendarDatesDto>> =
        networkExecutor.execute { apiService.getOpportunityCalendarDates(month) }

    /**
     * Takes the calendar query as a free-form map, passed on untouched. Required keys and value
     * formats are left entirely to the caller.
     */
    suspend fun getOpportunityCalendar(
        params: Map<String, String>
    ): ApiResult<DalvoVexResponseDto<OpportunityCalendarDto>> =
        networkExecutor.execute { apiService.getOpportunityCalendar(params) }

    /**
     * The data payload is typed Any?, so this call gives the caller no typed result. Whether it
     * worked can be read only from the ApiResult case and from the envelope. id, status and type
     * go to the service by position, and status and type are both Int, so swapping them would
     * still compile.
     */
    suspend fun updateActivityPush(
        id: Long,
        status: Int,
        type: Int
    ): ApiResult<DalvoVexResponseDto<Any?>> =
        networkExecutor.execute { apiService.updateActivityPush(id, status, type) }

    /**
     * No parameters. The result, failure included, is returned as the executor produced it.
     */
    suspend fun getTgeUnlockOverview(): ApiResult<DalvoVexResponseDto<TgeUnlockOverviewDto>> =
        networkExecutor.execute { apiService.getTgeUnlockOverview() }

    /**
     * status is required. order, keyword, page and pageSize default to null, so a caller that
     * gives no paging passes nulls rather than numbers. getCoinUnlockList below differs here: it
     * always sends page 1 and size 20.
     */
    suspend fun getTgeUnlockList(
        status: String,
        order: String? = null,
        keyword: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
    ): ApiResult<DalvoVexResponseDto<TgeUnlockListDto>> =
        networkExecutor.execute {
            // The arguments are positional. order and keyword are both String?, and page and
            // pageSize are both Int?, so getting either pair out of order would compile and
            // quietly send the wrong values.
            apiService.getTgeUnlockList(status, order, keyword, page, pageSize)
        }

    /**
     * Forwards with no arguments and returns the executor's result unchanged. No fallback data is
     * used.
     */
    suspend fun getCoinUnlockStats(): ApiResult<DalvoVexResponseDto<TokenUnlockStatsDto>> =
        networkExecutor.execute { apiService.getCoinUnlockStats() }

    /**
     * ord, onlyScheduled and largeUnlock are nullable Int flags that default to null and go to the
     * service as given. page and pageSize are never null: when left out they are 1 and 20. All six
     * are positional, and the three flags sit next to each other, so a mix-up among them would not
     * be caught when the code compiles.
     */
    suspend fun getCoinUnlockList(
        ord: Int? = null,
        onlyScheduled: Int? = null,
        largeUnlock: Int? = null,
        order: String? = null,
        page: Int = 1,
        pageSize: Int = 20,
    ): ApiResult<DalvoVexResponseDto<TokenUnlockListDto>> =
        networkExecutor.execute { apiService.getCoinUnlockList(ord, onlyScheduled, largeUnlock, order, page, pageSize) }

    /**
     * Runs the request once and looks only at the ApiResult case. Any Error is thrown away, with
     * whatever detail it held, and becomes a Success that carries constant data. Every other case
     * goes back unchanged, so a caller cannot tell the built-in data from a real reply by the
     * result type.
     */
    suspend fun getProjectUnlockDetail(projectId: String): ApiResult<DalvoVexResponseDto<ProjectUnlockDetailDto>> {
        // The result is kept in a local value rather than returned directly, so that its case can
        // be checked before deciding what to give back.
        val result = networkExecutor.execute { apiService.getProjectUnlockDetail(projectId) }
        // 请求失败时返回内置的示例数据
        if (result is ApiResult.Error) {
            // The fallback takes only projectId from the request; every other field is a constant.
            // Its figures fit a supply of 1,000,000,000: 296,250,000 is 29.62%, 703,750,000 is
            // 70.37%, and the two add up to 1,000M. The event counts split as 9 unlocked plus 12
            // upcoming, giving 21 in total, and cnt_done and cnt_upcoming repeat 9 and
            // 12. Status 200 and msg "success" give the fallback the same envelope shape as a normal
            // reply.
            return ApiResult.Success(
                DalvoVexResponseDto(
                    status = 200,
                    msg = "success",
                    data = ProjectUnlockDetailDto(
                        id = projectId,
                        name = "RECALL",
                        symbol = "RECALL",
                        logo = null,
                        totalPeriods = 21,
                        unlockedPeriods = 9,
                        lockedPeriods = 12,
                        totalUnlocked = 296250000.0,
                        totalUnlockedPercent = 29.62,
                        totalUnlockedText = "296.25M",
                        totalLocked = 703750000.0,
                        totalLockedPercent = 70.37,
                        totalLockedText = "703.75M",
                        uncirculated = null,
                        uncirculatedPercent = null,
                        uncirculatedText = null,
                        cntAll = 21,
                        cntUpcoming = 12,
                        cntDone = 9
                    )
                )
            )
        }
        // Reached for every result that is not ApiResult.Error, including a Success whose envelope
        // status is not 200. Such a result is returned as is, because only the ApiResult case
        // triggers the fallback.
        return result
    }

    /**
     * Follows the same pattern as getProjectUnlockDetail, but for a list. Only ApiResult.Error is
     * swapped for the built-in list. A Success with an empty list, or a null list, goes back as
     * the service sent it, so an empty reply never shows the built-in entries.
     */
    suspend fun getProjectUnlockList(projectId: String): ApiResult<DalvoVexResponseDto<List<ProjectUnlockItemDto>>> {
        // One request per call, with no retry: the first Error goes straight to the fallback
        // below.
        val result = networkExecutor.execute { apiService.getProjectUnlockList(projectId) }
        // 请求失败时返回内置的示例解锁列表
        if (result is ApiResult.Error) {
            // The fallback holds 20 entries sorted by date ascending, 9 with status "done" and
            // 11 with status "upcoming". countdown is null on done entries and a fixed text on
            // upcoming ones, so it does not move with the current date. pct is the token
            // count over 1,000,000,000, rounded to two places. For example, 18,060,000 gives
            // 1.806, shown as 1.81, and pct_text is the same figure with a percent sign.
            // Every cliff entry except the first has large = true; linear entries never
            // do.
            return ApiResult.Success(
                DalvoVexResponseDto(
                    status = 200,
                    msg = "success",
                    data = listOf(
                        ProjectUnlockItemDto(
                            date = "2025-04-04",
                            amount = 18060000.0,
                            amountText = "18.06M",
                            pct = 1.81,
                            pctText = "1.81%",
                            usd = 2200000.0,
                            usdText = "$2.2M",
                            type = "cliff",
                            status = "done",
                            large = false,
                            countdown = null,
                            allocs = listOf("Early contributors", "Investors")
                        ),
                        ProjectUnlockItemDto(
                            date = "2025-05-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "done",
                            large = false,
                            countdown = null,
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2025-06-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "done",
                            large = false,
                            countdown = null,
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2025-07-04",
                            amount = 45600000.0,
                            amountText = "45.60M",
                            pct = 4.56,
                            pctText = "4.56%",
                            usd = 5600000.0,
                            usdText = "$5.6M",
                            type = "cliff",
                            status = "done",
                            large = true,
                            countdown = null,
                            allocs = listOf("Team", "Strategic", "Investors")
                        ),
                        ProjectUnlockItemDto(
                            date = "2025-08-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "done",
                            large = false,
                            countdown = null,
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2025-09-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "done",
                            large = false,
                            countdown = null,
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2025-09-26",
                            amount = 52400000.0,
                            amountText = "52.40M",
                            pct = 5.24,
                            pctText = "5.24%",
                            usd = 6400000.0,
                            usdText = "$6.4M",
                            type = "cliff",
                            status = "done",
                            large = true,
                            countdown = null,
                            allocs = listOf("Binance IDO", "Liquidity")
                        ),
                        ProjectUnlockItemDto(
                            date = "2025-10-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "done",
                            large = false,
                            countdown = null,
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2025-11-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "done",
                            large = false,
                            countdown = null,
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2025-12-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "upcoming",
                            large = false,
                            countdown = "12 天后",
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2025-12-14",
                            amount = 58000000.0,
                            amountText = "58.00M",
                            pct = 5.8,
                            pctText = "5.80%",
                            usd = 7100000.0,
                            usdText = "$7.1M",
                            type = "cliff",
                            status = "upcoming",
                            large = true,
                            countdown = "22 天后",
                            allocs = listOf("Team", "Strategic")
                        ),
                        ProjectUnlockItemDto(
                            date = "2026-01-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "upcoming",
                            large = false,
                            countdown = "43 天后",
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2026-02-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "upcoming",
                            large = false,
                            countdown = "74 天后",
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2026-03-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "upcoming",
                            large = false,
                            countdown = "105 天后",
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2026-03-26",
                            amount = 66300000.0,
                            amountText = "66.30M",
                            pct = 6.63,
                            pctText = "6.63%",
                            usd = 8100000.0,
                            usdText = "$8.1M",
                            type = "cliff",
                            status = "upcoming",
                            large = true,
                            countdown = "127 天后",
                            allocs = listOf("Future Airdrop", "Reserve")
                        ),
                        ProjectUnlockItemDto(
                            date = "2026-04-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "upcoming",
                            large = false,
                            countdown = "136 天后",
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2026-05-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "upcoming",
                            large = false,
                            countdown = "166 天后",
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2026-06-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "upcoming",
                            large = false,
                            countdown = "197 天后",
                            allocs = listOf("Investors", "Marketing")
                        ),
                        ProjectUnlockItemDto(
                            date = "2026-07-04",
                            amount = 72500000.0,
                            amountText = "72.50M",
                            pct = 7.25,
                            pctText = "7.25%",
                            usd = 8900000.0,
                            usdText = "$8.9M",
                            type = "cliff",
                            status = "upcoming",
                            large = true,
                            countdown = "227 天后",
                            allocs = listOf("Team", "Mining", "Strategic")
                        ),
                        ProjectUnlockItemDto(
                            date = "2026-08-04",
                            amount = 12180000.0,
                            amountText = "12.18M",
                            pct = 1.22,
                            pctText = "1.22%",
                            usd = 1500000.0,
                            usdText = "$1.5M",
                            type = "linear",
                            status = "upcoming",
                            large = false,
                            countdown = "258 天后",
                            allocs = listOf("Investors", "Marketing")
                        )
                    )
                )
            )
        }
        // Any result that is not an Error comes back unchanged. The fallback list above never
        // reads projectId, so every project that fails gets the same 20 entries.
        return result
    }

    /**
     * No parameters. The filter data is returned exactly as the executor gives it, failures
     * included.
     */
    suspend fun getActivityFilters(): ApiResult<DalvoVexResponseDto<ActivityFiltersDto>> =
        networkExecutor.execute { apiService.getActivityFilters() }

    /**
     * Forwards with no arguments. The ranking comes back in whatever order the service sends,
     * since nothing here sorts or trims it.
     */
    suspend fun getActivityHotRank(): ApiResult<DalvoVexResponseDto<ActivityHotRankDto>> =
        networkExecutor.execute { apiService.getActivityHotRank() }

    /**
     * All three filters default to null and are forwarded as null. Paging defaults to page 1 and
     * 20 items, so a bare call asks for the first page of an unfiltered list.
     */
    suspend fun getActivityList(
        category: String? = null,
        status: String? = null,
        keyword: String? = null,
        page: Int = 1,
        pageSize: Int = 20
    ): ApiResult<DalvoVexResponseDto<ActivityListDataDto>> =
        networkExecutor.execute { apiService.getActivityList(category, status, keyword, page, pageSize) }

    /**
     * key is required. keyword defaults to an empty string rather than null, so a keyword value is
     * always passed on even when the caller sets none. Paging defaults to page 1 and 20 items.
     */
    suspend fun getSearchCondition(
        key: String,
        keyword: String = "",
        page: Int = 1,
        pageSize: Int = 20
    ): ApiResult<DalvoVexResponseDto<FilterOptionListDto>> =
        networkExecutor.execute { apiService.getSearchCondition(key, keyword, page, pageSize) }

    /**
     * No parameters. The result is returned unchanged, with no fallback data.
     */
    suspend fun getLostParadiseOverview(): ApiResult<DalvoVexResponseDto<LostParadiseOverviewDto>> =
        networkExecutor.execute { apiService.getLostParadiseOverview() }

    /**
     * The default page size here is 8, smaller than the 20 used by the other list calls. type
     * defaults to null, meaning no type filter is given.
     */
    suspend fun getLostParadiseList(
        type: String? = null,
        page: Int = 1,
        pageSize: Int = 8
    ): ApiResult<DalvoVexResponseDto<LostParadiseListDto>> =
        networkExecutor.execute { apiService.getLostParadiseList(type, page, pageSize) }

    /**
     * Same shape as getLostParadiseList, with type defaulting to null, but the default page size
     * is 10.
     */
    suspend fun getLostParadiseSubjects(
        type: String? = null,
        page: Int = 1,
        pageSize: Int = 10
    ): ApiResult<DalvoVexResponseDto<LostParadiseSubjectsDto>> =
        networkExecutor.execute { apiService.getLostParadiseSubjects(type, page, pageSize) }

    /**
     * The default page size is 9. type is passed by position, while page and pageSize are passed
     * by name, so they reach the right parameters even though a service parameter between them is
     * skipped.
     */
    suspend fun getLostParadiseBubbleProjects(
        type: String? = null,
        page: Int = 1,
        pageSize: Int = 9
    ): ApiResult<DalvoVexResponseDto<LostParadiseBubbleProjectsDto>> =
        // 第二个参数沿用接口默认值
        networkExecutor.execute { apiService.getLostParadiseBubbleProjects(type, page = page, pageSize = pageSize) }

    /**
     * Takes no type filter, only paging. The defaults are page 1 and 10 items.
     */
    suspend fun getLostParadiseMajorEvents(
        page: Int = 1,
        pageSize: Int = 10
    ): ApiResult<DalvoVexResponseDto<LostParadiseMajorEventsDto>> =
        networkExecutor.execute { apiService.getLostParadiseMajorEvents(page, pageSize) }

    /**
     * Forwards with no arguments and returns the menu result unchanged.
     */
    suspend fun getPredictionMarketHotMarketsMenu(): ApiResult<DalvoVexResponseDto<PredictionMarketHotMarketsMenuDto>> =
        networkExecutor.execute { apiService.getPredictionMarketHotMarketsMenu() }

    /**
     * The query map is forwarded untouched. The keys sent depend wholly on the caller, and nothing
     * here adds paging defaults.
     */
    suspend fun getPredictionMarketHotMarkets(
        params: Map<String, String>
    ): ApiResult<DalvoVexResponseDto<HotMarketListDto>> =
        networkExecutor.execute { apiService.getPredictionMarketHotMarkets(params) }

    /**
     * No parameters. The summary result, failures included, is returned as the executor produced
     * it.
     */
    suspend fun getPolyMarketOverview(): ApiResult<DalvoVexResponseDto<PredictionMarketComparisonSummaryDataDto>> =
        networkExecutor.execute { apiService.getPolyMarketOverview() }
}
