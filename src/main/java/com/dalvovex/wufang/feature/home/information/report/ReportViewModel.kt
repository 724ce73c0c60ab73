/*
 * Drives the report tab: it loads filter stats, then the featured report, and keeps per-filter
 * paging lists of reports and themes. The stats request runs first, and only a status-200 response
 * with data leads on to the dashboard call. Every state change goes through updateState, which
 * copies the current ReportUiState and publishes it as success. Lists are keyed by the key of a
 * ReportListRequest built from subscription, category and frequency, and each paging source writes
 * its total count back into the matching store. Theme subscription toggles are held to one request
 * per id at a time by a set of ids in flight.
 */
package com.dalvovex.wufang.feature.home.information.report

import com.dalvovex.wufang.data.remote.dto.ReportItemDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeItemDto
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.ReportRemoteDataSource
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Key for list diffing: id first, then the first non-blank text field, else the hash code.
internal val ReportItemDto.stableListKey: String
    get() = when {
        // An id of zero or below falls through to the text fields, and asReportLong maps
        // unparseable ids to 0.
        reportId > 0L -> reportId.toString()
        !url.isBlank() -> url
        !displayTitle.isBlank() -> displayTitle
        !displayDescription.isBlank() -> displayDescription
        else -> hashCode().toString()
    }

internal val ReportThemeItemDto.stableListKey: String
    get() = when {
        // Same order as the report key, with slug and title as the text fallbacks.
        themeId > 0L -> themeId.toString()
        !url.isBlank() -> url
        !slug.isBlank() -> slug
        !title.isBlank() -> title
        else -> hashCode().toString()
    }

/**
 * Returns the same key the view model stores lists under, so callers can find the entry for a
 * filter combination.
 */
fun reportListKey(
    subscription: String,
    category: String,
    frequency: String
): String = ReportListRequest.from(
    subscription = subscription,
    category = category,
    frequency = frequency
).key

// Blank, "all" and "report" mean no filter.
fun String.asNullableReportFilter(): String? {
    // Only "all" ignores case: "ALL" gives null, while "Report" is kept because "report" must
    // match exactly.
    return if (isBlank() || equals("all", true) || this == "report") {
        null
    } else {
        this
    }
}

/**
 * Accepts an id sent as a number or a string: 42 and "42" give 42, 3.9 truncates to 3, and "abc"
 * or null give 0.
 */
private fun Any?.asReportLong(): Long {
    return when (this) {
        is Number -> toLong()
        is String -> toLongOrNull() ?: 0L
        else -> 0L
    }
}

val ReportItemDto.reportId: Long
    get() = id.asReportLong()

/**
 * Falls back to the slug when the title is empty or only whitespace.
 */
val ReportItemDto.displayTitle: String
    get() = title.ifBlank { slug }

val ReportItemDto.displayDescription: String
    get() = summary

val ReportItemDto.displayType: String
    get() = theme?.label.orEmpty().ifBlank {
        tags.firstOrNull().orEmpty()
    }

val ReportItemDto.displayFrequency: String
    get() = when {
        // Checks run in this order, so a key such as "daily_weekly" yields 日报; a key matching none
        // of the four, or no theme at all, gives an empty string.
        theme?.key?.contains("daily", ignoreCase = true) == true -> "日报"
        theme?.key?.contains("weekly", ignoreCase = true) == true -> "周报"
        theme?.key?.contains("monthly", ignoreCase = true) == true -> "月报"
        theme?.key?.contains("quarterly", ignoreCase = true) == true -> "季报"
        else -> ""
    }

val ReportThemeItemDto.themeId: Long
    get() = id.asReportLong()

val ReportThemeItemDto.subscribed: Boolean
    get() {
        // subscribedValue wins whenever it is non-null, and isSubscribed is read only otherwise.
        // The Number 1 or 1.0 gives true and 2 gives false; "1", "true" and "TRUE" give true.
        val value = subscribedValue ?: isSubscribed
        return when (value) {
            is Boolean -> value
            is Number -> value.toInt() == 1
            is String -> value == "1" || value.equals("true", true)
            else -> false
        }
    }

/**
 * The theme list repeats the same page size and prefetch distance as literals.
 */
