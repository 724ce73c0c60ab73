package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor

internal data class OfficialCoinEntryState(
    val title: String,
    val listType: String,
)

@Composable
private fun RatingListSubPage(
    listType: String,
    pagedRatings: LazyPagingItems<ProjectRatingListItemDto>,
    selectedRating: String,
    onRatingClick: (String) -> Unit,
    listState: LazyListState,
) {
    DalvoVexPagingLazyColumn(
        items = pagedRatings,
        state = listState,
        key = { index -> pagedRatings.peekOrNull(index)?.let { it.ratingListItemKey(listType, index) } ?: index.toString() },
        emptyContent = { RatingEmptyState(selectedRating) },
    ) { index, item, itemCount ->
        // Every row except the last one draws a divider below it.
        val isNotLast = index < itemCount - 1
        CryptoRatingRow(
            dto = item,
            showDivider = isNotLast,
            onClick = remember(onRatingClick, item) {
                {
                    onRatingClick(item.getDetailCoinId())
                }
            },
        )
    }
}

@Composable
private fun RatingEmptyState(
    selectedRating: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.no_data),
            color = SecondaryTextColor(),
            maxLines = 1,
            style = DalvovexTypography.mix12R,
        )
    }
}

private fun <T : Any> LazyPagingItems<T>.peekOrNull(index: Int): T? {
    // Unlike get, peek does not report an access to Paging, so no extra page is fetched. The range
    // check returns null instead of throwing.
    return if (index in 0 until itemCount) peek(index) else null
}

private fun <T : Any> LazyPagingItems<T>.getOrNull(index: Int): T? {
    return if (index in 0 until itemCount) get(index) else null
}

private fun ratingClickAction(coinId: String, onRatingClick: (String) -> Unit): (() -> Unit)? {
    // Blank or whitespace-only ids give no click action; otherwise the trimmed id is passed, so "
    // abc " becomes "abc".
    val normalized = coinId.trim().takeIf { it.isNotEmpty() } ?: return null
    return { onRatingClick(normalized) }
}

// Falls back to the list index when the stable key is only the item's hash code.
private fun ProjectRatingListItemDto.ratingListItemKey(listType: String, index: Int): String {
    val stableKey = getStableListKey()
        .takeIf { it != this.hashCode().toString() }
        ?: index.toString()
    // The list type prefix keeps keys from different lists distinct, e.g. "top" with fallback
    // index 3 gives "top-3".
    return "$listType-$stableKey"
}
