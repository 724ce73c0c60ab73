/*
 * Turns paged comment responses into CoinCommentsUiState and draws a coin's comment section in
 * Compose: sort tabs, root comments with a short reply preview, load-more, empty and error states,
 * and a bottom sheet that pages through one comment's replies. The state helpers are pure
 * functions that return updated copies, so the caller applies them after each response or local
 * edit. The composables only read that state and report taps through callbacks. Paging inside the
 * replies sheet lives in remembered states keyed by the root comment id, and a loader advances
 * them by launching onLoadReplies in the sheet's scope. Comment text is built as an
 * AnnotatedString from typed segments: $ segments carry route annotations, which a tap gesture
 * resolves and hands to the nav controller, and a reply target can be drawn as an inline chip
 * measured during composition.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import com.dalvovex.wufang.data.remote.dto.ContentCommentListDto
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.home.information.text1Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.text3Color
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.remote.dto.ContentCommentUserDto
import com.dalvovex.wufang.feature.home.information.DalvovexRoundLogo
import com.dalvovex.wufang.feature.home.information.text2Color
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import com.dalvovex.wufang.feature.home.information.surface2Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import kotlinx.coroutines.launch
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.itemsIndexed
import com.dalvovex.wufang.core.designsystem.component.LoadMoreFooter
import com.dalvovex.wufang.core.designsystem.component.FirstLoadingContent
import com.dalvovex.wufang.core.designsystem.component.LoadMoreState
import com.dalvovex.wufang.feature.home.information.PopupCloseButton
import com.dalvovex.wufang.feature.home.information.surface1Color
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.sp
import kotlin.math.ceil
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.remote.dto.ContentCommentSegmentDto
import kotlin.math.abs

const val CoinCommentContentType = "coin"

/**
 * Root comments per page. withLoadedPage takes the page size as a parameter and uses it to detect
 * a short last page when the server gives no total.
 */
const val CoinCommentsPageSize = 10

/**
 * Page size sent with every onLoadReplies call in this file, by both the sheet-level loader and
 * the local loadPage.
 */
const val CoinCommentRepliesPageSize = 20

/**
 * Pages are 1-based. A request for this page replaces the list instead of appending to it, both in
 * withLoadedPage and in each reply loader.
 */
const val CoinCommentsFirstPage = 1

/**
 * Number of replies shown inline under a root comment. The "view all" link appears only when
 * replyCount is larger than the number actually shown.
 */
private const val CoinCommentReplyPreviewLimit = 3

/**
 * Tag that links a $ segment's text to its route. commentText writes it and routeAt reads it back,
 * so both must use this same tag.
 */
private const val CoinCommentDollarRouteAnnotationTag = "coinCommentDollarRoute"

/**
 * Ties the appendInlineContent placeholder in CommentRichText to the chip composable registered
 * under the same key in its inlineContent map.
 */
private const val CoinCommentReplyTargetInlineContentId = "coinCommentReplyTarget"

/**
 * Canonical sort keys. Every sort value passes through normalizeCoinCommentSort, so state and tabs
 * only ever compare against these two strings.
 */
const val CoinCommentSortLatest = "latest"

const val CoinCommentSortHot = "hot"

/**
 * Case-insensitive. "popular" and "hot" map to hot, and anything else maps to latest, including
 * blank or unknown keys. For example, "HOT" gives "hot" and "newest" gives "latest".
 */
fun normalizeCoinCommentSort(sort: String): String = when (sort.lowercase()) {
    "popular",
    "hot"
    -> CoinCommentSortHot

    else -> CoinCommentSortLatest
}

/**
 * Folds one fetched page into the state. Page 1 replaces the list and later pages are appended.
 * nextPage becomes requestedPage + 1, and both loading flags and the error are cleared, so the
 * caller should apply this only to a successful response.
 */
fun CoinCommentsUiState.withLoadedPage(
    response: ContentCommentListDto,
    requestedSort: String,
    requestedPage: Int,
    pageSize: Int
): CoinCommentsUiState {
    // A blank sort in the response falls back to the requested sort before normalizing, so the
    // active tab still follows what was asked for.
    val nextActiveSort = normalizeCoinCommentSort(
        response.sort.ifBlank { requestedSort }
    )
    // Page 1 also serves as a refresh: switching sort or retrying with page 1 discards the old
    // items.
    val nextItems = if (requestedPage == CoinCommentsFirstPage) {
        response.list
    } else {
        // Later pages are concatenated as they arrive, with no check against ids already in items.
        items + response.list
    }
    // The end check counts root comments, so rootCount is preferred; count is used only when
    // rootCount is zero or negative. E.g. rootCount 0 and count 25 give a total of 25.
    val totalCount = response.rootCount.takeIf { it > 0 } ?: response.count
    // Without a known total, a short page marks the end.
    val reachedEnd = if (totalCount > 0) {
        // E.g. a total of 25 with pages of 10, 10 and 5: after page 3 the list holds 25 items, 25
        // ≥ 25, and the end is reached.
        nextItems.size >= totalCount
    } else {
        // E.g. with page size 10, a page of 7 ends the list. A page of exactly 10 does not, so one
        // more request may come back empty before the end is known.
        response.list.size < pageSize
    }

    // count and rootCount are taken from each response as sent, so the latest page's totals
    // replace any local adjustments made by prependComment or removeCommentById.
    return copy(
        nextPage = requestedPage + 1,
        sort = nextActiveSort,
        count = response.count,
        rootCount = response.rootCount,
        filters = response.filters,
        items = nextItems,
        endReached = reachedEnd,
        isInitialLoading = false,
        isLoadingMore = false,
        errorMessage = null
    )
}

/**
 * Adds a newly posted root comment. Under latest sort it is placed first; under hot it is not
 * inserted, but both counters still rise by one. The state's sort is overwritten with the
 * normalized sort passed in.
 */
fun CoinCommentsUiState.prependComment(
    comment: ContentCommentItemDto,
    sort: String
): CoinCommentsUiState {
    val normalizedSort = normalizeCoinCommentSort(sort)
    val nextItems = if (normalizedSort == CoinCommentSortLatest) {
        // Filtering by id first keeps a comment that is already present, e.g. after a refresh,
        // from appearing twice. The new copy replaces the old one at the top.
        listOf(comment) + items.filterNot { it.id == comment.id }
    } else {
        items
    }
    return copy(
        items = nextItems,
        sort = normalizedSort,
        count = count + 1,
        rootCount = rootCount + 1,
        errorMessage = null
    )
}

/**
 * Swaps every item whose id matches updatedComment. If nothing matches, the list is unchanged, but
 * errorMessage is still cleared. Counters are not touched.
 */
fun CoinCommentsUiState.replaceComment(updatedComment: ContentCommentItemDto): CoinCommentsUiState {
    return copy(
        items = items.map { current ->
            if (current.id == updatedComment.id) updatedComment else current
        },
        errorMessage = null
    )
}

/**
 * Removes root comments by id. Replies nested inside other items are not searched.
 */
fun CoinCommentsUiState.removeCommentById(commentId: Long): CoinCommentsUiState {
    val nextItems = items.filterNot { it.id == commentId }
    // removedCount is how many items actually left the list, so an unknown id changes neither list
    // nor counters. Both counters are clamped at zero, e.g. count 1 and rootCount 0 become 0 and 0
    // after one removal.
    val removedCount = items.size - nextItems.size
    return copy(
        items = nextItems,
        count = (count - removedCount).coerceAtLeast(0),
        rootCount = (rootCount - removedCount).coerceAtLeast(0),
        errorMessage = null
    )
}

/**
 * Renders the section from state and reports every tap to the caller. Its only local state is
 * which root comment's replies sheet is open.
 */
