package com.dalvovex.wufang.feature.home.information.emotion

import com.dalvovex.wufang.data.remote.dto.XRecentTweetDto
import com.dalvovex.wufang.data.remote.dto.XTweetFilterOptionDto
import com.dalvovex.wufang.data.remote.dto.XTweetListTabsDto

private const val TweetListFirstPage = 1
private const val TweetListPageSize = 20
private const val TweetListPrefetchDistance = 4
private const val DefaultTokenSentimentRange = "24h"

private const val SuccessStatusCode = 200

/**
 * Matches defaultTab (or defaultValue when blank) by key or value. Otherwise it falls back to the
 * isDefault tab, then the first tab. Empty tabs throws.
 */
private fun XTweetListTabsDto.resolveDefaultTab(tabs: List<XTweetFilterOptionDto>): String =
    defaultTab.ifBlank { defaultValue }.let { selectedTab ->
        tabs.firstOrNull { it.key == selectedTab || it.value == selectedTab }?.value
            ?: (tabs.firstOrNull { it.isDefault == 1 } ?: tabs.first()).value
    }

/**
 * Falls back from id to link to joined fields, then hashCode.
 */
val XRecentTweetDto.emotionTweetKey: String
    get() = tweetRestId?.takeIf { it.isNotBlank() } ?: linkUrl?.takeIf { it.isNotBlank() } ?: listOfNotNull(username, tweetCreatedAt, fullText)
        .joinToString("-")
        .ifBlank { hashCode().toString() }
