/*
 * Draws the rating list row at a given index and can attach a click callback that receives that
 * row's item.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto

internal class CryptoRatingListItemContent(
    private val items: List<ProjectRatingListItemDto>,
    private val itemsInlined: List<ProjectRatingListItemDto>,
    private val onItemClick: ((project: ProjectRatingListItemDto) -> Unit)?,
) {
    @Composable
    operator fun invoke(index: Int) {
        val item = items[index]
        // The divider check uses itemsInlined.lastIndex rather than items, so with five entries
        // only index 4 has no divider. The click handler is null when onItemClick is null, and
        // otherwise is remembered per callback and item.
        CryptoRatingRow(
            item,
            // The last row draws no divider
            index != itemsInlined.lastIndex,
            onItemClick?.let { callback ->
                remember(callback, item) { { callback(item) } }
            },
        )
    }
}
