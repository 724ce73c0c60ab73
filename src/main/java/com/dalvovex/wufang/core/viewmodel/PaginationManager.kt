package com.dalvovex.wufang.core.viewmodel

import com.dalvovex.wufang.core.designsystem.component.LoadMoreState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 分页状态管理器 — 只管分页状态 + 参数构造。
 *
 * [reset] 基于当前 [Pagination] 模式重置状态，无需感知协议细节。
 *
 * 设计原则（单一职责）：
 * - 只管理分页状态（page / cursor / loadMoreState）
 * - 根据 totalCount 或列表条数判断还有没有下一页
 * - Manager 不参与刷新逻辑
 */
class PaginationManager {

    /**
     * The init block sets this to Page(), and init accepts only non-null modes, so the null
     * branches below are not reached through this class.
     */
    private var pagination: Pagination? = null

    /**
     * null means more pages may exist, which is also what computeLoadMoreState returns in that
     * case.
     */
    private val mutableLoadMoreState = MutableStateFlow<LoadMoreState?>(null)
    /** 加载更多状态 */
    val loadMoreState: StateFlow<LoadMoreState?> = mutableLoadMoreState.asStateFlow()

    init {
        init(Pagination.Page())
    }

    /** 用指定模式初始化，替代默认的 Page */
    fun init(p: Pagination) {
        // Replaces the whole mode, discarding any page or cursor progress.
        this.pagination = p
    }

    // ═══════════════════════════════════════════════════════════
    // 重置
    // ═══════════════════════════════════════════════════════════

    /**
     * 重置分页状态。
     *
     * 基于当前模式重置到初始位置：
     * - Page 模式 → page = 1
     * - Cursor 模式 → cursor = null
     * - loadMoreState 重置为 null
     */
    fun reset() {
        val current = pagination
        pagination = when (current) {
            is Pagination.Page -> current.copy(page = 1)
            is Pagination.Cursor -> current.copy(cursor = null)
            null -> null
        }
        // Clearing AllLoaded matters because isLoadingOrAllLoaded would otherwise keep blocking
        // further loads after a reset.
        setLoadMore(null)
    }

    // ═══════════════════════════════════════════════════════════
    // 页码推进 / 回退
    // ═══════════════════════════════════════════════════════════

    /**
     * 推进页码。
     * 仅对 Page 模式有效；Cursor 模式忽略（另有 [updateCursor]）。
     */
    fun advance() {
        pagination = when (val p = pagination) {
            is Pagination.Page -> p.copy(page = p.page + 1)
            is Pagination.Cursor -> p
            null -> null
        }
    }

    /**
     * 回退页码。
     * 仅对 Page 模式有效，page 不低于 1。
     */
    fun rollback() {
        // Rolling back from page 1 leaves page 1.
        pagination = when (val p = pagination) {
            is Pagination.Page -> p.copy(page = (p.page - 1).coerceAtLeast(1))
            is Pagination.Cursor -> p
            null -> null
        }
    }

    // ═══════════════════════════════════════════════════════════
    // 参数构造
    // ═══════════════════════════════════════════════════════════

    /**
     * 构建分页 API 参数 Map（按当前分页模式分发）
     *
     * **Page 模式**：`{"page": "N", "page_size": "M"}`
     *
     * **Cursor 模式**：
     * - 首次（cursor = null）→ `{"page_size": "M", "operator": "gt"}`
     * - 加载更多（cursor = "lastItemTime"）→ `{"page_size": "M", "operator": "lt", "last_time": "lastItemTime"}`
     *
     * 游标值（last_time）由 [updateCursor] 更新。
     *
     * @param block 可选。可追加额外参数到自动生成的分页参数中。
     * @return 完整的请求参数 Map
     */
    fun buildPageParams(
        block: MutableMap<String, String>.() -> Unit = {}
    ): Map<String, String> {
        val params = mutableMapOf<String, String>()
        // For example, Page(page = 3, pageSize = 20) gives {"page": "3", "page_size": "20"}.
        when (val p = pagination) {
            is Pagination.Page -> {
                params["page"] = p.page.toString()
                params["page_size"] = p.pageSize.toString()
            }
            is Pagination.Cursor -> {
                params["page_size"] = p.pageSize.toString()
                if (p.cursor != null) {
                    params["operator"] = "lt"
                    params["last_time"] = p.cursor
                } else {
                    params["operator"] = "gt"
                }
            }
            null -> {}
        }

        // 追加调用方参数
        params.block()

        // The caller's block runs after the pagination keys are written, so it can overwrite them.
        return params
    }

    // ═══════════════════════════════════════════════════════════
    // 游标更新
    // ═══════════════════════════════════════════════════════════

    /**
     * 游标分页专用：从 PageResult.nextCursor 更新游标值。
     * 仅对 Cursor 模式有效，Page 模式忽略。
     *
     * @param nextCursor 下一页游标（来自 PageResult.nextCursor，非 null 时更新）
     */
    fun updateCursor(nextCursor: String?) {
        // A null nextCursor keeps the old cursor. If the first page returns null, the next request
        // repeats operator=gt.
        if (nextCursor != null) {
            (pagination as? Pagination.Cursor)?.let {
                pagination = it.copy(cursor = nextCursor)
            }
        }
    }

    // ═══════════════════════════════════════════════════════════
    // 判断加载更多状态
    // ═══════════════════════════════════════════════════════════

    /**
     * 根据分页模式自动计算加载更多状态。
     *
     * **Page 模式判定**：
     * - 有 totalCount → 比较 (page × pageSize) 与 totalCount
     * - 无 totalCount → 回退到 listSize < pageSize
     *
     * **Cursor 模式判定**：
     * - listSize < pageSize（不足一页）→ AllLoaded
     *
     * 未设置分页模式时返回 null。
     *
     * @param loadedCount 列表项数量
     * @param totalCount 可选。PageResult.totalCount（Page 模式用于判空）
     * @return 还有更多时为 null，否则为 [LoadMoreState.AllLoaded]
     */
    fun computeLoadMoreState(loadedCount: Int, totalCount: Int? = null): LoadMoreState? {
        val hasMore = when (val p = pagination) {
            is Pagination.Page -> {
                if (totalCount != null) {
                    // The page number here should be the page whose items were just loaded. With
                    // pageSize 20 and totalCount 45, page 2 gives 40 < 45, so more remain. Page 3
                    // gives 60, which means AllLoaded.
                    val offset = p.page * p.pageSize
                    offset < totalCount
                } else {
                    // An exactly full last page still reports more. The next request then returns
                    // fewer items and ends loading.
                    loadedCount >= p.pageSize
                }
            }
            is Pagination.Cursor -> {
                loadedCount >= p.pageSize
            }
            // With no mode set, loading is never stopped.
            null -> true
        }
        return if (hasMore) null else LoadMoreState.AllLoaded
    }

    /**
     * 设置加载更多状态。
     */
    fun setLoadMore(value: LoadMoreState?) {
        mutableLoadMoreState.value = value
    }

    /**
     * 检查当前是否处于加载中或已全部加载状态。
     */
    val isLoadingOrAllLoaded: Boolean get() =
        mutableLoadMoreState.value is LoadMoreState.Loading
                || mutableLoadMoreState.value is LoadMoreState.AllLoaded
}