@Composable
fun CoinCommentsSection(
    state: CoinCommentsUiState,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onSortClick: (String) -> Unit,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: (ContentCommentItemDto) -> Unit,
    onLoadMoreClick: () -> Unit,
    onLoadReplies: suspend (Long, Int, Int) -> CoinCommentRepliesPageResult,
    modifier: Modifier = Modifier
) {
    // Root comment whose replies sheet is open, or null for none. A "view all" tap sets it;
    // dismissing the sheet or choosing a reply in it clears it.
    val selectedReply = remember { mutableStateOf<ContentCommentItemDto?>(null) }
    // The title prefers count and shows rootCount only when count is not positive. The same value
    // labels the load-more button.
    val count = state.count.takeIf { it > 0 } ?: state.rootCount
    // Only "latest" and "hot" are supported; fall back to both when the server sends none.
    val sortOptions = remember(state.filters) {
        // Order follows the server's filters after normalizing, and distinct merges aliases. E.g.
        // keys "popular", "newest", "hot" give [hot, latest].
        state.filters
            .mapNotNull { item ->
                normalizeCoinCommentSort(item.key).takeIf { it == CoinCommentSortLatest || it == CoinCommentSortHot }
            }
            .distinct()
            .ifEmpty { listOf(CoinCommentSortLatest, CoinCommentSortHot) }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(DalvovexColor.colors.bg7)
            .padding(horizontal = 20.dp, vertical = 16.dp)
    ) {
        // 评论标题
        Text(
            text = stringResource(R.string.sector_comments_title, count),
            style = DalvovexTypography.mix16S,
            color = text1Color(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // 排序 Tab
        Row(
            modifier = Modifier.padding(top = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // selected compares the normalized state sort, so a server value like "popular" still
            // highlights the hot tab. Remembering the lambda per sort keeps each tab's onClick
            // stable across recompositions.
            sortOptions.forEach { sort ->
                CoinCommentSortTab(
                    text = commentSortLabel(sort),
                    selected = normalizeCoinCommentSort(state.sort) == sort,
                    onClick = remember(onSortClick, sort) { { onSortClick(sort) } }
                )
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(top = 12.dp),
            thickness = 0.5.dp,
            color = divider()
        )

        // Branch order matters. A loading or error state replaces the list only while the list is
        // empty, so a running or failed load-more keeps the comments already shown.
        when {
            state.isInitialLoading && state.items.isEmpty() -> {
                CoinCommentsLoading()
            }
            // Retry re-requests the current sort through onSortClick. The remember is keyed on the
            // whole state, so the lambda is rebuilt whenever the state changes.
            state.errorMessage != null && state.items.isEmpty() -> {
                CoinCommentsError(
                    message = state.errorMessage,
                    onRetry = remember(onSortClick, state) {
                        { onSortClick(normalizeCoinCommentSort(state.sort)) }
                    }
                )
            }
            // Reached with an empty list when no first load is running and there is no error, i.e.
            // the server returned no comments.
            state.items.isEmpty() -> {
                CoinCommentsEmpty()
            }
            else -> {
                // Only the first item gets an extra top gap below the divider, because each
                // CommentItem already pads 14dp above and below. Each item's view-all tap selects
                // that comment for the sheet.
                state.items.forEachIndexed { index, comment ->
                    CommentItem(
                        dto = comment,
                        likedCommentIds = likedCommentIds,
                        pendingLikeCommentIds = pendingLikeCommentIds,
                        onLikeClick = onLikeClick,
                        onReplyClick = onReplyClick,
                        onViewAllRepliesClick = remember(comment) {
                            { selectedReply.value = comment }
                        },
                        modifier = Modifier.padding(top = if (index == 0) 14.dp else 0.dp)
                    )
                    // Dividers go between items only, with none after the last item.
                    if (index != state.items.lastIndex) {
                        HorizontalDivider(thickness = 0.5.dp, color = divider())
                    }
                }
                // The button hides itself once endReached is set or the list is empty, so it needs
                // no condition here.
                CoinCommentsLoadMoreButton(
                    state = state,
                    totalCommentCount = count,
                    onClick = onLoadMoreClick,
                    modifier = Modifier.padding(top = 24.dp)
                )
            }
        }
    }

    // The sheet is composed outside the Column, so it exists only while a comment is selected. Its
    // remembered paging restarts for each newly selected comment id.
    selectedReply.value?.let { comment ->
        CoinCommentRepliesSheet(
            dto = comment,
            onLoadReplies = onLoadReplies,
            likedCommentIds = likedCommentIds,
            pendingLikeCommentIds = pendingLikeCommentIds,
            onLikeClick = onLikeClick,
            onReplyClick = remember(onReplyClick) {
                { target ->
                    selectedReply.value = null
                    // selectedReply is cleared first, so the sheet closes before the caller
                    // handles the chosen reply target.
                    onReplyClick(target)
                }
            },
            onDismiss = remember {
                { selectedReply.value = null }
            }
        )
    }
}

/**
 * A tab with a label and an underline bar. The bar keeps its 22dp size and is only made
 * transparent when unselected, so the tabs do not shift when the selection changes.
 */
@Composable
private fun CoinCommentSortTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // A remembered source with indication null gives the tab no ripple and keeps the same source
    // across recompositions.
    val interaction = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .clickable(interactionSource = interaction, indication = null, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = if (selected) text1Color() else text3Color(),
            style = DalvovexTypography.mix12S,
        )
        // Underline indicator, only coloured for the selected tab
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .width(22.dp)
                .height(2.dp)
                .clip(RoundedCornerShape(1.dp))
                .background(
                    if (selected) brand500() else Color.Transparent,
                ),
        )
    }
}

/**
 * One comment: header, body, images, like/reply row and, optionally, the reply preview. The 30dp
 * start indent lines the body up under the name, past the 22dp avatar plus its 8dp gap.
 */
@Composable
private fun CommentItem(
    dto: ContentCommentItemDto,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: (ContentCommentItemDto) -> Unit,
    onViewAllRepliesClick: () -> Unit,
    modifier: Modifier = Modifier,
    showRepliesPreview: Boolean = true,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        CommentHeader(dto)
        CommentBody(
            dto = dto,
            modifier = Modifier.padding(start = 30.dp, top = 8.dp),
        )
        // Top padding drops to 0 when there are no images, since CommentImages then returns
        // without drawing anything.
        CommentImages(
            dto.images,
            Modifier.padding(
                start = 30.dp,
                top = if (dto.images.isEmpty()) 0.dp else 10.dp,
            ),
        )
        // Like count and liked state merge the server fields with the locally liked ids; see
        // resolvedLikeCount and isLiked.
        val likeCount = dto.resolvedLikeCount(likedCommentIds)
        val liked = dto.isLiked(likedCommentIds)
        val likePending = dto.id in pendingLikeCommentIds
        // Keyed on dto and the callback, so the action row gets the same lambdas until the comment
        // or the handler changes.
        val onLike = remember(dto, onLikeClick) { { onLikeClick(dto) } }
        val onReply = remember(dto, onReplyClick) { { onReplyClick(dto) } }
        CommentActionRow(
            likeCount = likeCount,
            isLiked = liked,
            isLikePending = likePending,
            onLikeClick = onLike,
            onReplyClick = onReply,
            modifier = Modifier.padding(start = 30.dp, top = 10.dp),
        )
        // The replies sheet passes showRepliesPreview false, so replies are not previewed a second
        // time inside their own sheet.
        if (showRepliesPreview && dto.replies.isNotEmpty()) {
            CommentRepliesPreview(
                rootComment = dto,
                likedCommentIds = likedCommentIds,
                pendingLikeCommentIds = pendingLikeCommentIds,
                onLikeClick = onLikeClick,
                onReplyClick = onReplyClick,
                onViewAllRepliesClick = onViewAllRepliesClick,
                modifier = Modifier.padding(start = 30.dp, top = 12.dp),
            )
        }
    }
}

@Composable
private fun CommentHeader(dto: ContentCommentItemDto) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is 22dp; the indent of the following rows (30dp) depends on this size plus
        // the 8dp name padding.
        CommentAvatar(user = dto.user, size = 22.dp)
        Text(
            text = dto.user.getDisplayName(),
            modifier = Modifier.padding(start = 8.dp),
            color = text2Color(),
            style = DalvovexTypography.mix12S,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // isHot is an integer flag, and only the value 1 shows the badge.
        if (dto.isHot == 1) {
            CommentBadge(
                text = stringResource(R.string.hardcoded_cn_2223),
                modifier = Modifier.padding(start = 6.dp),
            )
        }
        // The weighted spacer pushes the time to the row's end, whatever the name and badge
        // widths.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = dto.getTimeText(),
            modifier = Modifier.padding(start = 8.dp),
            color = text3Color(),
            style = DalvovexTypography.mix11R,
            maxLines = 1,
        )
    }
}

