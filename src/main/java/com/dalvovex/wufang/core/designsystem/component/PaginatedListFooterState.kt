package com.dalvovex.wufang.core.designsystem.component

/**
 * 分頁列表 Footer 狀態。
 *
 * - [Idle]：閒置
 * - [Loading]：載入中
 * - [Refreshing]：重新整理中
 * - [Failed]：載入失敗
 * - [RefreshFailed]：重新整理失敗
 * - [NoMore]：已無更多資料
 */
sealed interface PaginatedListFooterState {

    /**
     * 閒置狀態。
     */
    data object Idle : PaginatedListFooterState

    /**
     * 載入中。
     */
    data object Loading : PaginatedListFooterState

    /**
     * 重新整理中。
     */
    data object Refreshing : PaginatedListFooterState

    /**
     * 載入失敗。
     *
     * @param error 失敗資訊
     */
    data class Failed(val error: Throwable) : PaginatedListFooterState

    /**
     * 重新整理失敗。
     *
     * @param error 失敗資訊
     */
    data class RefreshFailed(val error: Throwable) : PaginatedListFooterState

    /**
     * 分頁已到達結尾。
     */
    data object NoMore : PaginatedListFooterState
}