private const val ReportListFirstPage = 1
private const val ReportListPageSize = 20
private const val ReportListPrefetchDistance = 4
/**
 * Status value in the response body that counts as a business success.
 */
private const val SuccessStatusCode = 200

@HiltViewModel
class ReportViewModel @Inject constructor(
    private val remoteDataSource: ReportRemoteDataSource,
    private val userRepository: UserRepository,
    sessionManager: SessionManager
) : DalvoVexPagingViewModel<ReportUiState>() {
    /**
     * Re-exposes the session's login flow to the screen.
     */
    val isLogin: StateFlow<Boolean> = sessionManager.isLogin

    /** 主题订阅进行中的 theme id，避免连点 */
    private val _themeSubscriptionMutatingIds = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Read-only view of the ids whose subscription request is still running.
     */
    val themeSubscriptionMutatingIds: StateFlow<Set<String>> =
        _themeSubscriptionMutatingIds.asStateFlow()

    /**
     * The first load starts as soon as the view model is created.
     */
    init { loadReportTab() }

    override fun retry() = loadReportTab()

    /**
     * Retry and refresh both rerun the whole tab load.
     */
    override fun refresh() = loadReportTab()

    fun loadReportTab() {
        val current = currentData
        // With content on screen, hero items and paging lists stay visible while the filters are
        // cleared until stats return them. Otherwise the screen switches to plain loading.
        if (current?.hasContent == true) toSuccess(
            current.copy(
                isLoading = true,
                errorMessage = null,
                categoryFilters = emptyList(),
                frequencyFilters = emptyList()
            )
        )
        else toLoading()

        // Network work runs in a coroutine, so this call returns at once.
        launch { loadState() }
    }

    private suspend fun loadState() {
        when (val result = remoteDataSource.getReportStats()) {
            // 网络异常：统一错误提示体系。
            is ApiResult.Error -> {
                val error = result.error.asUiText()
                val current = currentData
                // Network failure with content already on screen keeps that content and shows the
                // error alongside it. The full error state appears only when nothing is shown.
                if (current?.hasContent == true) toSuccess(current.copy(isLoading = false, errorMessage = error))
                else toError(error)
                return
            }
            is ApiResult.Success -> {
                val response = result.data
                val state = response.data
                // Both the status and a non-null payload are required, so a 200 with no data is
                // treated as a business failure.
                if (
                    response.status == SuccessStatusCode &&
                    state != null
                ) {
                    // Loading ends here, before the dashboard call, so the filters appear without
                    // waiting for the hero.
                    updateState {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            categoryFilters = state.tabs,
                            frequencyFilters = state.frequencyOptions
                        )
                    }
                    // The dashboard is requested only after the stats succeed, in the same
                    // coroutine.
                    loadReportDashboard()
                } else {
                    // 业务失败：显示服务端提示语。
                    val message = response.msg?.takeIf { it.isNotBlank() }
                    // A missing or blank message falls back to the generic load-failed string.
                    showError(message?.let { UiText.Dynamic(it) } ?: UiText.Resource(R.string.load_failed))
                    return
                }
            }
        }
    }

    private suspend fun loadReportDashboard() {
        // Dashboard failures are silent. On an error, a non-200 status or no featured report, the
        // hero items keep their previous value and no error is shown.
        when (val result = remoteDataSource.getReportDashboard()) {
            is ApiResult.Error -> Unit

            is ApiResult.Success -> {
                val response = result.data
                val dashboard = response.data
                val featuredReport = dashboard?.featuredReport
                if (response.status == SuccessStatusCode && featuredReport != null) {
                    updateState {
                        // The hero list holds exactly one item after a successful dashboard load.
                        it.copy(heroItems = listOf(featuredReport))
                    }
                } else {
                    return
                }
            }
        }
    }

    fun loadReportList(subscription: String, category: String, frequency: String) {
        val request = ReportListRequest.from(subscription, category, frequency)
        // A blank key gives nothing to track, so the call does nothing.
        if (request.key.isBlank()) return
        // Passes the store a factory that builds the paging state for this key from the same
        // request.
        updateState { state ->
            state.copy(
                reportLists = state.reportLists.ensure(request.key) { createReportListState(request) }
            )
        }
    }

    fun refreshReportList(subscription: String, category: String, frequency: String) {
        val request = ReportListRequest.from(subscription, category, frequency)
        if (request.key.isBlank()) return
        // Same as loadReportList, but goes through the store's refresh for this key with the same
        // factory.
        updateState { state ->
            state.copy(
                reportLists = state.reportLists.refresh(request.key) { createReportListState(request) }
            )
        }
    }

    /**
     * Theme lists reuse the request key but live in their own store, so they never overwrite
     * report lists.
     */
    fun loadReportThemes(subscription: String, category: String, frequency: String) {
        val request = ReportListRequest.from(subscription, category, frequency)
        if (request.key.isBlank()) return
        updateState { state ->
            state.copy(
                themeLists = state.themeLists.ensure(request.key) { createReportThemeListState(request) }
            )
        }
    }

    fun refreshReportThemes(subscription: String, category: String, frequency: String) {
        val request = ReportListRequest.from(subscription, category, frequency)
        if (request.key.isBlank()) return
        updateState { state ->
            state.copy(
                themeLists = state.themeLists.refresh(request.key) { createReportThemeListState(request) }
            )
        }
    }

    fun observeThemeSubscription(targetId: String): Flow<Boolean> =
        userRepository.observeSubscribed("report_theme", targetId.trim())

    fun toggleThemeSubscription(targetId: String, subscribed: Boolean) {
        val id = targetId.trim()
        if (id.isEmpty()) return
        // A second tap on an id already in flight is dropped, not queued.
        if (_themeSubscriptionMutatingIds.value.contains(id)) return
        _themeSubscriptionMutatingIds.value += id
        launch {
            try {
                // The caller hands the state the user wants, which is requested as it is.
                userRepository.setThemePushSubscription(id, subscribed)
            } finally {
                // Removal sits in finally, so the id is released even if the request throws or the
                // coroutine is cancelled; otherwise that toggle would stay blocked.
                _themeSubscriptionMutatingIds.value = _themeSubscriptionMutatingIds.value - id
            }
        }
    }

    private fun createReportListState(
        request: ReportListRequest,
        refreshVersion: Int = 0
    ): DalvoVexPagingListState<ReportItemDto> {
        // The lambda builds the paging source, which sends totals back through
        // updateReportListCount; refreshVersion defaults to 0.
        return createPagingListState(
            pageSize = ReportListPageSize,
            prefetchDistance = ReportListPrefetchDistance,
            refreshVersion = refreshVersion
        ) {
            ReportPagingSource(
                request = request,
                remoteDataSource = remoteDataSource,
                onTotalCountUpdated = ::updateReportListCount
            )
        }
    }

    private fun createReportThemeListState(
        request: ReportListRequest,
        refreshVersion: Int = 0
    ): DalvoVexPagingListState<ReportThemeItemDto> {
        return createPagingListState(
            pageSize = 20,
            prefetchDistance = 4,
            refreshVersion = refreshVersion
        ) {
            ReportThemePagingSource(
                request = request,
                remoteDataSource = remoteDataSource,
                onTotalCountUpdated = ::updateReportThemeListCount
            )
        }
    }

    /**
     * A page that reports its total also clears any screen error.
     */
    private fun updateReportListCount(request: ReportListRequest, totalCount: Int) {
        updateState { state ->
            state.copy(errorMessage = null, reportLists = state.reportLists.updateTotalCount(request.key, totalCount))
        }
    }

    private fun updateReportThemeListCount(request: ReportListRequest, totalCount: Int) {
        updateState { state ->
            state.copy(errorMessage = null, themeLists = state.themeLists.updateTotalCount(request.key, totalCount))
        }
    }

    private fun updateState(transform: (ReportUiState) -> ReportUiState) {
        // Before any state exists, it starts from an empty state with isLoading false, overriding
        // the default true, so a list call alone never leaves the screen loading.
        val current = currentData ?: ReportUiState(isLoading = false)
        // Every update is published as success, even one that carries an error message.
        toSuccess(transform(current))
    }

    /**
     * Follows the same rule as the network error branch: keep the content and attach the message,
     * or show the full error state when nothing is shown.
     */
    private fun showError(message: UiText) {
        val current = currentData
        if (current?.hasContent == true) toSuccess(current.copy(isLoading = false, errorMessage = message))
        else toError(message)
    }
}
