/*
 * Suspending function that passes a context and an image Uri to the view model's
 * uploadCommentImage and returns its ApiResult carrying a string.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import android.net.Uri
import com.dalvovex.wufang.core.network.ApiResult

internal class UploadCommentImageReference(
    private val receiver: Any?
) : suspend (Context, Uri) -> ApiResult<String> {
    override suspend fun invoke(context: Context, uri: Uri): ApiResult<String> = (receiver as CoinDetailViewModel).uploadCommentImage(context, uri)
}
