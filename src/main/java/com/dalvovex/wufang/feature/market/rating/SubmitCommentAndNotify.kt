/*
 * Runs a comment submit call and reports the outcome with a toast. It dismisses mentions and
 * clears the pending request only on success, and on error it leaves the request state untouched.
 * The submitting flag is reset in every case.
 */
package com.dalvovex.wufang.feature.market.rating

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment
import com.dalvovex.wufang.feature.detail.toDetailMessage

suspend fun submitCommentAndNotify(
    onCommentSubmit: suspend (Context, DetailWebCommentRequest, List<String>, List<Segment>) -> ApiResult<Unit>,
    context: Context,
    request: DetailWebCommentRequest,
    images: List<String>,
    segments: List<Segment>,
    onMentionDismiss: () -> Unit,
    onCommentSubmitted: () -> Unit,
    commentRequestState: MutableState<DetailWebCommentRequest?>,
    isCommentSubmittingState: MutableState<Boolean>,
) {
    // If the submit call throws an exception, both toasts are skipped and the exception propagates
    // to the caller after the finally block runs.
    try {
        // The submit call receives the application context, while the toasts below use the
        // caller's context.
        val result = onCommentSubmit(context.applicationContext, request, images, segments)
        when (result) {
            is ApiResult.Success -> {
                onMentionDismiss()
                // The request is cleared before onCommentSubmitted runs, so that callback already
                // sees no pending request.
                commentRequestState.value = null
                onCommentSubmitted()
                Toast.makeText(context, "Comment submitted", Toast.LENGTH_SHORT).show()
            }
            is ApiResult.Error -> {
                // The error message comes from toDetailMessage, and request state stays as it was.
                Toast.makeText(context, result.error.toDetailMessage(), Toast.LENGTH_SHORT).show()
            }
        }
    } finally {
        // The submitting flag is cleared on success, error and failure alike.
        isCommentSubmittingState.value = false
    }
}