/**
 * A corner radius of half the size turns the logo into a circle. Fallback text and accent colour
 * come from the user helpers at the end of this file.
 */
@Composable
private fun CommentAvatar(
    user: ContentCommentUserDto,
    size: Dp,
) {
    DalvovexRoundLogo(
        size = size,
        fallbackText = user.getAvatarText(),
        imageUrl = user.avatar,
        accentColor = user.avatarColor(),
        shape = RoundedCornerShape(size / 2f),
        textStyle = DalvovexTypography.en10S,
    )
}

@Composable
private fun CommentBadge(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The badge fill is the accent colour at 14% alpha, with the full accent as text colour.
    val accent = DalvovexColor.colors.accent500
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(accent.copy(alpha = 0.14f))
            .padding(horizontal = 5.dp, vertical = 2.dp),
        color = accent,
        style = DalvovexTypography.mix11M,
        maxLines = 1,
    )
}

@Composable
private fun CommentBody(
    dto: ContentCommentItemDto,
    modifier: Modifier = Modifier,
    includeReplyTarget: Boolean = false,
) {
    CommentRichText(
        comment = dto,
        includeReplyTarget = includeReplyTarget,
        color = text1Color(),
        style = DalvovexTypography.mixed(size = 13, weight = FontWeight.SemiBold, lineHeightMultiplier = 1.5f),
        modifier = modifier.fillMaxWidth(),
    )
}

@Composable
private fun CommentImages(
    images: List<String>,
    modifier: Modifier = Modifier,
    singleImageSize: Dp = 182.dp,
) {
    // With no images, nothing is laid out at all, which is why callers set their top padding to 0
    // in that case.
    if (images.isEmpty()) return

    val controller = LocalNavController.current

    // BoxWithConstraints gives the width limits that are passed on as boxScope to the
    // CommentImages overload that takes image urls, the single-image width and the nav controller.
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        CommentImages(
            imageUrls = images,
            singleWidth = singleImageSize,
            controller = controller,
            boxScope = this,
        )
    }
}

// Lays out the first few replies of a root comment and a link to view all of them.
@Composable
private fun CommentRepliesPreview(
    rootComment: ContentCommentItemDto,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: (ContentCommentItemDto) -> Unit,
    onViewAllRepliesClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // At most CoinCommentReplyPreviewLimit replies, taken in the order they arrive.
    val replies = rootComment.replies.take(CoinCommentReplyPreviewLimit)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(surface2Color())
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Spacers go only between replies, never before the first one.
        replies.forEachIndexed { index, reply ->
            if (index > 0) {
                Spacer(modifier = Modifier.height(10.dp))
            }
            // rootCommentId lets the reply decide whether to show its reply target. The reply
            // callback is bound to this particular reply.
            CompactReplyItem(
                dto = reply,
                rootCommentId = rootComment.id,
                likedCommentIds = likedCommentIds,
                pendingLikeCommentIds = pendingLikeCommentIds,
                onLikeClick = onLikeClick,
                onReplyClick = { onReplyClick(reply) }
            )
        }
        // E.g. replyCount 8 with 3 shown shows the link; replyCount 3 with 3 shown hides it, as
        // does a replyCount below the number of attached replies.
        if (rootComment.replyCount > replies.size) {
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onViewAllRepliesClick
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count in the link is replyCount from the root comment, not the number of
                // previewed replies.
                Text(
                    text = stringResource(R.string.sector_view_all_comments, rootComment.replyCount),
                    color = brand500(),
                    style = DalvovexTypography.mix12S
                )
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    tint = brand500(),
                    modifier = Modifier.size(15.dp)
                )
            }
        }
    }
}

/**
 * The whole column is clickable as a reply to this item, with no ripple. The like button inside
 * the action row handles its own taps.
 */
@Composable
private fun CompactReplyItem(
    dto: ContentCommentItemDto,
    rootCommentId: Long,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: () -> Unit,
) {
    val clickInteractionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = clickInteractionSource, indication = null, onClick = onReplyClick),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = dto.user.getDisplayName(),
                style = DalvovexTypography.mix12S,
                color = text1Color(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            Text(
                text = dto.getTimeText(),
                style = DalvovexTypography.mix11R,
                color = text3Color(),
                maxLines = 1,
            )
        }
        // A reply to another reply (not to the root comment) shows its reply target.
        CommentRichText(
            comment = dto,
            includeReplyTarget = dto.replyToId != rootCommentId,
            color = text2Color(),
            style = DalvovexTypography.mixed(12, lineHeightMultiplier = 1.45f),
            modifier = Modifier.padding(top = 4.dp),
        )
        // Replies use the smaller 120dp single-image size through CompactReplyImages.
        CompactReplyImages(
            images = dto.images,
            modifier = Modifier.padding(top = if (dto.images.isEmpty()) 0.dp else 8.dp),
        )
        val likeCount = dto.resolvedLikeCount(likedCommentIds)
        val liked = dto.isLiked(likedCommentIds)
        val isPending = pendingLikeCommentIds.contains(dto.id)
        // The action row sits flush with the reply text, without the 30dp indent used for root
        // comments, because compact replies have no avatar.
        CommentActionRow(
            likeCount = likeCount,
            isLiked = liked,
            isLikePending = isPending,
            onLikeClick = { onLikeClick(dto) },
            onReplyClick = onReplyClick,
            modifier = Modifier.padding(top = 5.dp),
        )
    }
}

@Composable
private fun CompactReplyImages(images: List<String>, modifier: Modifier = Modifier) {
    // Reuses the comment image layout with a 120dp single-image size in place of the default
    // 182dp.
    CommentImages(images = images, modifier = modifier, singleImageSize = 120.dp)
}

@Composable
private fun CoinCommentsLoadMoreButton(
    state: CoinCommentsUiState,
    totalCommentCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Nothing is drawn once endReached is set or when there are no items.
    if (state.endReached || state.items.isEmpty()) return
    val interactionSource = remember { MutableInteractionSource() }
    // The click is disabled while isLoadingMore is set, so this button cannot start a second
    // parallel request.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(surface2Color())
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = !state.isLoadingMore,
                onClick = onClick
            )
            .padding(vertical = 11.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // While loading, a spinner and a loading label replace the count text and the arrow.
        if (state.isLoadingMore) {
            CircularProgressIndicator(
                modifier = Modifier.size(15.dp),
                color = brand500(),
                strokeWidth = 2.dp
            )
            Text(
                stringResource(R.string.hardcoded_common_loading), modifier = Modifier.padding(start = 8.dp),
                color = text2Color(),
                style = DalvovexTypography.mix12M
            )
        } else {
            // totalCommentCount is the section's title count: count, or rootCount when count is
            // not positive.
            Text(
                "查看全部 $totalCommentCount 条评论",
                color = text2Color(),
                style = DalvovexTypography.mix12M
            )
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowDown,
                contentDescription = null,
                tint = text2Color(),
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

@Composable
fun CoinCommentsLoading() {
    // A fixed 120dp box keeps the section's height steady while the first page loads.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(22.dp),
            color = brand500(),
            strokeWidth = 2.dp
        )
    }
}

@Composable
private fun CoinCommentsError(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A blank message falls back to a string resource, so the error view always has text to
        // show.
        Text(
            message.ifBlank { stringResource(id = R.string.hardcoded_cn_3244) },
            color = text3Color(),
            style = DalvovexTypography.mix12M
        )
        // Tapping retry calls onRetry, which the section binds to re-requesting the current sort.
        TextButton(onClick = onRetry) {
            Text(
                "重试",
                color = brand500(),
                style = DalvovexTypography.mix12S
            )
        }
    }
}

// Empty-state placeholder of the coin comments section and the bottom sheet that lists a
// comment's replies, with the paging state and the loading effect that fills it.

@Composable
private fun CoinCommentsEmpty() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.hardcoded_cn_2224),
            color = text3Color(),
            style = DalvovexTypography.mix12M,
        )
    }
}

/**
 * Bottom sheet that lists a root comment and its replies, paged through onLoadReplies. All paging
 * state is remembered per dto.id, so opening another comment starts again from fresh state.
 */
