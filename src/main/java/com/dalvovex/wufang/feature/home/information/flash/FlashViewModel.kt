package com.dalvovex.wufang.feature.home.information.flash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.FlashDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.remote.dto.CategoryFilterDto
import com.dalvovex.wufang.data.remote.dto.ContentFeedbackDto
import com.dalvovex.wufang.feature.home.information.asFilterIdText

/**
 * Holds all state for the flash screen in one StateFlow: the index (hot items and category
 * filters), a map of paged lists keyed by category, the title-only toggle, and the ids of flashes
 * whose helpful vote is in flight. Every change goes through update on _uiState, so edits from
 * several coroutines are applied to the latest state and not to a stale copy.
 */
@HiltViewModel
class FlashViewModel @Inject constructor(
    private val newsRemoteDataSource: NewsRemoteDataSource
) : ViewModel() {

    private val _uiState = MutableStateFlow(FlashUiState())
    val uiState: StateFlow<FlashUiState> = _uiState.asStateFlow()

    init {
        // Starts the index load when the ViewModel is created; later calls to loadFlashIndex act
        // as retries.
        loadFlashIndex()
    }

    /**
     * Sets isLoading and clears the error before the request. Only a success with envelope status
     * 200 and non-null data replaces hotItems and categoryFilters; every other outcome keeps the
     * previous hot items and filters and only sets an error.
     */
    fun loadFlashIndex() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(isLoading = true, errorMessage = null)
            }
            when (val result = newsRemoteDataSource.getFlashIndex()) {
                is ApiResult.Success -> {
                    val envelope = result.data
                    val data = envelope.data
                    _uiState.update {
                        // A 200 status with null data still takes the failure branch.
                        if (envelope.status == SuccessStatusCode && data != null) {
                            it.copy(
                                isLoading = false,
                                errorMessage = null,
                                hotItems = data.hot,
                                categoryFilters = data.categoryFilters.map { filter ->
                                    filter.asUiModel()
                                }
                            )
                        } else {
                            it.copy(
                                 isLoading = false,
                                 errorMessage = envelope.msg.ifBlank { null }
                                     ?.let { msg -> UiText.Dynamic(msg) }
                                     ?: UiText.Resource(R.string.load_failed)
                            )
                        }
                    }
                }

                is ApiResult.Error -> {
                    _uiState.update {
                        it.copy(isLoading = false, errorMessage = result.error.asUiText())
                    }
                }
            }
        }
    }

    /**
     * Never forces, so a category that is already initialized or still loading is left alone, and
     * repeated calls do not refetch it.
     */
    fun loadFlashList(category: String) {
        loadFlashList(category = category, force = false)
    }

    private fun loadFlashList(category: String, force: Boolean) {
        // A blank category is ignored in every list operation, so the map never holds an entry
        // under a blank key.
        if (category.isBlank()) return
        val existing = _uiState.value.flashLists[category]
        // An in-flight first load is never started twice, even by a forced call.
        if (existing?.isInitialLoading == true) return
        // isInitialized becomes true when the load starts and a failure does not clear it, so
        // after a failed first load only a forced call reloads the list.
        if (!force && existing?.isInitialized == true) return

        viewModelScope.launch {
            // Marks the list initialized before the request so the guard above rejects duplicate
            // non-forced calls while this one runs. It also resets endReached and both error
            // slots.
            updateFlashList(category) {
                it.copy(
                    isInitialLoading = true,
                    isInitialized = true,
                    endReached = false,
                    initialError = null,
                    appendError = null
                )
            }
            // A null lastTime asks for the first, newest page.
            when (val result = newsRemoteDataSource.getFlashList(level2 = category, lastTime = null)) {
                is ApiResult.Success -> {
                    val envelope = result.data
                    val data = envelope.data
                    if (envelope.status == SuccessStatusCode && data != null) {
                        // distinctBy keeps the first item for each key, so keys stay unique in the
                        // list even if the page repeats an item.
                        val items = data.list.distinctBy { flash-> flash.stableListKey }
                        updateFlashList(category) {
                            it.copy(
                                items = items,
                                isInitialLoading = false,
                                endReached = items.isEndReached(data.count),
                                initialError = null
                            )
                        }
                    } else {
                        // A non-200 envelope keeps the existing items and only sets initialError.
                        updateFlashList(category) {
                            it.copy(
                                isInitialLoading = false,
                                initialError = envelope.msg.ifBlank { null }
                                    ?.let { msg -> UiText.Dynamic(msg) }
                                    ?: UiText.Resource(R.string.load_failed)
                            )
                        }
                    }
                }

                is ApiResult.Error -> {
                    updateFlashList(category) {
                        it.copy(isInitialLoading = false, initialError = result.error.asUiText())
                    }
                }
            }
        }
    }

    /**
     * A list that was never initialized goes through the forced first load. Otherwise the first
     * page is fetched again under isRefreshing and replaces the items as a whole.
     */
    fun refreshFlashList(category: String) {
        if (category.isBlank()) return
        val existing = _uiState.value.flashLists[category]
        if (existing == null || !existing.isInitialized) {
            loadFlashList(category = category, force = true)
            return
        }
        if (existing.isRefreshing || existing.isInitialLoading) return

        viewModelScope.launch {
            updateFlashList(category) {
                // Refresh errors share the initialError slot with first-load errors, and the
                // current items stay visible.
                it.copy(isRefreshing = true, initialError = null, appendError = null)
            }
            when (val result = newsRemoteDataSource.getFlashList(level2 = category, lastTime = null)) {
                is ApiResult.Success -> {
                    val envelope = result.data
                    val data = envelope.data
                    if (envelope.status == SuccessStatusCode && data != null) {
                        val items = data.list.distinctBy { flash -> flash.stableListKey }
                        updateFlashList(category) {
                            it.copy(
                                items = items,
                                isRefreshing = false,
                                endReached = items.isEndReached(data.count),
                                initialError = null
                            )
                        }
                    } else {
                        updateFlashList(category) {
                            it.copy(
                                isRefreshing = false,
                                initialError = envelope.msg.ifBlank { null }
                                    ?.let { msg -> UiText.Dynamic(msg) }
                                    ?: UiText.Resource(R.string.refresh_failed)
                            )
                        }
                    }
                }

                is ApiResult.Error -> {
                    updateFlashList(category) {
                        it.copy(isRefreshing = false, initialError = result.error.asUiText())
                    }
                }
            }
        }
    }

    /**
     * A list that is not yet initialized goes through the normal first load. Otherwise the next
     * page older than the last dated item is appended.
     */
    fun loadMoreFlashList(category: String) {
        if (category.isBlank()) return
        val existing = _uiState.value.flashLists[category]
        if (existing == null || !existing.isInitialized) {
            loadFlashList(category)
            return
        }
        // No append starts while any request on this list is running or after the end has been
        // reached.
        if (
            existing.isAppending ||
            existing.isInitialLoading ||
            existing.isRefreshing ||
            existing.endReached
        ) {
            return
        }

        // The newest-to-oldest list is paged by the publish time of its last dated item.
        val lastPublishTime = existing.items.asReversed()
            .firstOrNull { it.publishTime.isNotBlank() }
            ?.publishTime
        // If no item has a publish time, which includes an empty list, there is no cursor, so
        // paging is marked finished without sending a request.
        if (lastPublishTime.isNullOrBlank()) {
            updateFlashList(category) { it.copy(endReached = true) }
            return
        }
        val lastTimeCursor = lastPublishTime

        viewModelScope.launch {
            updateFlashList(category) {
                it.copy(isAppending = true, appendError = null)
            }
            when (val result = newsRemoteDataSource.getFlashList(
                level2 = category,
                lastTime = lastTimeCursor
            )) {
                is ApiResult.Success -> {
                    val envelope = result.data
                    val data = envelope.data
                    if (envelope.status == SuccessStatusCode && data != null) {
                        // The merge runs inside update, so it reads the items as they are when the
                        // response arrives, for example after a refresh that finished in the
                        // meantime.
                        updateFlashList(category) { state ->
                            // Append only unseen items that are older than the cursor.
                            val existingKeys = state.items.map { it.stableListKey }.toSet()
                            val appended = data.list
                                .filter {
                                    // This is a string comparison. With existing keys {a, b} and
                                    // cursor T, a page [b, c at T, d before T] appends only d: b
                                    // is already present, and c is not strictly older than the
                                    // cursor.
                                    it.stableListKey !in existingKeys &&
                                        it.publishTime < lastTimeCursor
                                }
                                .distinctBy { flash -> flash.stableListKey }
                            val nextItems = state.items + appended
                            state.copy(
                                items = nextItems,
                                isAppending = false,
                                endReached = data.list.isEmpty() ||
                                    appended.isEmpty() ||
                                    nextItems.isEndReached(data.count),
                                appendError = null
                            )
                        }
                    } else {
                        updateFlashList(category) {
                            it.copy(
                                isAppending = false,
                                appendError = envelope.msg.ifBlank { null }
                                    ?.let { msg -> UiText.Dynamic(msg) }
                                    ?: UiText.Resource(R.string.load_failed)
                            )
                        }
                    }
                }

                is ApiResult.Error -> {
                    updateFlashList(category) {
                        it.copy(isAppending = false, appendError = result.error.asUiText())
                    }
                }
            }
        }
    }

    /**
     * Only changes the local flag and sends no request.
     */
    fun setOnlyTitleSelected(selected: Boolean) {
        if (_uiState.value.onlyTitleSelected == selected) return
        _uiState.update { it.copy(onlyTitleSelected = selected) }
    }

    fun submitHelpfulFeedback(item: FlashDto) {
        val flashId = item.id
        // A flash with a blank id cannot be voted on.
        if (flashId.isBlank()) return

        val current = _uiState.value
        // Ignores items that are already liked and ids that already have a pending request, so a
        // double tap sends only one request. The liked flag is read from the item passed in, not
        // from the state.
        if (item.isLiked == 1 || flashId in current.pendingHelpfulFlashIds) return

        _uiState.update {
            // The id is marked pending before the request starts, so the guard above rejects a
            // second call while this one is in flight.
            it.copy(pendingHelpfulFlashIds = it.pendingHelpfulFlashIds + flashId)
        }

        viewModelScope.launch {
            when (
                val result = newsRemoteDataSource.submitContentFeedback(
                    type = FlashFeedbackType,
                    id = flashId,
                    voteType = HelpfulVoteType
                )
            ) {
                is ApiResult.Success -> {
                    val envelope = result.data
                    val data = envelope.data
                    // The vote counts only if status is 200, data is present, and the response
                    // names this flash id with the helpful vote selected.
                    val selected = envelope.status == SuccessStatusCode &&
                        data != null &&
                        data.isSelectedVote(
                            itemId = flashId,
                            voteType = HelpfulVoteType
                        )
                    _uiState.update {
                        if (selected) {
                            // markFlashLiked sets the liked flag and clears the pending id in a
                            // single state change.
                            it.markFlashLiked(flashId)
                        } else {
                            // Any other outcome only clears the pending id, leaving isLiked
                            // unchanged so the user can vote again.
                            it.copy(pendingHelpfulFlashIds = it.pendingHelpfulFlashIds - flashId)
                        }
                    }
                }

                is ApiResult.Error -> {
                    _uiState.update {
                        it.copy(pendingHelpfulFlashIds = it.pendingHelpfulFlashIds - flashId)
                    }
                }
            }
        }
    }

    /**
     * Applies transform to the category's list state, starting from a default FlashListState when
     * the category has no entry yet. It writes the result back under the same key; because it runs
     * inside update, it always sees the latest map.
     */
    private fun updateFlashList(
        category: String,
        transform: (FlashListState) -> FlashListState
    ) {
        _uiState.update { state ->
            val next = transform(state.flashLists[category] ?: FlashListState())
            state.copy(flashLists = state.flashLists + (category to next))
        }
    }
}

