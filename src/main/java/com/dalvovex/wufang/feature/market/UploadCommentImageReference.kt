package com.dalvovex.wufang.feature.market

import android.content.Context
import android.net.Uri
import com.dalvovex.wufang.core.network.ApiResult

/**
 * Arity 3 counts the Continuation every suspend function takes, and the signature string must
 * match uploadCommentImage's descriptor exactly.
 */
internal class UploadCommentImageReference(
    receiver: Any?
) : kotlin.jvm.internal.FunctionReferenceImpl(
    3,
    receiver,
    CoinDetailViewModel::class.java,
    "uploadCommentImage",
    "uploadCommentImage(Landroid/content/Context;Landroid/net/Uri;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0
), suspend (Context, Uri) -> ApiResult<String> {
    override suspend fun invoke(context: Context, uri: Uri): ApiResult<String> = (receiver as CoinDetailViewModel).uploadCommentImage(context, uri)
}
