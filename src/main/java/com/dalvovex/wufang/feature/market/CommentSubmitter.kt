/*
 * Adapts the view model's comment submission into one suspend function, handing over context,
 * request, image strings and segments and returning its ApiResult.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment

private class CommentSubmitter(
    private val viewModel: ExchangeDetailViewModel
) : suspend (Context, DetailWebCommentRequest, List<String>, List<Segment>) -> ApiResult<Unit> {
    /**
     * Nothing is checked or reordered here; the view model receives the arguments exactly as
     * given.
     */
    override suspend operator fun invoke(
        context: Context,
        request: DetailWebCommentRequest,
        images: List<String>,
        segments: List<Segment>
    ): ApiResult<Unit> = viewModel.submitComment(context, request, images, segments)
}