@Composable
private fun CoinCommentRepliesSheet(
    dto: ContentCommentItemDto,
    onLoadReplies: suspend (Long, Int, Int) -> CoinCommentRepliesPageResult,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: (ContentCommentItemDto) -> Unit,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Resolved during composition, because the loader runs in a coroutine where stringResource
    // cannot be called.
    val defaultErrorMsg = stringResource(R.string.hardcoded_cn_3245)
    // Replaced by the root comment from a page result, if one is present, so counts and like data
    // shown at the top can change after loading.
    val displayedRoot = remember(dto.id) { mutableStateOf(dto) }
    // Starts with the replies embedded in the root comment, so the list is not empty before the
    // first page arrives.
    val replies = remember(dto.id) { mutableStateOf(dto.replies) }
    // A non-positive reply count falls back to the number of replies already attached.
    val totalReplyCount = remember(dto.id) {
        mutableIntStateOf(dto.replyCount.takeIf { it > 0 } ?: dto.replies.size)
    }
    // nextPage 1 with pageCount 1 allows exactly one load before the first result sets the real
    // page count.
    val nextPage = remember(dto.id) { mutableIntStateOf(CoinCommentsFirstPage) }
    val pageCount = remember(dto.id) { mutableIntStateOf(1) }
    // While false, the loader skips its end-of-pages check, so the first load always gets past it.
    val initialized = remember(dto.id) { mutableStateOf(false) }
    val isLoading = remember(dto.id) { mutableStateOf(false) }
    val errorMessage = remember(dto.id) { mutableStateOf<String?>(null) }

    // Loads the first page again whenever the root comment changes.
    LaunchedEffect(dto.id) {
        // reset requests page 1 and replaces the embedded replies. The load runs in scope rather
        // than in the effect's coroutine, so the effect body returns right after starting it.
        coinCommentRepliesSheetLoadPage(
            scope = scope,
            isLoading = isLoading,
            initialized = initialized,
            nextPage = nextPage,
            pageCount = pageCount,
            errorMessage = errorMessage,
            onLoadReplies = onLoadReplies,
            rootComment = dto,
            displayedRoot = displayedRoot,
            replies = replies,
            totalReplyCount = totalReplyCount,
            defaultErrorMsg = defaultErrorMsg,
            reset = true,
        )
    }

    // The sheet takes 82% of the height over a 58% black scrim.
    DalvoVexBottomSheetDialog(
        onDismiss = onDismiss,
        heightFraction = 0.82f,
        scrimColor = Color.Black.copy(alpha = 0.58f),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 20.dp, top = 16.dp),
        ) {
            // The title uses user.name directly, not getDisplayName, so a blank name is not
            // replaced here. The count is totalReplyCount, updated by each loaded page.
            Text(
                text = stringResource(
                    R.string.hardcoded_cn_4448,
                    dto.user.name,
                    totalReplyCount.intValue,
                ),
                modifier = Modifier.fillMaxWidth(),
                color = text1Color(),
                style = DalvovexTypography.mix16S,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // weight(1f) lets the list take the height left below the title inside the sheet
            // column.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                item {
                    // Reads the state's current value, so a root comment from a page result
                    // recomposes this row.
                    CoinCommentRow(
                        item = currentDisplayedRoot(displayedRoot),
                        isLiked = (currentDisplayedRoot(displayedRoot).id in likedCommentIds),
                        isLikePending = (currentDisplayedRoot(displayedRoot).id in pendingLikeCommentIds),
                        onLikeClick = onLikeClick,
                        onReplyClick = onReplyClick,
                        compactAction = null,
                    )
                }
                // Replies are shown whenever any exist. Otherwise the list shows a spinner while
                // loading, a tappable error after a failure, or the empty text.
                if (currentReplies(replies).isNotEmpty()) {
                    // No key is given, so replies are keyed by position and a refresh that
                    // reorders them rebuilds the rows.
                    items(currentReplies(replies), null) { reply ->
                        CoinCommentRow(
                            item = reply,
                            isLiked = (reply.id in likedCommentIds),
                            isLikePending = (reply.id in pendingLikeCommentIds),
                            onLikeClick = onLikeClick,
                            onReplyClick = onReplyClick,
                            compactAction = null,
                        )
                    }
                } else if (isLoading.value) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 24.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp))
                        }
                    }
                } else if (errorMessage.value != null) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Tapping the error text starts a reset load. The loader
                                    // launches its own coroutine, so the outer launch only wraps
                                    // the call.
                                    scope.launch {
                                        coinCommentRepliesSheetLoadPage(
                                            scope = scope,
                                            isLoading = isLoading,
                                            initialized = initialized,
                                            nextPage = nextPage,
                                            pageCount = pageCount,
                                            errorMessage = errorMessage,
                                            onLoadReplies = onLoadReplies,
                                            rootComment = dto,
                                            displayedRoot = displayedRoot,
                                            replies = replies,
                                            totalReplyCount = totalReplyCount,
                                            defaultErrorMsg = defaultErrorMsg,
                                            reset = true,
                                        )
                                    }
                                }
                                .padding(vertical = 24.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = stringResource(R.string.hardcoded_cn_3646),
                                color = text3Color(),
                                style = DalvovexTypography.mix12M,
                            )
                        }
                    }
                } else {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 28.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = stringResource(R.string.hardcoded_cn_2884),
                                color = text3Color(),
                                style = DalvovexTypography.mix12M,
                            )
                        }
                    }
                }
                // The load-more row shows while the next page is within pageCount. E.g. with
                // pageCount 3, after page 3 loads nextPage is 4 and the row disappears.
                if (currentReplies(replies).isNotEmpty() && nextPage.intValue <= pageCount.intValue) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !isLoading.value) {
                                    scope.launch {
                                        // reset false requests nextPage and appends its replies
                                        // after the ones already listed.
                                        coinCommentRepliesSheetLoadPage(
                                            scope = scope,
                                            isLoading = isLoading,
                                            initialized = initialized,
                                            nextPage = nextPage,
                                            pageCount = pageCount,
                                            errorMessage = errorMessage,
                                            onLoadReplies = onLoadReplies,
                                            rootComment = dto,
                                            displayedRoot = displayedRoot,
                                            replies = replies,
                                            totalReplyCount = totalReplyCount,
                                            defaultErrorMsg = defaultErrorMsg,
                                            reset = false,
                                        )
                                    }
                                }
                                .padding(vertical = 10.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The spinner replaces the label in place, so the row keeps its
                            // position while the page loads.
                            if (isLoading.value) {
                                CircularProgressIndicator(modifier = Modifier.size(16.dp))
                            } else {
                                Text(
                                    text = stringResource(R.string.hardcoded_cn_2238),
                                    color = text3Color(),
                                    style = DalvovexTypography.mix11M,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Loads one page of replies into the sheet's states: reset starts again from page 1 and replaces
 * the replies, otherwise the page in nextPage is appended. Skips while a load runs or once the
 * last page is in (reset skips only the last-page check). A failure keeps nextPage, so the next
 * call retries the same page.
 */
private fun coinCommentRepliesSheetLoadPage(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    initialized: MutableState<Boolean>,
    nextPage: MutableIntState,
    pageCount: MutableIntState,
    errorMessage: MutableState<String?>,
    onLoadReplies: suspend (Long, Int, Int) -> CoinCommentRepliesPageResult,
    rootComment: ContentCommentItemDto,
    displayedRoot: MutableState<ContentCommentItemDto>,
    replies: MutableState<List<ContentCommentItemDto>>,
    totalReplyCount: MutableIntState,
    defaultErrorMsg: String,
    reset: Boolean,
) {
    // E.g. after page 2 of 2, nextPage is 3 > 2, so a non-reset call returns. A reset call still
    // goes through, and before the first result initialized is false, so the end check is skipped.
    if (isLoading.value || (!reset && initialized.value && nextPage.intValue > pageCount.intValue)) return
    val requestPage = if (reset) CoinCommentsFirstPage else nextPage.intValue
    // The flags are set before the launch, so a second call in the same frame already sees
    // isLoading and returns.
    isLoading.value = true
    errorMessage.value = null
    // Runs in the sheet's scope. runCatching turns any Throwable thrown by onLoadReplies into
    // onFailure.
    scope.launch {
        runCatching { onLoadReplies(rootComment.id, requestPage, CoinCommentRepliesPageSize) }
            .onSuccess { result ->
                displayedRoot.value = result.rootComment ?: displayedRoot.value
                // Page 1 replaces the list, so a reset drops the embedded preview replies; later
                // pages append in order.
                replies.value = if (requestPage == CoinCommentsFirstPage) result.replies else replies.value + result.replies
                // totalCount from the result replaces the count shown in the title, even when it
                // is smaller.
                totalReplyCount.intValue = result.totalCount
                // Clamped to at least 1, so a result with pageCount 0 still leaves nextPage 2 > 1
                // and ends paging.
                pageCount.intValue = result.pageCount.coerceAtLeast(1)
                // Only success advances nextPage. A failure leaves it, so the next call asks for
                // the same page.
                nextPage.intValue = requestPage + 1
            }
            .onFailure { errorMessage.value = it.message ?: defaultErrorMsg }
        // Set after either outcome, so from then on non-reset calls check the end of pages.
        initialized.value = true
        isLoading.value = false
    }
}

/**
 * One comment of the replies sheet. A null liked or pending flag leaves the comment's own like
 * state; replies are not previewed again inside the sheet.
 */
@Composable
private fun CoinCommentRow(
    item: ContentCommentItemDto,
    isLiked: Boolean?,
    isLikePending: Boolean?,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: (ContentCommentItemDto) -> Unit,
    compactAction: (() -> Unit)?,
) {
    // A one-element set reuses CommentItem's id-based like checks. Both false and null give an
    // empty set, so the comment's own isLikedByMe still decides in that case.
    CommentItem(
        dto = item,
        likedCommentIds = if (isLiked == true) setOf(item.id) else emptySet(),
        pendingLikeCommentIds = if (isLikePending == true) setOf(item.id) else emptySet(),
        onLikeClick = onLikeClick,
        onReplyClick = onReplyClick,
        onViewAllRepliesClick = compactAction ?: {},
        showRepliesPreview = false,
    )
}

/**
 * Reads the state's value directly, so the caller recomposes when the displayed root is replaced.
 */
private fun currentDisplayedRoot(state: MutableState<ContentCommentItemDto>): ContentCommentItemDto = state.value
/**
 * Same as above for the reply list, which is read several times in one list build.
 */
private fun currentReplies(state: MutableState<List<ContentCommentItemDto>>): List<ContentCommentItemDto> = state.value

/**
 * Keeps paging state for the replies of rootComment, keyed on its id, together with a local
 * loadPage that fills that state from onLoadReplies.
 */
@Composable
fun CoinCommentRepliesSheet(
    rootComment: ContentCommentItemDto,
    currentUserId: Long?,
    onDismiss: () -> Unit,
    onLoadReplies: suspend (Long, Int, Int) -> CoinCommentRepliesPageResult,
    onSubmitReply: suspend (Long, String?, String) -> ContentCommentItemDto?,
    onDeleteComment: suspend (Long) -> Boolean,
    onOpenUserProfile: (Long) -> Unit,
    minSubmitLength: Int,
    maxSubmitLength: Int,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The fallback error text is resolved through the Context rather than stringResource, on each
    // recomposition.
    val defaultErrorMsg = context.getString(com.dalvovex.wufang.R.string.action_failed)
    var displayedRoot by remember(rootComment.id) { mutableStateOf(rootComment) }
    // Starts empty, unlike the sheet above, which starts from the replies embedded in the root
    // comment.
    var replies by remember(rootComment.id) { mutableStateOf<List<ContentCommentItemDto>>(emptyList()) }
    // Taken as sent, with no fallback when replyCount is zero or negative.
    var totalReplyCount by remember(rootComment.id) { mutableIntStateOf(rootComment.replyCount) }
    var nextPage by remember(rootComment.id) { mutableIntStateOf(CoinCommentsFirstPage) }
    var pageCount by remember(rootComment.id) { mutableIntStateOf(1) }
    var isLoading by remember(rootComment.id) { mutableStateOf(false) }
    var errorMessage by remember(rootComment.id) { mutableStateOf<String?>(null) }
    var initialized by remember(rootComment.id) { mutableStateOf(false) }

    // Fetches the next page of replies; refresh starts over from page 1.
    fun loadPage(refresh: Boolean = false) {
        // E.g. with pageCount 2 and nextPage 3, a call without refresh returns. refresh bypasses
        // only the end check, not the isLoading guard.
        if (isLoading || (!refresh && initialized && nextPage > pageCount)) return
        // refresh asks for page 1, which the success branch treats as a replacement of the list.
        val requestPage = if (refresh) CoinCommentsFirstPage else nextPage
        isLoading = true
        errorMessage = null
        scope.launch {
            runCatching { onLoadReplies(rootComment.id, requestPage, CoinCommentRepliesPageSize) }
                .onSuccess { pageResult ->
                    displayedRoot = pageResult.rootComment ?: displayedRoot
                    // Page 1 replaces the list and later pages append, with no check for duplicate
                    // ids.
                    replies = if (requestPage == CoinCommentsFirstPage) {
                        pageResult.replies
                    } else {
                        replies + pageResult.replies
                    }
                    totalReplyCount = pageResult.totalCount
                    pageCount = pageResult.pageCount.coerceAtLeast(1)
                    nextPage = requestPage + 1
                    // initialized is set in both branches, so after any completed attempt the end
                    // check applies.
                    initialized = true
                }
                .onFailure {
                    errorMessage = it.message ?: defaultErrorMsg
                    initialized = true
                }
            // Cleared after success or failure, so the next call is not blocked.
            isLoading = false
        }
    }

    // Sets every paging field back to its start value when rootComment.id changes. The effect also
    // runs once when it enters composition, and it does not start a load itself.
    LaunchedEffect(rootComment.id) {
        displayedRoot = rootComment
        replies = emptyList()
        totalReplyCount = rootComment.replyCount
        nextPage = CoinCommentsFirstPage
        pageCount = 1
        errorMessage = null
        initialized = false
        isLoading = false
    }

}

// Body of the coin comment replies bottom sheet: a header with the reply count and close
// button, and a lazy list of the root comment followed by its replies and footer states.
@Composable
private fun BoxScope.CoinCommentRepliesSheetContent(
    comment: ContentCommentItemDto,
    commentKey: String,
    rootState: androidx.compose.runtime.MutableState<ContentCommentItemDto>,
    replyCount: androidx.compose.runtime.MutableIntState,
    replies: androidx.compose.runtime.MutableState<List<ContentCommentItemDto>>,
    loading: androidx.compose.runtime.MutableState<Boolean>,
    hasMore: androidx.compose.runtime.MutableState<Boolean>,
    page: androidx.compose.runtime.MutableIntState,
    pageCount: androidx.compose.runtime.MutableIntState,
    loadError: androidx.compose.runtime.MutableState<String?>,
    selectedIds: Set<String>,
    expandedIds: Set<String>,
    scope: kotlinx.coroutines.CoroutineScope,
    onAction: suspend (ContentInteractionTarget, ContentInteractionTarget.CommentParentRef?, String) -> ContentMutationResult?,
    onToggle: (String) -> Unit,
    onExpand: (String) -> Unit,
    onClose: () -> Unit,
) {
    // Fills the surrounding box, with only the top corners rounded, so the sheet reads as attached
    // to the screen's bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp))
            .background(surface1Color()),
    ) {
        // A 38×4dp bar centred at the top. No drag gesture is attached to it here.
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .width(38.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(DalvovexColor.colors.border)
                .align(Alignment.CenterHorizontally),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, top = 10.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The header count is replyCount, which each successful page overwrites with the
            // result's totalCount.
            Text(
                text = "${replyCount.value} 条回复",
                modifier = Modifier.weight(1f),
                color = text1Color(),
                style = DalvovexTypography.mix16S,
            )
            PopupCloseButton(onClick = onClose)
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(start = 14.dp, end = 14.dp, bottom = 18.dp),
        ) {
            // A fixed key keeps the root item's identity when the replies below it change.
            item(key = "root_comment") {
                CoinCommentRepliesRootItem(
                    state = rootState,
                    replyCount = replyCount,
                    selectedIds = selectedIds,
                    expandedIds = expandedIds,
                    onToggle = onToggle,
                    onExpand = onExpand,
                )
            }
            // replies.value is read once, so the items and keys of this pass come from the same
            // list.
            val replyItems = replies.value
            // Each reply is drawn by CoinCommentRepliesItem, which converts the string id sets
            // back to numeric ids.
            itemsIndexed(
                items = replyItems,
                // Replies without a positive id fall back to their index as key.
                key = { index, reply -> reply.id.takeIf { id -> id > 0L } ?: index.toLong() },
            ) { _, reply ->
                CoinCommentRepliesItem(
                    reply = reply,
                    comment = comment,
                    replies = replies,
                    selectedIds = selectedIds,
                    expandedIds = expandedIds,
                    onToggle = onToggle,
                    onExpand = onExpand,
                )
            }
            when {
                // With loading set and hasMore not set, the load counts as a first load, and a
                // 180dp loader fills the area instead of the footer spinner.
                loading.value && !hasMore.value -> {
                    item(key = "reply_loading") {
                        LoadingLottie(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(180.dp),
                            size = 72.dp,
                        )
                    }
                }
                // An error with no replies shows a full retry message. With replies present, the
                // error falls through to the footer branch below.
                loadError.value != null && replies.value.isEmpty() -> {
                    item(key = "reply_error") {
                        CoinCommentRepliesApiMessage(
                            message = loadError.value ?: "评论加载失败",
                            actionText = "重试",
                            onAction = {
                                coinCommentRepliesSheetLoadPage(
                                    scope = scope,
                                    loading = loading,
                                    hasMore = hasMore,
                                    page = page,
                                    pageCount = pageCount,
                                    loadError = loadError,
                                    replies = replies,
                                    replyCount = replyCount,
                                    comment = comment,
                                    commentKey = commentKey,
                                    rootState = rootState,
                                    onAction = onAction,
                                )
                            },
                        )
                    }
                }
                // The retry passed to the loading footer calls the loader, which returns at once
                // while loading is still set.
                loading.value -> {
                    item(key = "reply_footer_loading") {
                        LoadMoreFooter(
                            state = LoadMoreState.Loading,
                            onRetry = {
                                coinCommentRepliesSheetLoadPage(
                                    scope = scope,
                                    loading = loading,
                                    hasMore = hasMore,
                                    page = page,
                                    pageCount = pageCount,
                                    loadError = loadError,
                                    replies = replies,
                                    replyCount = replyCount,
                                    comment = comment,
                                    commentKey = commentKey,
                                    rootState = rootState,
                                    onAction = onAction,
                                )
                            },
                        )
                    }
                }
                // Failed() marks the footer as failed. Retry asks again for page.intValue, which a
                // failure leaves unchanged.
                loadError.value != null -> {
                    item(key = "reply_footer_error") {
                        LoadMoreFooter(
                            state = LoadMoreState.Failed(),
                            onRetry = {
                                coinCommentRepliesSheetLoadPage(
                                    scope = scope,
                                    loading = loading,
                                    hasMore = hasMore,
                                    page = page,
                                    pageCount = pageCount,
                                    loadError = loadError,
                                    replies = replies,
                                    replyCount = replyCount,
                                    comment = comment,
                                    commentKey = commentKey,
                                    rootState = rootState,
                                    onAction = onAction,
                                )
                            },
                        )
                    }
                }
                // The prompt shows only while hasMore is set and the next page is within
                // pageCount.
                hasMore.value && page.intValue <= pageCount.intValue -> {
                    item(key = "reply_load_more") {
                        CoinCommentRepliesApiMessage(
                            message = "加载更多",
                            actionText = "点击加载",
                            onAction = {
                                coinCommentRepliesSheetLoadPage(
                                    scope = scope,
                                    loading = loading,
                                    hasMore = hasMore,
                                    page = page,
                                    pageCount = pageCount,
                                    loadError = loadError,
                                    replies = replies,
                                    replyCount = replyCount,
                                    comment = comment,
                                    commentKey = commentKey,
                                    rootState = rootState,
                                    onAction = onAction,
                                )
                            },
                        )
                    }
                }
            }
        }
    }
}

/** The content an action of the replies sheet is aimed at, by its key. */
private class ContentInteractionTarget(val key: String) {
    /** The parent comment whose replies are asked for, and the page. */
    class CommentParentRef(val commentId: Long, val page: Int)
}

/** What an action of the replies sheet gives back: a page of replies. */
private typealias ContentMutationResult = CoinCommentRepliesPageResult

/**
 * Loads the page in page through onAction: page 1 replaces the replies, later pages append.
 * Skips while a load runs; a failure keeps page, so the next call retries it.
 */
private fun coinCommentRepliesSheetLoadPage(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    hasMore: MutableState<Boolean>,
    page: MutableIntState,
    pageCount: MutableIntState,
    loadError: MutableState<String?>,
    replies: MutableState<List<ContentCommentItemDto>>,
    replyCount: MutableIntState,
    comment: ContentCommentItemDto,
    commentKey: String,
    rootState: MutableState<ContentCommentItemDto>,
    onAction: suspend (ContentInteractionTarget, ContentInteractionTarget.CommentParentRef?, String) -> ContentMutationResult?,
) {
    // Unlike the other loader, there is no end-of-pages check here, so callers gate on hasMore and
    // on page being within pageCount.
    if (loading.value) return
    // Requests page.intValue as it stands, without resetting to page 1; starting over requires
    // setting page to 1 before the call.
    val requestPage = page.intValue
    // Set before the launch, so a second call in the same frame returns at the guard above.
    loading.value = true
    loadError.value = null
    scope.launch {
        runCatching {
            // The comment key goes into the target, and the parent id and page go into
            // CommentParentRef. The third argument is the literal "replies".
            onAction(ContentInteractionTarget(commentKey), ContentInteractionTarget.CommentParentRef(comment.id, requestPage), "replies")
        }.onSuccess { result ->
            if (result != null) {
                rootState.value = result.rootComment ?: rootState.value
                // Page 1 replaces the list and later pages append to it.
                replies.value = if (requestPage == CoinCommentsFirstPage) result.replies else replies.value + result.replies
                replyCount.intValue = result.totalCount
                pageCount.intValue = result.pageCount.coerceAtLeast(1)
                page.intValue = requestPage + 1
                // E.g. with pageCount 2, after page 1 loads page becomes 2 and 2 ≤ 2 keeps
                // hasMore; after page 2, 3 ≤ 2 clears it.
                hasMore.value = page.intValue <= pageCount.intValue
            }
        }.onFailure { loadError.value = it.message ?: "评论加载失败" }
        // Cleared after every outcome, so the guard at the top admits the next call.
        loading.value = false
    }
}

// Root comment of the replies sheet; selectedIds are the liked ids, onToggle likes and onExpand
// replies.
@Composable
private fun CoinCommentRepliesRootItem(
    state: MutableState<ContentCommentItemDto>,
    replyCount: MutableIntState,
    selectedIds: Set<String>,
    expandedIds: Set<String>,
    onToggle: (String) -> Unit,
    onExpand: (String) -> Unit,
) {
    // Liked state is looked up by the id as a string. Pending is null, so no pending ids reach the
    // row. A like tap toggles by string id, and a reply tap expands the root's string id.
    CoinCommentRow(
        item = state.value,
        isLiked = state.value.id.toString() in selectedIds,
        isLikePending = null,
        onLikeClick = { onToggle(it.id.toString()) },
        onReplyClick = { onExpand(it.id.toString()) },
        compactAction = null,
    )
}

@Composable
private fun CoinCommentRepliesItem(
    reply: ContentCommentItemDto,
    comment: ContentCommentItemDto,
    replies: MutableState<List<ContentCommentItemDto>>,
    selectedIds: Set<String>,
    expandedIds: Set<String>,
    onToggle: (String) -> Unit,
    onExpand: (String) -> Unit,
) {
    // String ids are converted to numbers, and any that do not parse, e.g. "abc", are dropped. A
    // reply tap expands this reply's id, not the root's.
    ReplySheetItem(
        reply = reply,
        rootCommentId = comment.id,
        likedCommentIds = selectedIds.mapNotNull { it.toLongOrNull() }.toSet(),
        pendingLikeCommentIds = emptySet(),
        onLikeClick = { onToggle(it.id.toString()) },
        onReplyClick = { onExpand(reply.id.toString()) },
    )
}

@Composable
private fun CoinCommentRepliesApiMessage(message: String, actionText: String, onAction: () -> Unit) {
    // Message text with one text button under it; the three reply states above use it with
    // different wording.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, color = text3Color(), style = DalvovexTypography.mix12M)
        TextButton(onClick = onAction) {
            Text(actionText, color = brand500(), style = DalvovexTypography.mix12S)
        }
    }
}

@Composable
private fun LoadingLottie(modifier: Modifier, size: Dp) {
    // Shows FirstLoadingContent on a transparent background, with its content sized to size.
    FirstLoadingContent(modifier = modifier, backgroundColor = Color.Transparent, contentModifier = Modifier.size(size))
}

/**
 * One reply in the sheet's style: an avatar header, then the body, images and action row, all
 * indented 30dp like root comments. A reply to another reply also shows its reply target.
 */
@Composable
internal fun ReplySheetItem(
    reply: ContentCommentItemDto,
    rootCommentId: Long,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommentAvatar(reply.user, 22.dp)
            Text(
                text = reply.user.getDisplayName(),
                color = text1Color(),
                style = DalvovexTypography.mix12S,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
            )
            Text(
                text = reply.getTimeText(),
                color = text3Color(),
                style = DalvovexTypography.mix11R,
            )
        }

        // A reply addressed to another reply rather than to the root comment
        val isReplyItem = reply.replyToId != rootCommentId
        // The third positional argument is includeReplyTarget, so the body leads with the @target
        // chip only for replies to other replies.
        CommentBody(
            reply,
            Modifier.padding(start = 30.dp, top = 8.dp),
            isReplyItem,
        )
        CommentImages(
            reply.images,
            Modifier.padding(start = 30.dp, top = if (reply.images.isEmpty()) 0.dp else 10.dp),
        )
        // Arguments are positional: like count, liked flag, pending flag, like callback, reply
        // callback and then the modifier, in CommentActionRow's parameter order.
        CommentActionRow(
            reply.resolvedLikeCount(likedCommentIds),
            reply.isLiked(likedCommentIds),
            pendingLikeCommentIds.contains(reply.id),
            remember(reply, onLikeClick) { { onLikeClick(reply) } },
            onReplyClick,
            Modifier.padding(start = 30.dp, top = 8.dp),
        )
    }
}

