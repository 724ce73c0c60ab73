/*
 * Loads the favorite categories used as tabs. It prefers the server's list and falls back to
 * favoriteCategories when the request fails or nothing is left after removing "all". The result is
 * returned to the page machinery and also published through categories for the UI.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageContentViewModel
import com.dalvovex.wufang.data.remote.dto.UserTab
import com.dalvovex.wufang.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FavoriteViewModel @Inject constructor(
    private val userRepository: UserRepository
) : DalvoVexPageContentViewModel<List<UserTab>, Unit>() {

    private val _categories = MutableStateFlow<List<UserTab>>(emptyList())
    val categories: StateFlow<List<UserTab>> = _categories.asStateFlow()

    override suspend fun doFetchPage(): List<UserTab>? {
        val defaultCategories = favoriteCategories

        // 调用 getCollectTabs 接口
        val tabsList = when (val result = userRepository.getCollectTabs()) {
            is ApiResult.Success -> {
                // "all" is dropped before the empty check, so a reply containing only "all" also
                // falls back to the defaults.
                val data = result.data.filterNot { it.key == "all" }
                // 接口返回为空时使用默认分类
                data.ifEmpty { defaultCategories }
            }
            is ApiResult.Error -> defaultCategories
        }

        _categories.value = tabsList
        return tabsList
    }

    override suspend fun doFetchContainer() {
    }
}
