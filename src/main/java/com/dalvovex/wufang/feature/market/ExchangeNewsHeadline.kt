package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ExchangeNewsItemDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsUpdatesDto
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

/**
 * An exchange, coin, wallet or chain news item as the shared news headline the detail news
 * sections show: same texts, times, tags, coins and links; a missing id becomes blank.
 */
internal fun ExchangeNewsItemDto.toNewsHeadline(): NewsHeadlineDto = NewsHeadlineDto(
    itemType = channel,
    id = id?.toString().orEmpty(),
    title = title,
    digest = digest,
    image = image.ifBlank { logo },
    publishTime = publishTime,
    publishTimeDesc = publishTimeDesc,
    coins = coins,
    aiTags = aiTags,
    isHot = (isHot as? Number)?.toInt() ?: isHot?.toString()?.toIntOrNull() ?: 0,
    url = url,
    sourceUrl = sourceUrl,
)

/**
 * Whether a news popup has another page: with a known total, while the pages so far hold fewer;
 * without one, while this page came back full.
 */
internal fun ExchangeNewsUpdatesDto.hasNextNewsPage(currentPage: Int, pageSize: Int, totalPages: Int?): Boolean =
    if (totalPages != null) currentPage * pageSize < totalPages else list.size >= pageSize

