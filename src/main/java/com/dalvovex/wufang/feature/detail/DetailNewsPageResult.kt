/*
 * One page of fetched headlines; the total count and has-more flag stay null when unknown.
 */
package com.dalvovex.wufang.feature.detail

import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

data class DetailNewsPageResult(
    val items: List<NewsHeadlineDto>,
    val totalCount: Int? = null,
    val hasMore: Boolean? = null
)
