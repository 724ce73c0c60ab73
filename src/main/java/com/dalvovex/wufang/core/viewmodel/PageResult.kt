package com.dalvovex.wufang.core.viewmodel

/**
 * 分页结果
 *
 * - Offset：通过 [totalCount] 判断是否还有更多
 * - Cursor：通过 [nextCursor] 推进游标
 *
 * @param T 数据类型
 */
data class PageResult<T>(
    val data: T,
    val totalCount: Int? = null,
    val nextCursor: String? = null
)