@Composable
private fun CommentRichText(
    comment: ContentCommentItemDto,
    includeReplyTarget: Boolean,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier) {
        val navController = LocalNavController.current
        val info = DalvovexColor.colors.info
        val replyTargetText = replyTargetText(comment, includeReplyTarget = includeReplyTarget)
        // commentText is given false so that its own @name prefix is not added; the target is
        // drawn as the chip instead.
        val bodyText = commentText(comment, false)
        val annotatedText = buildAnnotatedString {
            if (replyTargetText != null) {
                // replyTargetText is passed as the placeholder's alternate text, followed by a
                // space before the body.
                appendInlineContent(CoinCommentReplyTargetInlineContentId, replyTargetText)
                append(" ")
            }
            append(bodyText)
        }

        // Keyed on the text, so a layout from older text is never used to hit-test new text.
        var layoutResult by remember(annotatedText) {
            mutableStateOf<TextLayoutResult?>(null)
        }

        val inlineContent: Map<String, InlineTextContent> = if (replyTargetText == null) {
            emptyMap()
        } else {
            // The measurer is only created when a chip is needed.
            val textMeasurer = rememberTextMeasurer()
            val density = LocalDensity.current
            val targetStyle = replyTargetStyle(style, info)

            // The chip's text is measured in the same style it is drawn with, so the placeholder
            // fits the text.
            val measuredText = textMeasurer.measure(
                text = AnnotatedString(replyTargetText),
                style = targetStyle,
            )

            // The placeholder is sized in sp, so the measured pixel size is converted back
            // through density and font scale.
            val fontScale = density.density * density.fontScale
            // hMargin covers the chip's 5dp padding on both sides and vMargin its 1dp padding top
            // and bottom.
            val hMargin = with(density) { 10.dp.toPx() }
            val vMargin = with(density) { 2.dp.toPx() }
            // The chip is at most 160dp, or the available width if that is smaller, and never
            // narrower than hMargin. E.g. a max width of 300dp at density 2 caps it at 320px.
            val mChipWidth = with(density) { maxWidth.coerceAtMost(160.dp).toPx() }.coerceAtLeast(hMargin)

            // E.g. at density 2: text 100px wide gives 100 + 20 + 2 = 122px, which is under the
            // 320px cap. Text 34px high gives 34 + 4 + 1 = 39px.
            val width = ceil(
                (measuredText.size.width + hMargin + 2f).coerceAtMost(mChipWidth),
            )
            val height = ceil(measuredText.size.height + vMargin + 1f)

            // The placeholder takes sp, which become px as sp × density × fontScale. Dividing by
            // that product, e.g. 122px / 2 = 61sp, gives back the measured size.
            val chipWidth = (width / fontScale).sp
            val chipHeight = (height / fontScale).sp

            mapOf(
                CoinCommentReplyTargetInlineContentId to InlineTextContent(
                    Placeholder(
                        width = chipWidth,
                        height = chipHeight,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                    ),
                ) {
                    // Fills the placeholder with an 18%-alpha info background behind the text.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(5.dp))
                            .background(info.copy(alpha = 0.18f))
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // No wrapping, with an ellipsis, so a long name stays inside the capped
                        // chip width.
                        Text(
                            text = replyTargetText,
                            color = info,
                            style = targetStyle,
                            maxLines = 1,
                            softWrap = false,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                },
            )
        }
        // onTextLayout stores the layout that clickableDollarRoute uses to map a tap to a
        // character offset.
        Text(
            text = annotatedText,
            color = color,
            style = style,
            inlineContent = inlineContent,
            onTextLayout = { result -> layoutResult = result },
            modifier = Modifier
                .fillMaxWidth()
                .clickableDollarRoute(
                    text = annotatedText,
                    layoutResult = layoutResult,
                    onClick = { route ->
                        navController.navigate(route)
                    },
                ),
        )
    }
}

