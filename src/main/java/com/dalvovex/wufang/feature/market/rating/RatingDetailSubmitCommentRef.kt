/*
 * Exposes the view model's submitComment as a suspend function taking a context, a request, image
 * strings and segments, and returns its ApiResult unchanged. Its type matches the onCommentSubmit
 * parameter of submitCommentAndNotify, which passes it the application context.
 */
package com.dalvovex.wufang.feature.market.rating

import android.content.Context
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment

internal class RatingDetailSubmitCommentRef(
    private val owner: RatingDetailViewModel,
) : suspend (Context, DetailWebCommentRequest, List<String>, List<Segment>) -> ApiResult<Unit> {
    override suspend fun invoke(
        context: Context,
        request: DetailWebCommentRequest,
        images: List<String>,
        segments: List<Segment>,
    ): ApiResult<Unit> = owner.submitComment(context, request, images, segments)
}
