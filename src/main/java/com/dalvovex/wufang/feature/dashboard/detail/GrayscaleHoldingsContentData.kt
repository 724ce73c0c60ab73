/*
 * Distribution section content for the Grayscale holdings detail screen: a title plus its
 * distribution items.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.data.remote.dto.GrayscaleHoldingsDistributionItemDto

data class GrayscaleHoldingsContentData(
    val title: String,
    val items: List<GrayscaleHoldingsDistributionItemDto>
)