/**
 * Sets the liked flag on every copy of the id, in the hot items and in each category list, because
 * the same flash can appear in several of them.
 */
internal fun FlashUiState.markFlashLiked(itemId: String): FlashUiState =
    copy(
        hotItems = hotItems.map { dto -> if (dto.id == itemId) dto.copy(isLiked = 1) else dto },
        flashLists =
        flashLists.mapValues { (_, section) ->
            section.copy(
                items = section.items.map { dto ->
                    if (dto.id == itemId) dto.copy(isLiked = 1) else dto
                },
            )
        },
        pendingHelpfulFlashIds = pendingHelpfulFlashIds - itemId,
    )

/**
 * Every response handler here checks envelope.status against this value.
 */
private const val SuccessStatusCode = 200
/**
 * Sent as the feedback type and checked again, ignoring case, in isSelectedVote.
 */
private const val FlashFeedbackType = "flash"
/**
 * Used as the voteType in the request and as the vote code matched in the response.
 */
private const val HelpfulVoteType = "helpful"
/**
 * Fields are crossed over: the UI name takes the dto value, the UI value takes the dto key, and
 * the key takes the dto name.
 */
internal fun CategoryFilterDto.asUiModel(): InfCategoryFilter = InfCategoryFilter(
    id = id.asFilterIdText(),
    name = value,
    value = key,
    key = name,
    selected = selected == 1,
)

