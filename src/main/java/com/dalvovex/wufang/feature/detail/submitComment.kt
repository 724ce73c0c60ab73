/*
 * Submits a comment through the injected submitter and updates the UI by result. On success it
 * dismisses mentions, clears the open request, refreshes the WebView comments and shows a toast.
 * On error it shows the mapped message.
 */
package com.dalvovex.wufang.feature.detail

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.network.ApiResult

suspend fun submitComment(
    onCommentSubmit: suspend (Context, DetailWebCommentRequest, List<String>, List<Segment>) -> ApiResult<Unit>,
    context: Context,
    submitRequest: DetailWebCommentRequest,
    images: List<String>,
    segments: List<Segment>,
    onMentionDismiss: () -> Unit,
    commentRequest: MutableState<DetailWebCommentRequest?>,
    webView: MutableState<DetailInnerWebView?>,
    isCommentSubmitting: MutableState<Boolean>,
) {
    try {
        // The submitter gets the application context, but the toasts below still use the caller's
        // context.
        val appContext = context.applicationContext
        when (val result = onCommentSubmit(appContext, submitRequest, images, segments)) {
            is ApiResult.Success -> {
                onMentionDismiss()
                commentRequest.value = null
                // A blank content id skips the WebView refresh. The refresh is also skipped when
                // no WebView is attached.
                if (submitRequest.contentId.isNotBlank()) {
                    webView.value?.notifyCommentListUpdate(submitRequest.contentId, submitRequest.contentType)
                }
                Toast.makeText(context, R.string.detail_comment_submitted, Toast.LENGTH_SHORT).show()
            }
            is ApiResult.Error -> {
                Toast.makeText(context, result.error.toDetailMessage(), Toast.LENGTH_SHORT).show()
            }
        }
    } finally {
        // Runs on success, on error and when an exception or cancellation is thrown, so the
        // submitting flag cannot stay set.
        isCommentSubmitting.value = false
    }
}
