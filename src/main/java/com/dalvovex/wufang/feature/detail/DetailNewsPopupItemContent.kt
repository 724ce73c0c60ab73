/*
 * Draws the headline at a given index of a lazy list with 16dp horizontal padding, and gives
 * SectorNewsItem a click handler bound to that headline.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

internal class DetailNewsPopupItemContent(
    private val items: List<NewsHeadlineDto>,
    private val onNewsClick: (NewsHeadlineDto) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val news = items[index]
        Box(modifier = Modifier.padding(horizontal = 16.dp)) {
            SectorNewsItem(
                news = news,
                onClick = remember(onNewsClick, news) { { onNewsClick(news) } }
            )
        }
    }
}
