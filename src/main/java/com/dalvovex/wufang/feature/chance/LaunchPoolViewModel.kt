package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexRefreshListViewModel
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LaunchPoolViewModel @Inject constructor(
    private val chanceRemoteDataSource: ChanceRemoteDataSource,
) : DalvoVexRefreshListViewModel<List<LaunchPoolItem>>() {

    private val _launchPoolFilter = MutableStateFlow(LaunchPoolFilter.ALL)
    /**
     * Holds the whole sort string passed to getLaunchPools, by default the START_TIME order key
     * followed by " desc". selectLaunchPoolSort replaces it as given.
     */
    private val _launchPoolSort = MutableStateFlow(LaunchPoolSort.START_TIME.order + " desc")

    val launchPoolSort: StateFlow<String> = _launchPoolSort.asStateFlow()

    fun selectLaunchPoolFilter(filter: LaunchPoolFilter) {
        _launchPoolFilter.value = filter
        forceRefresh()
    }

    /**
     * The new value is stored before forceRefresh(), because fetchListData reads it at call time.
     */
    fun selectLaunchPoolSort(key: String) {
        _launchPoolSort.value = key
        forceRefresh()
    }

    /**
     * Missing or non-numeric page params fall back to page 1 and size 20. A null list becomes
     * empty.
     */
    override suspend fun fetchListData(pageParams: Map<String, String>) =
        (chanceRemoteDataSource.getLaunchPools(
                pageParams["page"]?.toIntOrNull() ?: 1,
                pageParams["page_size"]?.toIntOrNull() ?: 20,
                _launchPoolSort.value,
                _launchPoolFilter.value.queryValue,
            )).unwrapOrNull()?.let { PageResult(it.list ?: emptyList(), it.count) }
}