/**
 * This key is used to remove duplicates and to filter appended pages. It falls back from id, to
 * url, to publishTime joined to title, and finally to the hashCode text. For example, a blank id
 * and url with title "X" and publishTime "P" give "P-X", and two items with blank ids and the same
 * url count as one.
 */
internal val FlashDto.stableListKey: String
    get() = when {
        id.isNotBlank() -> id
        url.isNotBlank() -> url
        title.isNotBlank() -> "$publishTime-$title"
        else -> hashCode().toString()
    }

/**
 * Example: 20 items with count 20 gives true, and 10 items with count 50 gives false. With count 0
 * or less, only an empty list counts as the end.
 */
internal fun List<FlashDto>.isEndReached(totalCount: Int): Boolean = isEmpty() || (totalCount > 0 && size >= totalCount)

internal fun ContentFeedbackDto.isSelectedVote(
    itemId: String,
    voteType: String,
): Boolean {
    // Rejects a response about a different content id, or one whose type is not flash (compared
    // without regard to case).
    if (contentId != itemId || !contentType.equals(FlashFeedbackType, true)) return false
    // Accepted when the selected vote matches, or otherwise when any option with this code has
    // selected equal to 1.
    if (selected?.voteType == voteType) return true
    return options.any { option ->
        option.code == voteType && option.selected == 1
    }
}
