/*
 * Drives a token-unlock screen: doFetchPage loads summary stats, and fetchContainerData loads a
 * paged item list filtered by the order, cliff-only and large-unlock state held here. The select
 * and toggle methods update that state and then call reloadContainer, so each fetch reads the
 * current filter values.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock

import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageListViewModel
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TokenUnlockViewModel @Inject constructor(
    private val chanceRemoteDataSource: ChanceRemoteDataSource,
) : DalvoVexPageListViewModel<TokenUnlockOverview, List<TokenUnlockItem>>() {

    private val _orderFilter = MutableStateFlow(TokenUnlockOrderFilter.RECENT)
    val orderFilter: StateFlow<TokenUnlockOrderFilter> = _orderFilter.asStateFlow()

    private val _isOnlyCliff = MutableStateFlow(false)
    val isOnlyCliff: StateFlow<Boolean> = _isOnlyCliff.asStateFlow()

    private val _isLargeUnlock = MutableStateFlow(false)
    val isLargeUnlock: StateFlow<Boolean> = _isLargeUnlock.asStateFlow()

    fun selectOrderFilter(filter: TokenUnlockOrderFilter) {
        // Selecting the current order does nothing; a new order clears both toggles before
        // reloading, so each order starts unfiltered.
        if (_orderFilter.value != filter) {
            _orderFilter.value = filter
            _isOnlyCliff.value = false
            _isLargeUnlock.value = false
            reloadContainer()
        }
    }

    fun toggleOnlyCliff() {
        _isOnlyCliff.value = !_isOnlyCliff.value
        // The flag is flipped before the reload so the next fetchContainerData call sees it.
        reloadContainer()
    }

    fun toggleLargeUnlock() {
        _isLargeUnlock.value = !_isLargeUnlock.value
        reloadContainer()
    }

    override suspend fun doFetchPage(): TokenUnlockOverview? {
        return chanceRemoteDataSource
            .getCoinUnlockStats()
            .unwrapOrError()
            ?.asExternalModel()
    }

    override suspend fun fetchContainerData(
        pageParams: Map<String, String>,
    ): PageResult<List<TokenUnlockItem>>? {
        // Missing or non-numeric params fall back to page 1 and 20 items, e.g. "page" = "x" gives
        // pageNum 1.
        val pageNum = pageParams["page"]?.toIntOrNull() ?: 1
        val pageSize = pageParams["page_size"]?.toIntOrNull() ?: 20
        // Each flag sends 1 when on and null when off; a failed result unwraps to null and the
        // method returns null.
        val items = chanceRemoteDataSource.getCoinUnlockList(
            ord = _orderFilter.value.paramValue,
            onlyScheduled = if (_isOnlyCliff.value) 1 else null,
            largeUnlock = if (_isLargeUnlock.value) 1 else null,
            page = pageNum,
            pageSize = pageSize,
        ).unwrapOrNull() ?: return null
        // A null list becomes an empty page, while count is passed through as totalCount.
        return PageResult(
            data = items.list?.map { it.asExternalModel() } ?: emptyList(),
            totalCount = items.count,
        )
    }
}
