/*
 * Adapts a receiver into a suspending function that uploads one image Uri through the view model
 * and returns an ApiResult carrying a String.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import android.net.Uri
import com.dalvovex.wufang.core.network.ApiResult
import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletDetailUploadCommentImageRef(private val receiver: Any) :
    suspend (Context, Uri) -> ApiResult<String> {
    override suspend fun invoke(p1: Context, p2: Uri): ApiResult<String> =
        (receiver as WalletDetailViewModel).uploadCommentImage(p1, p2)
}
