/*
 * Presents ChainDetailViewModel.submitComment as a suspend function value taking a context, a
 * request, an image list and segments. This matches the onCommentSubmit parameter type that
 * submitCommentRequest expects.
 */
package com.dalvovex.wufang.feature.market.ecochain

import android.content.Context
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to the suspending ChainDetailViewModel.submitComment.
// Arity 5 = 4 declared args + the trailing Continuation.
private class SubmitCommentRef(private val receiver: ChainDetailViewModel) : suspend (Context, DetailWebCommentRequest, List<String>, List<Segment>) -> ApiResult<Unit> {
    /**
     * Suspends until the view model's submit finishes and returns its ApiResult untouched, so
     * callers decide how to show success or error.
     */
    override suspend fun invoke(
        p1: Context,
        p2: DetailWebCommentRequest,
        p3: List<String>,
        p4: List<Segment>,
    ): ApiResult<Unit> = (receiver as ChainDetailViewModel).submitComment(p1, p2, p3, p4)
}
