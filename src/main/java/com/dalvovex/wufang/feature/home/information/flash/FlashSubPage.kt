/*
 * Shows one flash-news category as a lazy list driven by a FlashListState that the caller owns.
 * Refresh, load-more, feedback and item taps are only reported upward through callbacks; the list
 * itself holds no data. As the last visible row nears the end, onLoadMore is called once, unless
 * the list has ended, is already appending or has an append error. The video attachments of all
 * items are flattened and given, with the caller's LazyListState, to ListVideoVisibilityEffect.
 * The "only titles" switch is passed in and handed back through onOnlyTitleChange.
 */
package com.dalvovex.wufang.feature.home.information.flash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.FlashDto
import com.dalvovex.wufang.feature.component.noRippleClickable
import com.dalvovex.wufang.feature.home.information.InfEmptyState
import com.dalvovex.wufang.feature.home.information.InfErrorState
import com.dalvovex.wufang.feature.home.information.InfLoadingState
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding

/**
 * Keeps only attachments typed "video" that have a non-blank url. Every video shares the item's
 * stableListKey as its lazy item key, while mediaKey adds the url, so two videos in one item get
 * different media keys.
 */
private fun FlashDto.videoItems(): List<ListVideoPlayerItem> =
    attachments.filter { it.type == "video" && it.url.isNotBlank() }.map { attachment ->
        ListVideoPlayerItem(
            lazyItemKey = stableListKey,
            mediaKey = "$stableListKey:${attachment.url}",
            url = attachment.url,
            label = attachment.name,
            image = attachment.image.orEmpty(),
        )
    }

/**
 * One category of the flash news: the "only titles" switch over the list, each item with its time,
 * title, text, videos and the helpful vote; more items load as the end comes into view.
 */
@Composable
fun FlashSubPage(
    category: String,
    listState: FlashListState,
    autoPlayActive: Boolean,
    listVideoPlayerState: ListVideoPlayerState,
    onlyTitle: Boolean,
    onOnlyTitleChange: (Boolean) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    pendingHelpfulFlashIds: Set<String>,
    onSubmitFeedback: (FlashDto) -> Unit,
    onItemClick: (FlashDto) -> Unit,
    onRefreshStateChange: (String, Boolean) -> Unit,
    parentScrollState: CollapsibleHeaderState,
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val colors = DalvovexColor.colors
    // Reports the refreshing flag under this category on first composition and on each change, so
    // the caller can track refresh per category.
    LaunchedEffect(listState.isRefreshing) { onRefreshStateChange(category, listState.isRefreshing) }
    // The flattened video list is rebuilt only when the items list changes by equals, not on every
    // recomposition.
    val videos = remember(listState.items) { listState.items.flatMap { it.videoItems() } }
    ListVideoVisibilityEffect(autoPlayActive, lazyListState, videos, listVideoPlayerState)
    // derivedStateOf reads layout info on each scroll but changes value only when the threshold is
    // crossed. It is rebuilt when a new listState object arrives, because the lambda captures it.
    val shouldLoadMore by remember(listState) {
        derivedStateOf {
            // The index counts every row, including the switch header and the footer. For example,
            // with 20 rows in total the flag turns true once the last visible index reaches 17;
            // with nothing visible the index is taken as 0.
            val last = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // The non-empty check keeps an empty list from asking for more pages, because the
            // loading and error rows alone would otherwise meet the threshold.
            listState.items.isNotEmpty() && last >= lazyListState.layoutInfo.totalItemsCount - 3
        }
    }
    LaunchedEffect(shouldLoadMore) {
        // Once an append has failed, paging resumes only through the footer's retry button,
        // because this guard stays closed while appendError is set.
        if (shouldLoadMore && !listState.endReached && !listState.isAppending && listState.appendError == null) onLoadMore()
    }

    LazyColumn(state = lazyListState, modifier = modifier.fillMaxSize()) {
        item(key = "only_title") {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = screenHorizontalPadding, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End,
            ) {
                Text(text = stringResource(R.string.flash_only_title), style = DalvovexTypography.caption, color = colors.text2)
                Spacer(Modifier.width(6.dp))
                Switch(checked = onlyTitle, onCheckedChange = onOnlyTitleChange)
            }
        }
        when {
            // The branch order matters: the spinner wins while the first load runs or before the
            // state is initialized, so an initial error shows only after loading ends.
            listState.items.isEmpty() && (listState.isInitialLoading || !listState.isInitialized) ->
                item(key = "loading") { InfLoadingState() }
            listState.items.isEmpty() && listState.initialError != null ->
                item(key = "error") { InfErrorState(listState.initialError.asString(context), onRefresh) }
            listState.items.isEmpty() ->
                item(key = "empty") { InfEmptyState(stringResource(R.string.flash_empty)) }
            else -> {
                // stableListKey keeps row state, such as players, attached to the same item when
                // pages are added or items move.
                itemsIndexed(listState.items, key = { _, item -> item.stableListKey }) { _, item ->
                    FlashItemRow(
                        item = item,
                        onlyTitle = onlyTitle,
                        isHelpfulPending = item.id in pendingHelpfulFlashIds,
                        playerState = listVideoPlayerState,
                        onSubmitFeedback = onSubmitFeedback,
                        onClick = { onItemClick(item) },
                    )
                }
                // The footer shows a spinner while appending, otherwise the append error with a
                // retry that calls onLoadMore, and otherwise a spacer for bottom room.
                item(key = "footer") {
                    when {
                        listState.isAppending -> InfLoadingState()
                        listState.appendError != null -> InfErrorState(listState.appendError.asString(context), onLoadMore)
                        else -> Spacer(Modifier.padding(bottom = 24.dp))
                    }
                }
            }
        }
    }
}

@Composable
private fun FlashItemRow(
    item: FlashDto,
    onlyTitle: Boolean,
    isHelpfulPending: Boolean,
    playerState: ListVideoPlayerState,
    onSubmitFeedback: (FlashDto) -> Unit,
    onClick: () -> Unit,
) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = screenHorizontalPadding, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // A blank publishTimeDesc falls back to the raw publishTime.
        Text(
            text = item.publishTimeDesc.ifBlank { item.publishTime },
            style = DalvovexTypography.caption,
            color = if (item.isImportant == 1) colors.down else colors.text3,
        )
        // isImportant equal to 1 colors both the time and the title with the down color; any other
        // value uses the normal text colors.
        Text(
            text = item.title,
            style = DalvovexTypography.h4,
            color = if (item.isImportant == 1) colors.down else colors.text1,
        )
        // With onlyTitle on, the content and the videos are skipped entirely, so no players are
        // placed for this row.
        if (!onlyTitle) {
            if (item.content.isNotBlank()) {
                Text(
                    text = item.content,
                    style = DalvovexTypography.body,
                    color = colors.text2,
                    maxLines = 6,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The video list is rebuilt from the attachments for every row, using the same keys as
            // the flattened list above.
            item.videoItems().forEach { video -> ListVideoPlayer(item = video, playerState = playerState) }
        }
        // The chip is filled in brand color when isLiked is 1. Taps are ignored while a vote for
        // this id is pending or after the item is liked, so one item cannot send duplicate votes.
        Text(
            text = stringResource(R.string.flash_helpful),
            style = DalvovexTypography.chip,
            color = if (item.isLiked == 1) colors.onBrand else colors.text2,
            modifier = Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(if (item.isLiked == 1) colors.brand500 else colors.surface2)
                .noRippleClickable { if (!isHelpfulPending && item.isLiked != 1) onSubmitFeedback(item) }
                .padding(horizontal = 10.dp, vertical = 4.dp),
        )
    }
}
