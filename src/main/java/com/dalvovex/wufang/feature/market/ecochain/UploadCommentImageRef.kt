package com.dalvovex.wufang.feature.market.ecochain

import android.content.Context
import android.net.Uri
import com.dalvovex.wufang.core.network.ApiResult
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to the suspending ChainDetailViewModel.uploadCommentImage.
// Arity 3 = 2 declared args + the trailing Continuation.
private class UploadCommentImageRef(private val receiver: ChainDetailViewModel) : suspend (Context, Uri) -> ApiResult<String> {
    /**
     * Suspends for as long as uploadCommentImage does and returns its ApiResult<String> unchanged.
     * Anything it throws reaches the caller.
     */
    override suspend fun invoke(p1: Context, p2: Uri): ApiResult<String> =
        (receiver as ChainDetailViewModel).uploadCommentImage(p1, p2)
}