// A tap that lands on a dollar route annotation opens that route.
private fun Modifier.clickableDollarRoute(
    text: AnnotatedString,
    layoutResult: TextLayoutResult?,
    onClick: (String) -> Unit,
): Modifier = pointerInput(text, layoutResult, onClick) {
    // The handler only reacts to taps on annotated routes and lets all other gestures through.
    awaitEachGesture {
        // Events are read on the Final pass, after other handlers of the same events have had the
        // Main pass.
        val down = awaitFirstDown(pass = PointerEventPass.Final)
        val upOrCancel = waitForUpOrCancellation(pass = PointerEventPass.Final)
        // A cancelled gesture, or one that moved farther than touch slop, e.g. the start of a
        // scroll, is not treated as a tap.
        if (upOrCancel == null || (upOrCancel.position - down.position).getDistance() > viewConfiguration.touchSlop) {
            return@awaitEachGesture
        }
        // A tap outside any route annotation, or before the first layout exists, does nothing and
        // leaves the event unconsumed.
        val route = layoutResult?.routeAt(upOrCancel) ?: return@awaitEachGesture
        // The up event is consumed only when a route is found, so other handlers can see that it
        // was used.
        upOrCancel.consume()
        onClick(route)
    }
}

/**
 * Maps the pointer position to a character offset and returns the first route annotation whose
 * range contains that offset.
 */
