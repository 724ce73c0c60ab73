/*
 * Runs two separate load lifecycles in one view model: the inherited page state and a container
 * state held in its own StateFlow. retryPage and refresh fetch both concurrently and apply the
 * page result before the container result. retryContainer fetches only the container. A null
 * container result sets only the container state to Error, so the page state is untouched.
 * Subclasses supply the two fetch functions and can hook beforeContainerLoad, which runs before
 * every container fetch, and onContainerLoaded, which runs only after a successful one.
 */
package com.dalvovex.wufang.core.viewmodel

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.UiState
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 带容器数据（如 Tab 列表）的最佳实践 ViewModel
 *
 * 继承 [DalvoVexBaseViewModel]，新增一条容器数据生命周期：
 * - 独立加载（容器失败不影响页面主内容）
 * - 需要容器数据的 Fragment 订阅 [containerUiState] 同时 collect 两条流
 * - 下拉刷新同时重新拉取页面数据 + 容器数据
 *
 * 典型子类（如影視頻道）：
 * ```kotlin
 * class VideoChannelViewModel : DalvoVexPageContentViewModel<PagedData<Channel>, List<ShortDramaType>>() {
 *
 *     override suspend fun doFetchPage(): PagedData<Channel>?
 *         = repo.getTopChannels(channelType = CHANNEL_TYPE_VIDEO)
 *
 *     override suspend fun doFetchContainer(): List<ShortDramaType>?
 *         = repo.getShortDramaTypes()
 * }
 *
 * // Fragment 中同时订阅两条流
 * LifecycleKit.collect(this) {
 *     viewModel.uiState.collectLatest { state -> handlePageState(state) }
 * }
 * LifecycleKit.collect(this) {
 *     viewModel.containerUiState.collectLatest { state -> handleDramaTypes(state) }
 * }
 * ```
 */
abstract class DalvoVexPageContentViewModel<T : Any, C : Any> : DalvoVexBaseViewModel<T>(), PageContentContract<T, C> {

    // ── 容器状态流 ────────────────────────────────────────────────

    private val mutableContainerUiState = MutableStateFlow<UiState<C>>(UiState.Loading)

    /** 容器数据 UI 状态 */
    override val containerUiState: StateFlow<UiState<C>> = mutableContainerUiState.asStateFlow()

    // ── 下拉刷新 ───────────────────────────────────────────────────

    private val mutableIsRefreshing = MutableStateFlow(false)
    /**
     * Set only by refresh, which also uses it to ignore overlapping refresh calls.
     */
    override val isRefreshing: StateFlow<Boolean> = mutableIsRefreshing.asStateFlow()
    /**
     * A getter that returns the inherited uiState, so both names expose the same flow.
     */
    override val pageUiState: StateFlow<UiState<T>> get() = uiState

    // ── 子类实现 ──────────────────────────────────────────────────

    /** 加载页面主数据；失败返回 null */
    protected abstract suspend fun doFetchPage(): T?

    /** 加载容器数据（如 ShortDramaType 列表）；失败返回 null，容器状态置为 Error */
    protected abstract suspend fun doFetchContainer(): C?

    /**
     * 可选：容器加载成功后的附加回调（在 containerUiState 更新后调用）。
     *
     * [containerUiState] 已就绪，此时无需再额外声明字段去存副本。
     */
    protected open fun onContainerLoaded(data: C) {}

    /**
     * 可选：容器加载前的前置准备。
     */
    protected open fun beforeContainerLoad() {}

    // ── 容器状态管理（子类可直接调用）────────────────────────────────

    protected fun setContainerSuccess(data: C) {
        mutableContainerUiState.value = UiState.Success(data)
    }

    protected fun setContainerLoading() {
        mutableContainerUiState.value = UiState.Loading
    }

    protected fun setContainerError(message: String = "加载失败") {
        mutableContainerUiState.value = UiState.Error(UiText.Dynamic(message))
    }

    /**
     * 容器数据重新加载。
     * 先将容器状态切回 Loading，再通过 [retryContainer] 重新拉取。
     */
    protected fun reloadContainer() {
        // Moving to Loading first is required, because retryContainer returns early while the
        // state is Success and would otherwise skip the refetch.
        setContainerLoading()
        retryContainer()
    }

    // ── 事件处理 ──────────────────────────────────────────────────

    /** 判断容器数据是否为空；Collection 类型自动检测，其他类型默认非空 */
    override fun isContainerEmpty(data: C): Boolean = when (data) {
        is Collection<*> -> data.isEmpty()
        else -> false
    }

    /**
     * Does nothing once page data exists. Otherwise it resets both states to Loading before
     * fetching either.
     */
    override fun retryPage() {
        if (currentData != null) return
        toLoading()
        beforeContainerLoad()
        setContainerLoading()
        launch {
            // Both fetches start together. The container result is applied only after the page
            // await returns, so a slow page fetch delays the container update.
            val pageDef = async { doFetchPage() }
            val containerDef = async { doFetchContainer() }
            // A null page result sets the generic error only if uiState is not already Error. An
            // error set earlier therefore keeps its own message.
            pageDef.await()?.let { toSuccess(it) }
                ?: run { if (uiState.value !is UiState.Error) toError("加载失败，请重试") }
            containerDef.await()?.let { data ->
                setContainerSuccess(data)
                onContainerLoaded(data)
            } ?: setContainerError()
        }
    }

    override fun retryContainer() {
        // Only a Success state blocks the fetch. Loading or Error states fetch again.
        if ((containerUiState.value as? UiState.Success<C>)?.data != null) return
        beforeContainerLoad()
        setContainerLoading()
        launch {
            doFetchContainer()?.let { data ->
                setContainerSuccess(data)
                onContainerLoaded(data)
            } ?: setContainerError()
        }
    }

    override fun refresh() {
        // A second refresh made while one is running returns at once instead of starting parallel
        // fetches.
        if (mutableIsRefreshing.value) return
        mutableIsRefreshing.value = true
        launch {
            try {
                // Unlike retryPage, this never sets Loading states. The current page and container
                // content stay shown until the new results replace them.
                beforeContainerLoad()
                val pageDef = async { doFetchPage() }
                val containerDef = async { doFetchContainer() }
                pageDef.await()?.let { toSuccess(it) }
                    ?: run { if (uiState.value !is UiState.Error) toError("加载失败，请重试") }
                containerDef.await()?.let { data ->
                    setContainerSuccess(data)
                    onContainerLoaded(data)
                } ?: setContainerError()
            } finally {
                // Runs in finally, so the flag is cleared even when a fetch throws or the
                // coroutine is cancelled; otherwise every later refresh would be ignored.
                mutableIsRefreshing.value = false
            }
        }
    }
}
