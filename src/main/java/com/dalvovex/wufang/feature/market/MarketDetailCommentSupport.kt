/*
 * Supports comments on market detail screens with content-type keys, the count label, the editor
 * sheet, the mapping from editor segments to request DTOs, and the like check. The editor sheet is
 * composed only while a comment request is non-null. Its send callback hands that same request
 * back together with the segments and the uploaded image URLs. The caller can then map those
 * segments with toContentCommentSegmentDto.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentSegmentDto
import com.dalvovex.wufang.feature.detail.DetailCommentEditorSheet
import com.dalvovex.wufang.feature.detail.DetailMentionSearchUiState
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment

internal const val MarketDetailCommentContentTypeSector = "sector"
internal const val MarketDetailCommentContentTypeChain = "chain"
internal const val MarketDetailCommentContentTypeExchange = "exchange"
internal const val MarketDetailCommentContentTypeWallet = "wallet"
internal const val MarketDetailCommentContentTypeRating = "rating"
internal const val MarketDetailCommentContentTypeWhale = "whale"

private const val MarketDetailCommentSuccessStatusCode = 200

/**
 * Prefers count and falls back to rootCount, skipping any value of zero or below. So count 0 with
 * rootCount 3 shows "3", and when both are 0 the label is an empty string.
 */
internal fun marketDetailCommentCountText(comments: CoinCommentsUiState): String {
    val displayCount = comments.count.takeIf { it > 0 } ?: comments.rootCount.takeIf { it > 0 }
    return displayCount?.toString().orEmpty()
}

@Composable
internal fun MarketDetailCommentPopupSheets(
    commentRequest: DetailWebCommentRequest?,
    mentionSearchState: DetailMentionSearchUiState,
    isCommentSubmitting: Boolean,
    onCommentDismiss: () -> Unit,
    onImageUpload: suspend (Context, Uri) -> ApiResult<String>,
    onCommentSend: (
        request: DetailWebCommentRequest,
        segments: List<Segment>,
        imageUrls: List<String>
    ) -> Unit,
    onMentionSearch: (String, String, String) -> Unit,
    onMentionDismiss: () -> Unit
) {
    commentRequest?.let { request ->
        DetailCommentEditorSheet(
            request = request,
            mentionSearchState = mentionSearchState,
            onMentionSearch = onMentionSearch,
            onMentionDismiss = onMentionDismiss,
            onDismiss = onCommentDismiss,
            isSubmitting = isCommentSubmitting,
            onImageUpload = onImageUpload,
            onSend = { segments, imageUrls ->
                onCommentSend(request, segments, imageUrls)
            }
        )
    }
}

/**
 * A mention with text is sent as plain text only. A mention with blank text sends its trigger,
 * group, id and name instead, with each blank field as null. Every other type keeps just its type
 * and text.
 */
internal fun Segment.toContentCommentSegmentDto(): ContentCommentSegmentDto {
    return if (type == "mention") {
        if (text.isNotBlank()) {
            ContentCommentSegmentDto(type = type, text = text)
        } else {
            ContentCommentSegmentDto(
                type = type,
                trigger = trigger.takeIf { it.isNotBlank() },
                group = group.takeIf { it.isNotBlank() },
                id = id.takeIf { it.isNotBlank() },
                name = name.takeIf { it.isNotBlank() }
            )
        }
    } else {
        ContentCommentSegmentDto(type = type, text = text)
    }
}

/**
 * Only isLike equal to 1 counts as liked; 0 or any other value is false.
 */
internal fun ContentCommentItemDto.isLikedByMe(): Boolean {
    return isLike == 1
}

/**
 * The three characters that start a mention in comment text.
 */
internal val MarketDetailCommentMentionTriggers = setOf("@", "$", "#")
