/*
 * Drives the search screen by holding one SearchUiState in a MutableStateFlow that every method
 * changes through update. On creation it starts collectors for login state and stored recent
 * searches and fetches the tab list and hot keywords. search fetches page one for a keyword and
 * type and caches each type's result in resultsByType, so switching tabs for the same keyword
 * reuses it, while loadMore appends later pages per type; both drop late responses whose request
 * no longer matches the state. Entity-hit items get watchlist and price-alert collectors whose
 * jobs are kept by id and cancelled when results are cleared or the keyword changes.
 */
package com.dalvovex.wufang.feature.search

import com.dalvovex.wufang.data.remote.dto.SearchResultSectionDto
import com.dalvovex.wufang.data.remote.dto.SearchTabDto
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.SearchRecentSearchesDataSource
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.SearchRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto
import com.dalvovex.wufang.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

/**
 * Page number sent with the first request of a paged type; loadMore counts up from here.
 */
private const val SearchFirstPage = 1

/**
 * Items requested per page; a page that returns fewer items than this marks the end of the
 * results.
 */
private const val SearchPageSize = 20

/**
 * Type key of the combined tab: it is requested without page or pageSize, is never paged by
 * loadMore, and its cached result supplies the section counts for the other tabs.
 */
private const val SearchAllType = "all"

/**
 * Upper bound on recent searches, applied both when saving them and when reading them back from
 * the data source.
 */
private const val MaxRecentSearchCount = 10

/**
 * The status field in the response body must equal this for the payload to be used; any other
 * value counts as a failure even when the call itself succeeded.
 */
private const val SuccessStatusCode = 200

/**
 * A result belongs to a request only when both the trimmed keyword and the resolved type are
 * equal, so a stale result for an earlier keyword is never updated.
 */
internal fun SearchResultUi.matches(request: SearchRequest): Boolean {
    return keyword == request.keyword && type == request.type
}

/**
 * Merges a newly fetched page into this result and returns a copy with the new page number and the
 * append flags reset.
 */
internal fun SearchResultUi.appendPage(
    sections: List<SearchResultSectionDto>,
    page: Int,
    pageSize: Int,
): SearchResultUi {
    val sectionsByTab = sections.associateBy { it.tab }
    // Sections that already exist keep their position and get the new items appended; a count or
    // listCount of zero or less in the new page keeps the old value instead of overwriting it.
    val mergedExistingSections = this.sections.map { section ->
        val addedSection = sectionsByTab[section.tab] ?: return@map section
        section.copy(
            count = addedSection.count.takeIf { it > 0 } ?: section.count,
            listCount = addedSection.listCount.takeIf { it > 0 } ?: section.listCount,
            list = section.list + addedSection.list,
        )
    }
    // Sections whose tab was not present before are added after the existing ones, in the order
    // they were received.
    val appendedSections = sections.filter { addedSection ->
        this.sections.none { it.tab == addedSection.tab }
    }
    val mergedSections = mergedExistingSections + appendedSections
    // Example: 20 items loaded with count 45, plus a new page of 20, gives addedItemCount 20 and
    // mergedItemCount 40, so the end is not reached; a following page of 5 is shorter than 20 and
    // ends the list. If all counts are zero, only the short-page test applies.
    val addedItemCount = sections.sumOf { it.list.size }
    val mergedItemCount = mergedSections.sumOf { it.list.size }
    val remoteItemCount = mergedSections.sumOf { section -> section.count }
    // The end is reached when the page came back short or every remote item is already loaded.
    return copy(
        sections = mergedSections,
        page = page,
        pageSize = pageSize,
        isAppending = false,
        appendError = null,
        endReached = addedItemCount < pageSize || (remoteItemCount > 0 && mergedItemCount >= remoteItemCount),
    )
}

/**
 * Maps a result section's tab name to the matching tab key, which is its plural form; unlisted
 * names pass through unchanged, so a section already named like a tab key still matches.
 */
private fun toTabKey(resultKey: String): String {
    return when (resultKey) {
        "article" -> "articles"
        "wallet" -> "wallets"
        "project" -> "projects"
        "kol" -> "kols"
        "coin" -> "coins"
        "chain" -> "chains"
        "flash" -> "flashes"
        "topic" -> "topics"
        "activity" -> "activities"
        "prediction_market" -> "prediction_markets"
        "address" -> "addresses"
        "organization" -> "organizations"
        "exchange" -> "exchanges"
        "report" -> "reports"
        "sector" -> "sectors"
        else -> resultKey
    }
}

