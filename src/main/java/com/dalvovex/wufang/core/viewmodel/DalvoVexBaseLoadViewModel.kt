package com.dalvovex.wufang.core.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 带加载 / 错误 / 重试能力的基 ViewModel，在 [viewModelScope] 主线程调用 [DalvoVexBaseLoadViewModel.load]；须在协程里记得切到 IO。
 */
abstract class DalvoVexBaseLoadViewModel<T> : DalvoVexBaseViewModel<T>() {

    /**
     * Dispatched rather than called directly, so load runs after subclass constructors finish.
     */
    init {
        viewModelScope.launch(Dispatchers.Main) {
            load()
        }
    }

    /** 设为 [UiState.Loading] 并执行 [doLoad]。 */
    fun load() {
        // Each call starts a new coroutine; one still running is not cancelled.
        launch {
            toLoading()
            doLoad()
        }
    }

    /** 等同于 [load]。 */
    fun retry() = load()

    /** 子类重写：在此拉取数据，并 [DalvoVexBaseViewModel.toSuccess] 或 [DalvoVexBaseViewModel.toError]。 */
    protected abstract suspend fun doLoad()
}
