package com.dalvovex.wufang.core.designsystem.component

/**
 * State of the footer that appends the next page. PaginationManager holds null while more pages
 * may exist.
 */
sealed interface LoadMoreState {
    /** The next page is being fetched. */
    data object Loading : LoadMoreState

    /** The last page has been loaded. */
    data object AllLoaded : LoadMoreState

    /** The next page failed; the footer offers a retry. */
    class Failed : LoadMoreState

    /** The next page arrived; the footer draws nothing. */
    data object Success : LoadMoreState
}