/**
 * Returns the tabs with counts filled in from the loaded results and with the active flag set only
 * on the tab whose key equals activeType; an empty list is returned as is.
 */
internal fun List<SearchTabDto>.mergeCounts(
    resultsByType: Map<String, SearchResultUi>,
    activeType: String,
): List<SearchTabDto> {
    if (isEmpty()) {
        return this
    }
    // Section counts come from the cached "all" result when there is one, otherwise from the
    // active type's result.
    val allSections = resultsByType[SearchAllType]
        ?: resultsByType[activeType]
    // Example: an "all" result with a section tab "coin" and count 7 yields the entry "coins" to
    // 7; if two sections map to the same key, the later one wins.
    val sectionCounts = allSections?.sections.orEmpty().associate { section ->
        toTabKey(section.tab) to section.count
    }
    // The combined tab shows the total of its source result; only when neither source exists does
    // it fall back to summing the totals of every cached result, which is 0 for an empty map.
    val allCount = allSections?.total
        ?: resultsByType.values.sumOf { it.total }
    return map { tab ->
        val count = when {
            tab.key == SearchAllType -> allCount
            tab.key in resultsByType -> resultsByType[tab.key]?.total ?: 0
            else -> sectionCounts[tab.key] ?: tab.count
        }
        tab.copy(
            count = count,
            active = tab.key == activeType,
        )
    }
}

/**
 * Owns the search screen state and the coroutine jobs that feed it; all jobs run in viewModelScope
 * and end when the ViewModel is cleared.
 */
