/*
 * Suspend wrapper that only calls the given load-more callback.
 */
package com.dalvovex.wufang.feature.detail

private suspend fun loadMore(onLoadMore: () -> Unit) {
    onLoadMore()
}
