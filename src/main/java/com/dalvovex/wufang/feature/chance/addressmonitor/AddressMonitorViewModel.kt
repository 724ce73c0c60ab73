/*
 * A view model for the whale_wallet address monitoring page that fills two lists. doFetchPage
 * builds the monitor summary and configuration list into pageUiState, and fetchContainerData turns
 * pages of push messages into FeedItem rows. Toggle, update and delete change the loaded Success
 * state right away and then call the backend, undoing the change or reloading on error. Create
 * waits for the backend and refreshes only on success. Every mutator does nothing unless
 * pageUiState currently holds Success.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageListViewModel
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.AddressMonitorItemDto
import com.dalvovex.wufang.data.remote.dto.PushSubscriptionRequestDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionTargetDto
import com.dalvovex.wufang.domain.repository.ToolsRepository
import com.dalvovex.wufang.domain.repository.UserRepository
import com.dalvovex.wufang.feature.chance.SemanticColor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 地址监控页 ViewModel
 * 基于 DalvoVexPageListViewModel 双列表框架：
 * - pageContainer（pageUiState）：地址监控配置列表
 * - listContainer：监控推送消息
 */
@HiltViewModel
class AddressMonitorViewModel @Inject constructor(
    private val toolsRepository: ToolsRepository,
    private val userRepository: UserRepository
) : DalvoVexPageListViewModel<AddressMonitorUiState, List<FeedItem>>() {

    /**
     * Summary values from the server win when present; otherwise count falls back to the list
     * size, total to 50, and 24h alerts to the sum of each item's triggerCount with null read as
     * 0. For example, no summary and triggerCounts 3, null and 2 give alerts24h 5. A null result
     * from unwrapOrError returns null with no state built.
     */
    override suspend fun doFetchPage(): AddressMonitorUiState? {
        val dto = toolsRepository.getAddressMonitorList(type = "whale_wallet").unwrapOrError() ?: return null
        val items = dto.list.orEmpty()
        // Only a status of exactly true counts as a live monitor, so null status counts as
        // inactive.
        val activeCount = items.count { it.status == true }
        val count = dto.summary?.count ?: items.size
        val total = dto.summary?.total ?: 50
        val triggerCount24h = dto.summary?.triggerCount24h ?: items.sumOf { it.triggerCount ?: 0 }
        return AddressMonitorUiState(
            trackedCount = count,
            totalLimit = total,
            alerts24h = triggerCount24h,
            realTimeMonitors = activeCount,
            addressItems = items
        )
    }

    override suspend fun fetchContainerData(pageParams: Map<String, String>): PageResult<List<FeedItem>>? {
        // Page parameters arrive as strings, so a missing or non-numeric value falls back to page
        // 1 and a page size of 50.
        val page = pageParams["page"]?.toIntOrNull() ?: 1
        val pageSize = pageParams["page_size"]?.toIntOrNull() ?: 50
        val dto = toolsRepository.getMessageList(page, pageSize).unwrapOrNull() ?: return null
        val items = dto.list.orEmpty().map { msg ->
            val isOut = msg.content?.contains("-") == true || msg.title?.contains("转出") == true
            // The order of checks matters: 调用 in the title or 合约 in the content makes CALL even
            // when isOut is true. Only then does a "-" in the content or 转出 in the title give OUT,
            // and anything else is IN. For example, content "-2 ETH" with no contract word gives
            // OUT.
            val type = when {
                msg.title?.contains("调用") == true -> FeedType.CALL
                msg.content?.contains("合约") == true -> FeedType.CALL
                isOut -> FeedType.OUT
                else -> FeedType.IN
            }
            // The title is split at its first space. If it has no space, substringBefore and
            // substringAfter both return the whole title, so "Alert" fills titleWho and
            // titleAction alike. meta takes the first content line holding an arrow or a middle
            // dot, else the first 20 characters. amountText takes the first line naming ETH, BTC,
            // $, + or -, else 已触发.
            FeedItem(
                id = msg.messageId.orEmpty(),
                type = type,
                titleWho = msg.title?.substringBefore(" ") ?: "地址",
                titleAction = msg.title?.substringAfter(" ") ?: "监控通知",
                meta = msg.content?.split("\n")?.firstOrNull { it.contains("→") || it.contains("←") || it.contains("·") } ?: msg.content?.take(20).orEmpty(),
                amountText = msg.content?.split("\n")?.firstOrNull { it.contains("ETH") || it.contains("BTC") || it.contains("$") || it.contains("+") || it.contains("-") } ?: "已触发",
                amountColor = when (type) {
                    FeedType.OUT -> SemanticColor.Red
                    FeedType.IN -> SemanticColor.Green
                    FeedType.CALL -> SemanticColor.Orange
                },
                timeText = msg.relativeTime ?: msg.time.orEmpty()
            )
        }
        return PageResult(items, dto.count)
    }

    /**
     * The page counts as empty only when both lists are empty. A loaded, non-empty configuration
     * list keeps the page non-empty even with no messages.
     */
    override fun isContainerEmpty(data: List<FeedItem>): Boolean {
        val state = pageUiState.value
        return (state !is UiState.Success || state.data.addressItems.isEmpty()) && data.isEmpty()
    }

    fun toggleMonitor(id: String, checked: Boolean) {
        val state = pageUiState.value
        if (state is UiState.Success) {
            // An unknown id returns here, before any state change or backend call.
            if (state.data.addressItems.none { it.id == id }) return
            val updatedItems = state.data.addressItems.map {
                if (it.id == id) it.copy(status = checked) else it
            }
            val newActiveCount = updatedItems.count { it.status == true }
            // 乐观更新 UI
            toSuccess(state.data.copy(realTimeMonitors = newActiveCount, addressItems = updatedItems))
            // 同步后端
            viewModelScope.launch {
                // The backend takes the enabled flag as 1 or 0, not as a boolean.
                val enabled = if (checked) 1 else 0
                // Only an Error result triggers the rollback.
                if (toolsRepository.updateAddressMonitorStatus(id, enabled) is ApiResult.Error) {
                    // 失败时回滚
                    val current = pageUiState.value
                    // The rollback is applied to the state at failure time, not to the snapshot
                    // taken earlier, so changes made in between survive. realTimeMonitors is
                    // recounted from the restored list.
                    if (current is UiState.Success) {
                        val rollbackItems = current.data.addressItems.map {
                            // The rollback starts from the current state and sets
                            // the item's status to the opposite of checked.
                            if (it.id == id) it.copy(status = !checked) else it
                        }
                        val rollbackCount = rollbackItems.count { it.status == true }
                        toSuccess(current.data.copy(realTimeMonitors = rollbackCount, addressItems = rollbackItems))
                    }
                }
            }
        }
    }

    /**
     * 更新已有的监控配置
     */
    fun updateMonitor(updatedItem: AddressMonitorItemDto) {
        val state = pageUiState.value
        if (state is UiState.Success) {
            // An item without an id is ignored entirely.
            val id = updatedItem.id ?: return
            val newItems = state.data.addressItems.map {
                if (it.id == id) updatedItem else it
            }
            // 乐观更新 UI
            toSuccess(state.data.copy(addressItems = newItems))
            // 调用后端接口执行修改
            viewModelScope.launch {
                // Missing fields get defaults: an empty name, disabled, realtime frequency, the
                // site channel, an empty threshold in USD, and no action types.
                val requestDto = PushSubscriptionRequestDto(
                    type = "whale_wallet",
                    ruleName = updatedItem.name ?: "",
                    enabled = updatedItem.enabled ?: false,
                    frequency = updatedItem.frequency ?: "realtime",
                    channels = updatedItem.channels ?: listOf("site"),
                    targets = updatedItem.targets?.map {
                        // Each target keeps its own id, type and name; only a missing type falls
                        // back to wallet.
                        SubscriptionTargetDto(
                            id = it.id ?: "",
                            type = it.type ?: "wallet",
                            value = it.value ?: "",
                            name = it.name
                        )
                    },
                    thresholdValue = updatedItem.thresholdValue ?: "",
                    thresholdUnit = updatedItem.thresholdUnit ?: "USD",
                    actionTypes = updatedItem.actionTypes ?: emptyList(),
                    aiSummaryEnabled = updatedItem.aiSummaryEnabled ?: false
                )
                // The original item comes from the state captured before the optimistic update, so
                // it is the pre-edit version. It is swapped back only if that id still exists in
                // the current list.
                if (userRepository.updateSubscription(id, requestDto) is ApiResult.Error) {
                    // 恢复原状
                    val original = state.data.addressItems.find { it.id == id }
                    val current = pageUiState.value
                    if (original != null && current is UiState.Success) {
                        val rollbackItems = current.data.addressItems.map {
                            if (it.id == id) original else it
                        }
                        toSuccess(current.data.copy(addressItems = rollbackItems))
                    }
                }
            }
        }
    }

    fun deleteMonitor(id: String) {
        val state = pageUiState.value
        if (state is UiState.Success) {
            // Every item with this id is removed. An unknown id leaves the list as it is, but the
            // backend delete is still called.
            val newItems = state.data.addressItems.filter { it.id != id }
            val newActiveCount = newItems.count { it.status == true }
            // 乐观更新 UI
            toSuccess(state.data.copy(realTimeMonitors = newActiveCount, addressItems = newItems))
            // 调用后端接口真删监控
            viewModelScope.launch {
                // If the delete fails, the list reloads from the server.
                if (userRepository.deleteSubscription(id) is ApiResult.Error) {
                    refresh()
                }
            }
        }
    }

    /**
     * 创建一个新的地址监控配置
     */
    fun createMonitor(newItem: AddressMonitorItemDto) {
        val state = pageUiState.value
        if (state is UiState.Success) {
            // Unlike the other mutators, nothing is inserted locally. The new item only appears
            // through refresh after success, and a failure leaves the state untouched.
            viewModelScope.launch {
                // A missing threshold here defaults to 500000, where updateMonitor defaults it to
                // an empty string.
                val requestDto = PushSubscriptionRequestDto(
                    type = "whale_wallet",
                    ruleName = newItem.name ?: "",
                    enabled = newItem.enabled ?: false,
                    frequency = newItem.frequency ?: "realtime",
                    channels = newItem.channels ?: listOf("site"),
                    targets = newItem.targets?.map {
                        // Every target uses its value as id, value and name, and always gets type
                        // wallet, whatever type it carried.
                        SubscriptionTargetDto(
                            id = it.value ?: "",
                            type = "wallet",
                            value = it.value ?: "",
                            name = it.value
                        )
                    },
                    thresholdValue = newItem.thresholdValue ?: "500000",
                    thresholdUnit = newItem.thresholdUnit ?: "USD",
                    actionTypes = newItem.actionTypes ?: emptyList(),
                    aiSummaryEnabled = newItem.aiSummaryEnabled ?: false
                )
                if (userRepository.createSubscription(requestDto) is ApiResult.Success) {
                    refresh()
                    // After success, refresh is followed by notifySubscriptionUpdated on the user
                    // repository.
                    userRepository.notifySubscriptionUpdated()
                }
            }
        }
    }
}
