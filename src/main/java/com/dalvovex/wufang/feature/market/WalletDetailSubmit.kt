/*
 * Sends a comment through the caller-supplied suspend submitter and turns the result into UI
 * feedback and Compose state changes. On success it dismisses the mention UI, clears the pending
 * request, notifies the caller and shows a confirmation toast. On error it toasts the message
 * derived from the error. The submitting flag is only ever cleared here, never set.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment
import com.dalvovex.wufang.feature.detail.toDetailMessage

internal suspend fun submitWalletComment(
    onCommentSubmit: suspend (Context, DetailWebCommentRequest, List<String>, List<Segment>) -> ApiResult<Unit>,
    context: Context,
    request: DetailWebCommentRequest,
    images: List<String>,
    segments: List<Segment>,
    onMentionDismiss: () -> Unit,
    onCommentSubmitted: () -> Unit,
    commentRequest: MutableState<DetailWebCommentRequest?>,
    isCommentSubmitting: MutableState<Boolean>
) {
    // The finally block resets the submitting flag even if the submitter throws or the coroutine
    // is cancelled, so the UI cannot stay stuck in a submitting state.
    try {
        when (
            val result = onCommentSubmit(
                context.applicationContext,
                request,
                images,
                segments
            )
        ) {
            is ApiResult.Success -> {
                onMentionDismiss()
                // The request is cleared before onCommentSubmitted runs, so that callback already
                // sees a null request.
                commentRequest.value = null
                onCommentSubmitted()
                Toast.makeText(context, "Comment submitted", Toast.LENGTH_SHORT).show()
            }

            is ApiResult.Error -> {
                Toast.makeText(
                    context,
                    result.error.toDetailMessage(),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    } finally {
        isCommentSubmitting.value = false
    }
}
