/*
 * Runs one comment submission through a supplied suspend submitter and applies the outcome to the
 * screen. On success it dismisses mentions, clears the pending request and notifies the caller. On
 * error it shows the mapped message as a toast.
 */
package com.dalvovex.wufang.feature.market.ecochain

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment
import com.dalvovex.wufang.feature.detail.toDetailMessage

/**
 * Never sets isCommentSubmitting to true; it only resets it.
 */
private suspend fun submitCommentRequest(
    onCommentSubmit: suspend (
        Context,
        DetailWebCommentRequest,
        List<String>,
        List<Segment>,
    ) -> ApiResult<Unit>,
    context: Context,
    request: DetailWebCommentRequest,
    images: List<String>,
    segments: List<Segment>,
    onMentionDismiss: () -> Unit,
    onCommentSubmitted: () -> Unit,
    commentRequest: MutableState<DetailWebCommentRequest?>,
    isCommentSubmitting: MutableState<Boolean>,
) {
    // The submitting flag is cleared on every outcome, including failures.
    try {
        // The submitter gets the application context, while both toasts below use the given
        // context.
        val result = onCommentSubmit(
            context.applicationContext,
            request,
            images,
            segments,
        )
        when (result) {
            is ApiResult.Success -> {
                // On success, mentions close first, then the pending request is cleared, then the
                // caller is notified.
                onMentionDismiss()
                commentRequest.value = null
                onCommentSubmitted()
                Toast
                    .makeText(context, "Comment submitted", Toast.LENGTH_SHORT)
                    .show()
            }
            is ApiResult.Error -> {
                Toast
                    .makeText(context, result.error.toDetailMessage(), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    } finally {
        // This also runs when the submitter throws or the coroutine is cancelled.
        isCommentSubmitting.value = false
    }
}
