/*
 * Adapts a receiver into a suspending function that submits a comment through the view model. It
 * forwards the context, request, image list and segment list unchanged and returns their
 * ApiResult.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver must be a WalletDetailViewModel, because any other object makes the cast in invoke
 * throw when the function is called.
 */
internal class WalletDetailSubmitCommentRef(private val receiver: Any) :
    suspend (Context, DetailWebCommentRequest, List<String>, List<Segment>) -> ApiResult<Unit> {
    override suspend fun invoke(
        context: Context,
        request: DetailWebCommentRequest,
        images: List<String>,
        segments: List<Segment>,
    ): ApiResult<Unit> =
        (receiver as WalletDetailViewModel).submitComment(context, request, images, segments)
}
