package com.dalvovex.wufang.feature.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 消息页 ViewModel：只管页签（getMessageTabs）与全部已读；各页签列表由 [MessageTabViewModel] 加载。
 */
@HiltViewModel
class MessageViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState<MessageData>>(UiState.Loading)
    val uiState: StateFlow<UiState<MessageData>> = _uiState.asStateFlow()

    /** 全部已读成功后发出，页签列表据此把本地条目置为已读。 */
    private val _markAllReadEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val markAllReadEvent: SharedFlow<Unit> = _markAllReadEvent.asSharedFlow()

    init {
        loadTabs()
    }

    fun loadTabs() {
        viewModelScope.launch {
            if (_uiState.value !is UiState.Success) _uiState.value = UiState.Loading
            _uiState.value = when (val result = userRepository.getMessageTabs()) {
                is ApiResult.Success -> UiState.Success(result.data.asExternalModel())
                is ApiResult.Error -> UiState.Error(result.error.asUiText())
            }
        }
    }

    fun markAllRead() {
        viewModelScope.launch {
            when (val result = userRepository.markAllMessagesRead()) {
                is ApiResult.Success -> {
                    _markAllReadEvent.emit(Unit)
                    loadTabs()
                }
                is ApiResult.Error -> DalvoVexToast.error(result.error.asUiText())
            }
        }
    }
}
