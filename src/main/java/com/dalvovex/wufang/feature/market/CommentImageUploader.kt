/*
 * Adapts the view model's comment image upload into a suspend function of context and URI,
 * returning its ApiResult unchanged.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import android.net.Uri
import com.dalvovex.wufang.core.network.ApiResult

private class CommentImageUploader(
    private val viewModel: ExchangeDetailViewModel
) : suspend (Context, Uri) -> ApiResult<String> {
    override suspend operator fun invoke(context: Context, uri: Uri): ApiResult<String> =
        viewModel.uploadCommentImage(context, uri)
}
