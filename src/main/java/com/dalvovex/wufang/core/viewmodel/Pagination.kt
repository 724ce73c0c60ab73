package com.dalvovex.wufang.core.viewmodel

/**
 * 分页模式 — sealed 类确保编译期穷尽匹配
 */
sealed class Pagination {

    /** 每页条数 */
    abstract val pageSize: Int

    /**
     * 页码分页模式
     *
     * @param page 当前页码（1-indexed）
     * @param pageSize 每页条数
     */
    data class Page(
        val page: Int = 1,
        override val pageSize: Int = 20
    ) : Pagination()

    /**
     * 游标分页模式（时间戳游标）
     *
     * cursor=null 表示最新页（operator=gt），
     * cursor=某个时间值 表示加载更早数据（operator=lt, last_time=该值）。
     * 游标值由 [PaginationManager.updateCursor] 从 PageResult.nextCursor 更新。
     *
     * @param cursor 游标值（上一页返回的 last_time 字段值）
     * @param pageSize 每页条数
     */
    data class Cursor(
        val cursor: String? = null,
        override val pageSize: Int = 20
    ) : Pagination()
}
