/*
 * Exposes the view model's image upload as a suspend function of a context and a URI, returning an
 * ApiResult that carries a string.
 */
package com.dalvovex.wufang.feature.market.rating

import android.content.Context
import android.net.Uri
import com.dalvovex.wufang.core.network.ApiResult

internal class RatingDetailUploadCommentImageRef(
    private val owner: RatingDetailViewModel,
) : suspend (Context, Uri) -> ApiResult<String> {
    override suspend fun invoke(context: Context, uri: Uri): ApiResult<String> =
        owner.uploadCommentImage(context, uri)
}
