/*
 * Carries one fetched page of items and the total count, when it is known.
 */
package com.dalvovex.wufang.feature.market.ecochain

data class ChainPagedPageResult<T>(
    val items: List<T>,
    val totalCount: Int? = null,
)
