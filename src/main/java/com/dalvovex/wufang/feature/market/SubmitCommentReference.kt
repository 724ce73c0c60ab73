/*
 * Suspending function that hands a context, a comment request, image URLs and segments to the view
 * model's submitComment and returns its ApiResult.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment
import kotlin.Unit

internal class SubmitCommentReference(
    private val receiver: Any?
) : suspend (Context, DetailWebCommentRequest, List<String>, List<Segment>) -> ApiResult<Unit> {
    /**
     * The cast runs on each call, so a wrong receiver fails here rather than at construction.
     */
    override suspend fun invoke(context: Context, request: DetailWebCommentRequest, imageUrls: List<String>, segments: List<Segment>): ApiResult<Unit> = (receiver as CoinDetailViewModel).submitComment(context, request, imageUrls, segments)
}
