/*
 * Carries one fetched page of items plus a total count, null when unknown.
 */
package com.dalvovex.wufang.feature.market

data class WhalePagedPageResult<T : Any>(
    val items: List<T> = emptyList(),
    val totalCount: Int? = null,
)
