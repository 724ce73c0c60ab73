/*
 * Draws the grid cell at a given index by reading that item from the list it was built with and
 * passing it to CryptoRatingRadarCard.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.runtime.Composable

import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto

internal class CryptoRatingGridItemContent(
    private val items: List<ProjectRatingListItemDto>,
) {
    @Composable
    operator fun invoke(index: Int) {
        // The grid must pass an index that is valid for items.
        val item = items[index]
        // Positions shown on the cards start at 1
        CryptoRatingRadarCard(
            index + 1,
            item,
        )
    }
}
