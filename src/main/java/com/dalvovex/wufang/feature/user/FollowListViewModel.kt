/*
 * Loads the follow list for the type given through setType. The type is read at each fetch, so
 * setType should come before a load or refresh, and a null type is passed to the repository as it
 * is.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexRefreshListViewModel
import com.dalvovex.wufang.data.remote.dto.UserFollowItem
import com.dalvovex.wufang.domain.repository.UserRepository
import javax.inject.Inject

/**
 * 关注列表 ViewModel
 * 根据关注类型加载数据
 */
class FollowListViewModel @Inject constructor(
    private val userRepository: UserRepository
) : DalvoVexRefreshListViewModel<List<UserFollowItem>>() {

    /** 关注类型 */
    private var type: String? = null

    /** 设置关注类型 */
    fun setType(type: String?) {
        this.type = type
    }

    /**
     * pageParams is not used, and one PageResult wraps the whole reply; an error gives null
     * instead of a result.
     */
    override suspend fun fetchListData(pageParams: Map<String, String>): PageResult<List<UserFollowItem>>? {
        return when (val result = userRepository.getFollowList(type)) {
            is ApiResult.Success -> {
                PageResult(
                    data = result.data
                )
            }
            is ApiResult.Error -> {
                null
            }
        }
    }
}
