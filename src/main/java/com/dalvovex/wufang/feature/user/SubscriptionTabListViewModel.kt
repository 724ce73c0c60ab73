/*
 * Loads the user's subscription list for one type through UserRepository and hands it to the
 * refresh-list base class as a single page. Every subscriptionUpdateEvent from the repository
 * triggers refresh(), so changes made elsewhere reach this list. fetchListData reads type on each
 * load, so call setType before loading. Status toggles only call the repository. A successful
 * delete removes the item locally when the list is already loaded, and reloads otherwise.
 */
package com.dalvovex.wufang.feature.user

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexRefreshListViewModel
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.UserSubscribeItem
import com.dalvovex.wufang.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class SubscriptionTabListViewModel @Inject constructor(
    private val userRepository: UserRepository
) : DalvoVexRefreshListViewModel<List<UserSubscribeItem>>() {

    private var type: String? = null

    init {
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope, and each emission reloads the list.
            userRepository.subscriptionUpdateEvent.collect {
                refresh()
            }
        }
    }

    fun setType(type: String?) {
        this.type = type
    }

    override suspend fun fetchListData(pageParams: Map<String, String>): PageResult<List<UserSubscribeItem>>? {
        // A missing or non-numeric value falls back to page 1 with 100 items, so "page"="x" gives
        // 1.
        val pageNo = pageParams["page"]?.toIntOrNull() ?: 1
        val pageSize = pageParams["page_size"]?.toIntOrNull() ?: 100
        
        val result = userRepository.getSubscriptionListV2(pageNo, pageSize, type)
        return when (result) {
            is ApiResult.Success -> {
                PageResult(result.data)
            }
            is ApiResult.Error -> {
                // Errors become null rather than an exception, and the base class decides how to
                // show that.
                null
            }
        }
    }

    /**
     * 更新订阅状态
     */
    fun updateSubscribeStatus(id: String, checked: Boolean) {
        viewModelScope.launch {
            // Checked maps to 1 and unchecked to 0. The result is ignored, so the shown list is
            // not changed here.
            val status = if (checked) 1 else 0
            userRepository.updateSubscriptionStatus(id, status)
        }
    }

    /**
     * 删除订阅项
     * @param id 订阅 ID
     */
    fun deleteSubscription(id: String) {
        viewModelScope.launch {
            val result = userRepository.deleteSubscription(id)
            if (result is ApiResult.Success) {
                val currentState = listUiState.value
                if (currentState is UiState.Success) {
                    // Drops every item with this id and publishes the shorter list without a
                    // network reload.
                    val newList = currentState.data.filter { it.id != id }
                    setListSuccess(newList)
                } else {
                    // No loaded list to filter, so reload the whole list instead.
                    refresh()
                }
            }
        }
    }
}
