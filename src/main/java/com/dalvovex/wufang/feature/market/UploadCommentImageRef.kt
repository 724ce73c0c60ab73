/*
 * Exposes uploadCommentImage as a suspend function value that takes a Context and a Uri and
 * returns an ApiResult holding a String.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import android.net.Uri

import com.dalvovex.wufang.core.network.ApiResult

private class UploadCommentImageRef(
    private val receiver: WhaleDetailViewModel
) : suspend (Context, Uri) -> ApiResult<String> {
    override suspend fun invoke(p1: Context, p2: Uri): ApiResult<String> =
        receiver.uploadCommentImage(p1, p2)
}
