package com.dalvovex.wufang.feature.chance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.auth.LoginGuard
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the Tools tab — manages pull-to-refresh.
 */
class ToolsViewModel @Inject constructor(
    val loginGuard: LoginGuard,
) : ViewModel() {

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * Refresh the tools page: triggers [onRefreshCards], then keeps the
     * refreshing state for a short delay. Ignored while a refresh is running.
     */
    fun refresh(onRefreshCards: () -> Unit) {
        // A second pull while refreshing is dropped, so cards are not triggered twice.
        if (_isRefreshing.value) return
        // Set synchronously before launching, so an immediate repeat call is already rejected.
        _isRefreshing.value = true
        viewModelScope.launch {
            // 让 UI 真正进入 refreshing 状态再触发副作用。
            onRefreshCards()
            // 给一点时间让卡片自己的 ViewModel 排队 load。
            delay(1000)
            // Cleared after a fixed 1000 ms, not when the card loads finish.
            _isRefreshing.value = false
        }
    }
}
