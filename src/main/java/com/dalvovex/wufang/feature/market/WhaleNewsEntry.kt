/*
 * Pairs a news headline DTO with a category string and holds nothing else.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

private data class WhaleNewsEntry(val category: String, val news: NewsHeadlineDto)
