/*
 * Submits a comment through the injected onCommentSubmit callback and applies the result to screen
 * state. On success it dismisses the mention UI, clears the pending request, notifies the caller
 * and shows a toast. On error it shows a toast with the mapped error message. The submitting flag
 * is reset in every outcome.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment
import com.dalvovex.wufang.feature.detail.toDetailMessage

@Suppress(
    "UNUSED_ANONYMOUS_PARAMETER",
    "UnusedParameter",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
    "IMPLICIT_CAST_TO_ANY",
)
internal suspend fun exchangeDetailScreenCommentSubmit(
    onCommentSubmit: suspend (Context, DetailWebCommentRequest, List<String>, List<Segment>) -> ApiResult<Unit>,
    context: Context,
    request: DetailWebCommentRequest,
    images: List<String>,
    segments: List<Segment>,
    onMentionDismiss: () -> Unit,
    onCommentSubmitted: () -> Unit,
    commentRequest: MutableState<DetailWebCommentRequest?>,
    isCommentSubmitting: MutableState<Boolean>,
) {
    // The finally block resets isCommentSubmitting even if the callback throws or the coroutine is
    // cancelled; the exception still propagates to the caller.
    try {
        // The submit callback gets the application context, while the toasts below use the
        // caller's context.
        val result = onCommentSubmit(context.applicationContext, request, images, segments)
        when (result) {
            is ApiResult.Success -> {
                onMentionDismiss()
                // Clearing the pending request before onCommentSubmitted runs means the callback
                // already sees no request.
                commentRequest.value = null
                onCommentSubmitted()
                Toast.makeText(context, "Comment submitted", Toast.LENGTH_SHORT).show()
            }
            is ApiResult.Error -> Toast.makeText(context, result.error.toDetailMessage(), Toast.LENGTH_SHORT).show()
        }
    } finally {
        isCommentSubmitting.value = false
    }
}
