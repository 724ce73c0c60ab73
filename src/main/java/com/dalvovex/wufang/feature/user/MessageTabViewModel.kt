package com.dalvovex.wufang.feature.user

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.viewmodel.DalvoVexRefreshListViewModel
import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 单个消息页签的分页列表（getMessageList），含单条已读、全部已读（本地）与新设备登录操作。
 */
@HiltViewModel
class MessageTabViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : DalvoVexRefreshListViewModel<List<MessageItem>>() {

    /** 页签 key；首次加载前设置，null 表示全部。 */
    private var type: String? = null

    fun setType(type: String?) {
        this.type = type
    }

    /** 收集 [MessageViewModel.markAllReadEvent]，每次都把本地条目置为已读。 */
    fun collectMarkAllRead(events: Flow<Unit>) {
        viewModelScope.launch { events.collect(MarkAllReadCollector(this@MessageTabViewModel)) }
    }

    override suspend fun fetchListData(pageParams: Map<String, String>): PageResult<List<MessageItem>>? {
        val page = pageParams["page"]?.toIntOrNull() ?: 1
        val pageSize = pageParams["page_size"]?.toIntOrNull() ?: 20
        return when (val result = userRepository.getMessageList(type, page, pageSize)) {
            is ApiResult.Success -> PageResult(
                data = result.data.list.orEmpty().map { it.asExternalModel() },
                totalCount = result.data.count,
            )
            is ApiResult.Error -> null
        }
    }

    /** 未读条目先请求 markMessageRead，成功后本地置为已读。 */
    fun markItemAsRead(item: MessageItem) {
        if (item.isRead) return
        viewModelScope.launch {
            if (userRepository.markMessageRead(item.id) is ApiResult.Success) {
                updateItems { items -> items.map { if (it.id == item.id) it.copy(readStatus = "1") else it } }
            }
        }
    }

    fun markAllItemsAsRead() {
        updateItems { items -> items.map { it.copy(readStatus = "1") } }
    }

    /** 新设备登录提醒上的操作（如确认本人 / 非本人），成功后刷新列表。 */
    fun handleOperation(item: MessageItem, operation: MessageOperation) {
        viewModelScope.launch {
            when (val result = userRepository.handleNewDeviceLoginAction(item.id, operation.action)) {
                is ApiResult.Success -> forceRefresh()
                is ApiResult.Error -> DalvoVexToast.error(result.error.asUiText())
            }
        }
    }

    private fun updateItems(transform: (List<MessageItem>) -> List<MessageItem>) {
        val current = (listUiState.value as? UiState.Success)?.data ?: return
        setListSuccess(transform(current))
    }
}