internal fun TextLayoutResult.routeAt(change: PointerInputChange): String? {
    val offset = getOffsetForPosition(change.position)
    return layoutInput.text
        .getStringAnnotations(
            tag = CoinCommentDollarRouteAnnotationTag,
            start = offset,
            end = offset,
        )
        .firstOrNull()
        ?.item
}

@Composable
private fun commentText(
    dto: ContentCommentItemDto,
    includeReplyTarget: Boolean,
): AnnotatedString {
    val mentionColor = DalvovexColor.colors.info
    val hashtagColor = brand500()
    val dollarColor = DalvovexColor.colors.accent500
    return buildAnnotatedString {
        val replyUser = dto.replyToUser
        if (includeReplyTarget && replyUser != null && replyUser.name.isNotBlank()) {
            withStyle(SpanStyle(color = mentionColor, fontWeight = FontWeight.SemiBold)) {
                append("@${replyUser.name}")
            }
            append(" ")
        }

        // Comments without segments are shown as a single plain text segment.
        val segments = dto.contentSegments.ifEmpty {
            // A comment with no segments is treated as one plain "text" segment holding its
            // content.
            listOf(ContentCommentSegmentDto("text", dto.content))
        }
        segments.forEach { segment ->
            val display = segment.text.orEmpty()
            // Blank segments are skipped, together with any spaces they carry.
            if (display.isBlank()) return@forEach
            // The segment's trigger picks the style: # hashtag, $ dollar, @ mention. Any other
            // trigger is appended as plain text.
            when (segment.trigger) {
                "#" -> withStyle(SpanStyle(color = hashtagColor, fontWeight = FontWeight.SemiBold)) { append(display) }
                "$" -> {
                    withStyle(SpanStyle(color = dollarColor, fontWeight = FontWeight.SemiBold)) {
                        // The route is attached as an annotation so a tap can navigate to it.
                        val route = dollarSegmentRoute(segment)
                        // The annotation is pushed only when a route resolves, so $ text without a
                        // route is styled but cannot be tapped.
                        if (route != null) {
                            pushStringAnnotation(
                                tag = CoinCommentDollarRouteAnnotationTag,
                                annotation = route,
                            )
                        }

                        append(display)

                        if (route != null) {
                            // Popped only when it was pushed, which keeps the annotation's range
                            // to exactly this segment's text.
                            pop()
                        }
                    }
                }
                "@" -> withStyle(SpanStyle(color = mentionColor, fontWeight = FontWeight.SemiBold)) { append(display) }
                else -> append(display)
            }
        }
    }
}

