/*
 * Fetches the favorited items for one category through UserRepository on top of the shared
 * refresh-list view model. The key is read only at fetch time, so setCategoryKey must be called
 * before loading.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexRefreshListViewModel
import com.dalvovex.wufang.data.remote.dto.UserCollectNewsItem
import com.dalvovex.wufang.domain.repository.UserRepository
import javax.inject.Inject

class FavoriteListViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : DalvoVexRefreshListViewModel<List<UserCollectNewsItem>>() {

    private var categoryKey: String? = null

    fun setCategoryKey(key: String?) {
        categoryKey = key
    }

    override suspend fun fetchListData(pageParams: Map<String, String>): PageResult<List<UserCollectNewsItem>>? {
        // pageParams is never read, so every page request returns the same list; error results
        // become null instead of throwing.
        return when (val result = userRepository.getCollectNewsList(categoryKey)) {
            is ApiResult.Success -> PageResult(result.data)
            is ApiResult.Error -> null
        }
    }
}
