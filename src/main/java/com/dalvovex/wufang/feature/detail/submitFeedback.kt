/*
 * Submits feedback with its type, text, mobile number, attachments and the loaded page's remote
 * URL. On success it closes the more sheet and shows a toast. On error it shows the mapped
 * message. The submitting flag is cleared in every case.
 */
package com.dalvovex.wufang.feature.detail

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.network.ApiResult

suspend fun submitFeedback(
    onFeedbackSubmit: suspend (Int, String, String, List<String>, String) -> ApiResult<Unit>,
    feedbackType: Int,
    feedbackContent: String,
    userMobile: String,
    attachments: List<String>,
    successState: DetailUiState.Success?,
    context: Context,
    showMoreSheet: MutableState<Boolean>,
    isFeedbackSubmitting: MutableState<Boolean>,
) {
    try {
        // When there is no success state, or its URL is null, an empty string is sent.
        val remoteUrl = successState?.remoteUrl.orEmpty()
        when (val result = onFeedbackSubmit(feedbackType, feedbackContent, userMobile, attachments, remoteUrl)) {
            is ApiResult.Success -> {
                showMoreSheet.value = false
                Toast.makeText(context, R.string.detail_more_feedback_submitted, Toast.LENGTH_SHORT).show()
            }
            is ApiResult.Error -> {
                Toast.makeText(context, result.error.toDetailMessage(), Toast.LENGTH_SHORT).show()
            }
        }
    } finally {
        isFeedbackSubmitting.value = false
    }
}