private fun dollarSegmentRoute(segment: ContentCommentSegmentDto): String? {
    // Only $ segments produce routes.
    if (segment.trigger != "\$") return null

    // The group is lowercased, so e.g. "Token" and "token" both match below.
    val category = segment.group.orEmpty().lowercase()
    val routeId = dollarSegmentRouteId(segment, category)
    // A blank id gives no route, and commentText then leaves the segment without an annotation.
    if (routeId.isBlank()) return null

    // Whale routes use their own id parsing instead of routeId and give null when the id has no
    // symbol part. Unknown groups give no route.
    return when (category) {
        "token" -> AppRoutes.coinDetail(routeId)
        "sector" -> AppRoutes.sectorDetail(routeId)
        "whale" -> AppRoutes.whaleDetail(whaleSegmentRouteId(segment) ?: return null)
        "wallet" -> AppRoutes.walletDetail(routeId)
        "exchange" -> AppRoutes.exchangeDetail(routeId)
        else -> null
    }
}

private fun dollarSegmentRouteId(
    segment: ContentCommentSegmentDto,
    category: String,
): String {
    // The visible text is trimmed, loses one leading $, and is trimmed again, e.g. "$ ETH "
    // becomes "ETH".
    val display = segment.text.orEmpty()
        .trim()
        .removePrefix("\$")
        .trim()

    // Each group tries its fields in order and takes the first non-blank one. E.g. a token with a
    // blank id and symbol "BTC" gives "BTC"; other groups skip the symbol.
    return when (category) {
        "token" -> segment.id.orEmpty()
            .ifBlank { segment.symbol.orEmpty() }
            .ifBlank { segment.name.orEmpty() }
            .ifBlank { display }
        "sector" -> segment.id.orEmpty().ifBlank { segment.name.orEmpty() }.ifBlank { display }
        "whale" -> segment.id.orEmpty().ifBlank { segment.name.orEmpty() }.ifBlank { display }
        "wallet" -> segment.id.orEmpty().ifBlank { segment.name.orEmpty() }.ifBlank { display }
        "exchange" -> segment.id.orEmpty().ifBlank { segment.name.orEmpty() }.ifBlank { display }
        else -> ""
    }.trim()
}

// Whale ids have the form "chain:symbol"; the symbol part is required.
private fun whaleSegmentRouteId(segment: ContentCommentSegmentDto): String? {
    // limit 2 keeps any further colons in the symbol part, e.g. "a:b:c" splits into "a" and "b:c".
    val parts = segment.id.orEmpty().split(":", limit = 2).map { it.trim() }
    val chain = parts.getOrNull(0).orEmpty()
    val symbol = parts.getOrNull(1).orEmpty()
    // E.g. "eth" or "eth:" has no symbol part, so there is no route.
    if (symbol.isBlank()) {
        return null
    }

    // A blank chain is dropped, e.g. ":USDT" gives "USDT", while " eth : USDT " gives "eth:USDT".
    return listOf(chain, symbol)
        .filter { it.isNotBlank() }
        .joinToString(":")
}

private fun replyTargetText(dto: ContentCommentItemDto, includeReplyTarget: Boolean): String? {
    if (!includeReplyTarget) return null

    val replyName = dto.replyToUser
        ?.name
        ?.takeIf { it.isNotBlank() }
        ?: return null

    return "@$replyName"
}

private fun replyTargetStyle(
    style: TextStyle,
    mentionColor: Color,
): TextStyle {
    // When the style has no font size, its lineHeight is reused, so the copy below leaves the line
    // height as it was.
    val fontSize = if (style.fontSize != TextUnit.Unspecified) {
        style.fontSize
    } else {
        style.lineHeight
    }

    // Setting lineHeight to the font size gives the chip a line no taller than its glyphs, which
    // keeps the measured height tight.
    return style.copy(
        color = mentionColor,
        fontWeight = FontWeight.SemiBold,
        lineHeight = fontSize,
    )
}

private fun ContentCommentUserDto.getDisplayName(): String =
    name.ifBlank { "DalvoVex" }

private fun ContentCommentItemDto.isLiked(likedCommentIds: Set<Long>): Boolean =
    isLikedByMe() || likedCommentIds.contains(id)

private fun ContentCommentItemDto.resolvedLikeCount(likedCommentIds: Set<Long>): Int {
    val baseCount = likeCount
    // Adds one for a local like the server does not know yet. E.g. with likeCount 4: liked on the
    // server gives 4, only in likedCommentIds gives 5, and neither gives 4.
    val localLikeCount = if (!isLikedByMe() && likedCommentIds.contains(id)) 1 else 0

    return baseCount + localLikeCount
}

private fun ContentCommentUserDto.getAvatarText(): String =
    badge.ifBlank {
        // Uses the badge, else the first character of the name, else the fixed "W".
        name.take(1)
    }.ifBlank { "W" }

private fun ContentCommentItemDto.getTimeText(): String =
    timeDesc.ifBlank { createdAt }

@Composable
private fun commentSortLabel(sort: String): String {
    // Any sort other than hot is labelled as latest, matching normalizeCoinCommentSort.
    return when (normalizeCoinCommentSort(sort)) {
        CoinCommentSortHot -> stringResource(R.string.sector_comment_hot)
        else -> stringResource(R.string.sector_comment_latest)
    }
}

// Picks a stable avatar colour from the user id, or from the display name when there is no id.
private fun ContentCommentUserDto.avatarColor(): Color {
    val colors = listOf(
        Color(0xFF2EF2A0),
        Color(0xFFFF5A4F),
        Color(0xFFFF9F2E),
        Color(0xFF8D67FF),
        Color(0xFF12C7FF),
    )
    // A null or non-positive id falls back to the display name's hash, so a user without an id
    // still gets the same colour each time.
    val seed = id?.takeIf { it > 0L } ?: getDisplayName().hashCode().toLong()

    // toInt keeps the low 32 bits of the seed. abs of Int.MIN_VALUE stays negative, but mod with a
    // positive divisor still gives 0 to 4. E.g. seed 12 gives 12 mod 5 = 2, the third colour.
    return colors[abs(seed.toInt()).mod(colors.size)]
}