class SearchViewModel @Inject constructor(
    private val searchRemoteDataSource: SearchRemoteDataSource,
    private val recentSearchesDataSource: SearchRecentSearchesDataSource,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
) : ViewModel() {

    /**
     * Starts with both loading flags set, so the screen shows loading before the first fetch has
     * begun.
     */
    private val mutableUiState = MutableStateFlow(SearchUiState(isTabsLoading = true, isHotLoading = true))
    val uiState: StateFlow<SearchUiState> = mutableUiState.asStateFlow()

    /**
     * Job for the current page-one search; each new network request cancels the previous job and
     * replaces it.
     */
    private var searchJob: Job? = null
    /**
     * Append jobs keyed by type, so at most one loadMore runs per type at a time.
     */
    private val appendJobs = mutableMapOf<String, Job>()
    /**
     * For each entity id, the two collector jobs for watchlist and price-alert state, kept so they
     * can be cancelled as a pair and are not started twice.
     */
    private val entityActionJobs = mutableMapOf<String, List<Job>>()

    init {
        observeLoginState()
        observeRecentSearches()
        loadTabs()
        loadHotSearch()
    }

    /**
     * Reloads both the tab list and the hot keywords; each clears errorMessage first and sets it
     * again on failure, so the failure that arrives last is the one shown.
     */
    fun retryChrome() {
        loadTabs()
        loadHotSearch()
    }

    /**
     * Puts the trimmed keyword first and drops any case-insensitive duplicate of it; blank input
     * is ignored.
     */
    fun addRecentSearch(keyword: String) {
        val normalized = keyword.trim()
        if (normalized.isBlank()) return
        updateRecentSearches { current ->
            buildList {
                add(normalized)
                // Taking 9 of the remaining entries keeps the list at MaxRecentSearchCount with
                // the new keyword included.
                addAll(current.filterNot { it.equals(normalized, ignoreCase = true) }.take(9))
            }
        }
    }

    /**
     * Removes exact, case-sensitive matches only, so the keyword must be passed exactly as stored.
     */
    fun removeRecentSearch(keyword: String) {
        updateRecentSearches { current -> current.filterNot { it == keyword } }
    }

    /**
     * Empties the visible list at once and persists in the background; any exception from the data
     * source is caught and dropped, and the on-screen list stays empty either way.
     */
    fun clearRecentSearches() {
        mutableUiState.update { it.copy(recentSearches = emptyList()) }
        viewModelScope.launch {
            runCatching { recentSearchesDataSource.clearRecentSearches() }
        }
    }

    /**
     * Cancels the running search, all append jobs and the entity collectors before resetting the
     * state, so no late response can write results back; tabs, hot keywords and recent searches
     * are kept.
     */
    fun clearSearch() {
        searchJob?.cancel()
        appendJobs.values.forEach { it.cancel() }
        appendJobs.clear()
        clearEntityActionObservers()
        mutableUiState.update {
            it.copy(
                isSearching = false,
                baseTabs = it.baseTabs,
                resultsByType = emptyMap(),
                searchResult = null,
                activeRequest = null,
                entityActionsById = emptyMap(),
                searchErrorMessage = null,
            )
        }
    }

    fun search(keyword: String, type: String) {
        // A blank type falls back to the combined type, so "" and "all" are the same request.
        val request = SearchRequest(
            keyword = keyword.trim(),
            type = type.trim().ifBlank { SearchAllType },
        )
        val currentState = mutableUiState.value
        if (request.keyword.isBlank()) return

        // The cache is kept only if every entry is for this keyword; a single entry for another
        // keyword drops the whole map.
        val cachedResults = currentState.resultsByType.takeIf { cache ->
            cache.values.all { it.keyword == request.keyword }
        }.orEmpty()
        // A new keyword invalidates the running appends and the entity collectors that belong to
        // the old results.
        if (cachedResults.isEmpty() && currentState.resultsByType.isNotEmpty()) {
            appendJobs.values.forEach { it.cancel() }
            appendJobs.clear()
            clearEntityActionObservers()
        }
        // Cache hit: the stored result is shown without a request, and clearing activeRequest
        // makes any search still in flight discard its response.
        cachedResults[request.type]?.let { cached ->
            mutableUiState.update {
                it.copy(
                    isSearching = false,
                    baseTabs = it.baseTabs.mergeCounts(cachedResults, request.type),
                    resultsByType = cachedResults,
                    searchResult = cached,
                    activeRequest = null,
                    searchErrorMessage = null,
                )
            }
            return
        }

        // A repeat of the request that is already in flight is ignored instead of being restarted.
        if (
            currentState.activeRequest == request &&
            currentState.isSearching
        ) {
            return
        }

        // Cancels the earlier page-one search before starting this one; entity action state is
        // kept only while the cached results still belong to this keyword.
        searchJob?.cancel()
        mutableUiState.update {
            it.copy(
                isSearching = true,
                baseTabs = it.baseTabs.mergeCounts(cachedResults, request.type),
                resultsByType = cachedResults,
                searchResult = null,
                activeRequest = request,
                entityActionsById = if (cachedResults.isEmpty()) emptyMap() else it.entityActionsById,
                searchErrorMessage = null,
            )
        }

        searchJob = viewModelScope.launch {
            when (
                val result = searchRemoteDataSource.search(
                    keyword = request.keyword,
                    type = request.type,
                    page = if (request.type == SearchAllType) null else SearchFirstPage,
                    pageSize = if (request.type == SearchAllType) null else SearchPageSize,
                )
            ) {
                is ApiResult.Success -> {
                    val data = result.data
                    val sections = data.data
                    // A non-200 body status or missing data shows an empty, ended result with the
                    // server message, or with fixed fallback text when that message is blank.
                    if (data.status != SuccessStatusCode || sections == null) {
                        mutableUiState.update {
                            // Every update checks activeRequest again, so a response for a
                            // superseded request leaves the state untouched.
                            if (it.activeRequest != request) return@update it
                            val ui = SearchResultUi(
                                keyword = request.keyword,
                                type = request.type,
                                sections = emptyList(),
                                endReached = true,
                            )
                            it.copy(
                                isSearching = false,
                                resultsByType = it.resultsByType,
                                searchResult = ui,
                                searchErrorMessage = UiText.Dynamic(data.msg.ifBlank { "搜索失败" }),
                            )
                        }
                        return@launch
                    }
                    // Example for a paged type: sections holding 20 items with counts totalling 45
                    // are not at the end; 12 items would be, and so would 20 items with a total of
                    // 20.
                    val loadedCount = sections.sumOf { section -> section.list.size }
                    val totalCount = sections.sumOf { it.count }
                    val resultUi = SearchResultUi(
                        keyword = request.keyword,
                        type = request.type,
                        sections = sections,
                        page = SearchFirstPage,
                        pageSize = SearchPageSize,
                        isAppending = false,
                        appendError = null,
                        // The "all" tab is not paged; other tabs end on a short page or once the total is reached.
                        endReached = request.type == SearchAllType ||
                            loadedCount < SearchPageSize ||
                            (totalCount > 0 && loadedCount >= totalCount),
                    )
                    // Entity collectors start only if this request is still the active one,
                    // checked before the state update below.
                    if (mutableUiState.value.activeRequest == request) {
                        observeEntityActions(sections)
                    }
                    mutableUiState.update {
                        if (it.activeRequest != request) return@update it
                        // The new result is added next to the other cached types for the same
                        // keyword, and the tab counts are recomputed from all of them.
                        val nextResults = it.resultsByType + (request.type to resultUi)
                        it.copy(
                            isSearching = false,
                            baseTabs = it.baseTabs.mergeCounts(nextResults, request.type),
                            resultsByType = nextResults,
                            searchResult = resultUi,
                            searchErrorMessage = null,
                        )
                    }
                }

                is ApiResult.Error -> {
                    // On a transport error the earlier cached results remain and searchResult
                    // stays null; only the error and the loading flag change.
                    mutableUiState.update {
                        if (it.activeRequest != request) return@update it
                        it.copy(
                            isSearching = false,
                            searchErrorMessage = result.error.asUiText(),
                        )
                    }
                }
            }
        }
    }

    /**
     * Fetches the next page for a paged type and appends it to that type's cached result; the
     * combined type is never paged.
     */
    fun loadMore(keyword: String, type: String) {
        val request = SearchRequest(
            keyword = keyword.trim(),
            type = type.trim().ifBlank { SearchAllType },
        )
        if (request.keyword.isBlank() || request.type == SearchAllType) return
        // Does nothing unless a cached result exists for exactly this keyword and type.
        val currentResult = mutableUiState.value.resultsByType[request.type]
            ?.takeIf { it.matches(request) }
            ?: return
        // Skips when the result reports that nothing more can be loaded, or when an append for
        // this type is still running.
        if (!currentResult.canLoadMore || appendJobs[request.type]?.isActive == true) return

        // The page number is fixed here from the result read before launching, so the request and
        // appendPage use the same number.
        val nextPage = currentResult.page + 1
        // Marks the result as appending and clears the old append error; searchResult is replaced
        // only if it shows this request.
        mutableUiState.update {
            val latest = it.resultsByType[request.type]?.takeIf { ui -> ui.matches(request) } ?: return@update it
            val loading = latest.copy(isAppending = true, appendError = null)
            val nextResults = it.resultsByType + (request.type to loading)
            it.copy(
                resultsByType = nextResults,
                searchResult = if (it.searchResult?.matches(request) == true) loading else it.searchResult,
            )
        }

        appendJobs[request.type] = viewModelScope.launch {
            when (
                val result = searchRemoteDataSource.search(
                    keyword = request.keyword,
                    type = request.type,
                    page = nextPage,
                    pageSize = SearchPageSize,
                )
            ) {
                is ApiResult.Success -> {
                    val data = result.data
                    val sections = data.data
                    mutableUiState.update {
                        // If the keyword changed in the meantime, the cached entry no longer
                        // matches and the response is dropped.
                        val existing = it.resultsByType[request.type]?.takeIf { ui -> ui.matches(request) }
                            ?: return@update it
                        // A bad body status keeps the loaded items and the old page number and
                        // sets appendError, so a retry asks for the same page.
                        if (data.status != SuccessStatusCode || sections == null) {
                            val error = existing.copy(
                                isAppending = false,
                                appendError = UiText.Dynamic(data.msg.ifBlank { "加载更多失败" }),
                            )
                            val nextResults = it.resultsByType + (request.type to error)
                            it.copy(
                                resultsByType = nextResults,
                                searchResult = if (it.searchResult?.matches(request) == true) error else it.searchResult,
                            )
                        } else {
                            // On success the merged result becomes the cached one and the tab
                            // counts are recomputed from it.
                            val appended = existing.appendPage(sections, nextPage, SearchPageSize)
                            val nextResults = it.resultsByType + (request.type to appended)
                            it.copy(
                                baseTabs = it.baseTabs.mergeCounts(nextResults, request.type),
                                resultsByType = nextResults,
                                searchResult = if (it.searchResult?.matches(request) == true) appended else it.searchResult,
                            )
                        }
                    }
                }

                is ApiResult.Error -> {
                    mutableUiState.update {
                        val existing = it.resultsByType[request.type]?.takeIf { ui -> ui.matches(request) }
                            ?: return@update it
                        val error = existing.copy(
                            isAppending = false,
                            appendError = result.error.asUiText(),
                        )
                        val nextResults = it.resultsByType + (request.type to error)
                        it.copy(
                            resultsByType = nextResults,
                            searchResult = if (it.searchResult?.matches(request) == true) error else it.searchResult,
                        )
                    }
                }
            }
            // Removing the entry lets the next loadMore for this type start a new job.
            appendJobs.remove(request.type)
        }
    }

    /**
     * Flips the watchlist flag for an entity already shown in the results; it is ignored when
     * logged out, when the id has no action state, or while a change for that id is pending.
     */
    fun toggleEntityWatchlist(entityId: String) {
        val normalizedId = entityId.trim()
        val state = mutableUiState.value.entityActionsById[normalizedId] ?: return
        if (!sessionManager.isLogin.value || state.isWatchlistMutating) return
        // The target value is computed from the state before the call and is sent as status 1 to
        // add or 0 to remove.
        val nextOptional = !state.isOptional
        // The pending mark blocks repeated toggles until the response clears it, which every
        // branch below does.
        updateEntityAction(normalizedId) { it.copy(isWatchlistMutating = true) }
        viewModelScope.launch {
            when (
                val result = marketRemoteDataSource.collectWatchlistCoin(
                    id = normalizedId,
                    status = if (nextOptional) 1 else 0,
                )
            ) {
                is ApiResult.Success -> updateEntityAction(normalizedId) { action ->
                    action.copy(
                        isOptional = if (result.data.status == SuccessStatusCode) nextOptional else action.isOptional,
                        isWatchlistMutating = false,
                    )
                }
                is ApiResult.Error -> updateEntityAction(normalizedId) {
                    // A transport error only clears the pending mark; isOptional keeps its old
                    // value, just as it does when a success body carries another status.
                    it.copy(isWatchlistMutating = false)
                }
            }
        }
    }

    /**
     * Fetches the tab list; counts are merged in when results already exist, so tabs that load
     * after a search still show its numbers.
     */
    private fun loadTabs() {
        mutableUiState.update { it.copy(isTabsLoading = true, errorMessage = null) }
        viewModelScope.launch {
            when (val result = searchRemoteDataSource.getSearchTabs()) {
                is ApiResult.Success -> {
                    val data = result.data
                    val tabsData = data.data
                    if (data.status != SuccessStatusCode || tabsData == null) {
                        mutableUiState.update {
                            it.copy(
                                isTabsLoading = false,
                                errorMessage = UiText.Dynamic(data.msg.ifBlank { "搜索分类加载失败" }),
                            )
                        }
                        return@launch
                    }
                    mutableUiState.update { state ->
                        val merged = if (state.resultsByType.isNotEmpty()) {
                            tabsData.tabs.mergeCounts(
                                resultsByType = state.resultsByType,
                                activeType = state.searchResult?.type ?: SearchAllType,
                            )
                        } else {
                            tabsData.tabs
                        }
                        // tabs keeps the server list as received, while baseTabs carries the
                        // merged counts and the active flag.
                        state.copy(
                            isTabsLoading = false,
                            tabs = tabsData.tabs,
                            baseTabs = merged,
                            errorMessage = null,
                        )
                    }
                }

                is ApiResult.Error -> {
                    mutableUiState.update {
                        it.copy(isTabsLoading = false, errorMessage = result.error.asUiText())
                    }
                }
            }
        }
    }

    /**
     * Fetches the hot keywords; on failure hotKeywords keeps its previous value and only
     * errorMessage is set.
     */
    private fun loadHotSearch() {
        mutableUiState.update { it.copy(isHotLoading = true, errorMessage = null) }
        viewModelScope.launch {
            when (val result = searchRemoteDataSource.getHotSearch()) {
                is ApiResult.Success -> {
                    val data = result.data
                    val hotData = data.data
                    if (data.status != SuccessStatusCode || hotData == null) {
                        mutableUiState.update {
                            it.copy(
                                isHotLoading = false,
                                errorMessage = UiText.Dynamic(data.msg.ifBlank { "热门搜索加载失败" }),
                            )
                        }
                        return@launch
                    }
                    mutableUiState.update {
                        it.copy(
                            isHotLoading = false,
                            hotKeywords = hotData.list,
                            errorMessage = null,
                        )
                    }
                }

                is ApiResult.Error -> {
                    mutableUiState.update {
                        it.copy(isHotLoading = false, errorMessage = result.error.asUiText())
                    }
                }
            }
        }
    }

    /**
     * Mirrors the stored recent searches into state, capped at MaxRecentSearchCount;
     * distinctUntilChanged skips identical consecutive lists.
     */
    private fun observeRecentSearches() {
        viewModelScope.launch {
            recentSearchesDataSource.recentSearches
                .distinctUntilChanged()
                .collect { recentSearches ->
                    mutableUiState.update { it.copy(recentSearches = recentSearches.take(MaxRecentSearchCount)) }
                }
        }
    }

    /**
     * Keeps isLogin in state in step with the session; toggleEntityWatchlist reads the session
     * directly instead of this copy.
     */
    private fun observeLoginState() {
        viewModelScope.launch {
            sessionManager.isLogin.collect { isLogin ->
                mutableUiState.update { it.copy(isLogin = isLogin) }
            }
        }
    }

    /**
     * Only items in the section whose tab is "entity_hit", matched case-insensitively, get action
     * state; other sections are left alone.
     */
    private fun observeEntityActions(sections: List<SearchResultSectionDto>) {
        val entityItems = sections
            .firstOrNull { it.tab.equals("entity_hit", ignoreCase = true) }
            ?.list
            .orEmpty()
        entityItems.forEach(::observeEntityAction)
    }

    /**
     * Seeds action state from the item's own flags, then follows the user repository so later
     * watchlist or price-alert changes reach the screen.
     */
    private fun observeEntityAction(entity: SearchResultItemDto) {
        val entityId = entity.id.trim()
        if (entityId.isBlank()) return
        mutableUiState.update {
            // An existing entry is kept, so the seeded flags never overwrite values that
            // collectors or toggles have already updated.
            if (it.entityActionsById.containsKey(entityId)) return@update it
            it.copy(
                entityActionsById = it.entityActionsById + (
                    entityId to SearchEntityActionState(
                        isOptional = entity.is_followed,
                        isSubscribed = entity.has_price_alert,
                    )
                    ),
            )
        }
        // The jobs map is checked on its own, so an id that already has collectors does not get a
        // second pair.
        if (entityActionJobs.containsKey(entityId)) return
        val userDataJob = viewModelScope.launch {
            userRepository.observeOptional(entityId).collect { isOptional ->
                updateEntityAction(entityId) { action -> action.copy(isOptional = isOptional) }
            }
        }
        val alertJob = viewModelScope.launch {
            // Price-alert state is looked up with type "coin" for every entity id.
            userRepository.observeSubscribed(type = "coin", targetId = entityId).collect { hasAlert ->
                updateEntityAction(entityId) { action -> action.copy(isSubscribed = hasAlert) }
            }
        }
        // Both jobs are stored together so that clearEntityActionObservers can cancel the pair.
        entityActionJobs[entityId] = listOf(userDataJob, alertJob)
    }

    /**
     * Applies a change to one entity's action state; if the id has no entry, for example after the
     * results were cleared, the change is dropped.
     */
    private fun updateEntityAction(
        entityId: String,
        transform: (SearchEntityActionState) -> SearchEntityActionState,
    ) {
        mutableUiState.update { state ->
            val current = state.entityActionsById[entityId] ?: return@update state
            state.copy(entityActionsById = state.entityActionsById + (entityId to transform(current)))
        }
    }

    /**
     * Cancels every stored collector and forgets them; the callers reset the state entries
     * separately.
     */
    private fun clearEntityActionObservers() {
        entityActionJobs.values.flatten().forEach { it.cancel() }
        entityActionJobs.clear()
    }

    /**
     * Trims the transformed list, drops blanks and case-insensitive duplicates (keeping the
     * first), caps it at MaxRecentSearchCount and shows it at once; the save runs in the
     * background and any exception from it is swallowed.
     */
    private fun updateRecentSearches(transform: (List<String>) -> List<String>) {
        val nextKeywords = transform(mutableUiState.value.recentSearches)
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinctBy { it.lowercase() }
            .take(MaxRecentSearchCount)
        mutableUiState.update { it.copy(recentSearches = nextKeywords) }
        viewModelScope.launch {
            runCatching { recentSearchesDataSource.saveRecentSearches(nextKeywords) }
        }
    }
}
