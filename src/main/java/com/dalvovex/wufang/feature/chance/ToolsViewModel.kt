/*
 * Drives the Tools tab pull-to-refresh state and maps semantic card colors to theme colors.
 * refresh sets isRefreshing before any other work. It then runs the caller's card-reload callback
 * in viewModelScope and clears the flag after a fixed delay. loginGuard is only exposed here, not
 * used.
 */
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

/**
 * ViewModel for the Tools tab — manages pull-to-refresh.
 */
class ToolsViewModel @Inject constructor(
    val loginGuard: LoginGuard,
) : ViewModel() {

    /**
     * Backs the refresh spinner and also acts as the guard that drops overlapping refresh calls.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * Refresh the tools page: triggers [onRefreshCards], then keeps the
     * refreshing state for a short delay. Ignored while a refresh is running.
     */
    fun refresh(onRefreshCards: () -> Unit) {
        if (_isRefreshing.value) return
        // Because the flag is set before launching, a second call that arrives before the
        // coroutine runs is still rejected.
        _isRefreshing.value = true
        viewModelScope.launch {
            // 让 UI 真正进入 refreshing 状态再触发副作用。
            onRefreshCards()
            // 给一点时间让卡片自己的 ViewModel 排队 load。
            delay(1000)
            // The flag is cleared after the fixed delay, whatever the card loads take. A refresh
            // started at t=0 ends at about t=1s.
            _isRefreshing.value = false
        }
    }
}

/**
 * 语义色映射为主题色，Faded 变体为 15% 透明度
 */
@Composable
fun SemanticColor.toColor(): Color = when (this) {
    SemanticColor.Green -> DalvovexColor.colors.up
    // Faded variants reuse the base theme color at alpha 0.15. TextGrayLight has no faded pair.
    SemanticColor.GreenFaded -> DalvovexColor.colors.up.copy(alpha = 0.15f)
    SemanticColor.Red -> DalvovexColor.colors.down
    SemanticColor.RedFaded -> DalvovexColor.colors.down.copy(alpha = 0.15f)
    SemanticColor.Orange -> DalvovexColor.colors.accent500
    SemanticColor.OrangeFaded -> DalvovexColor.colors.accent500.copy(alpha = 0.15f)
    SemanticColor.Yellow -> DalvovexColor.colors.warn
    SemanticColor.YellowFaded -> DalvovexColor.colors.warn.copy(alpha = 0.15f)
    SemanticColor.Blue -> DalvovexColor.colors.info
    SemanticColor.BlueFaded -> DalvovexColor.colors.info.copy(alpha = 0.15f)
    SemanticColor.Purple -> DalvovexColor.colors.purple
    SemanticColor.PurpleFaded -> DalvovexColor.colors.purple.copy(alpha = 0.15f)
    SemanticColor.TextGrayLight -> DalvovexColor.colors.text2
}
