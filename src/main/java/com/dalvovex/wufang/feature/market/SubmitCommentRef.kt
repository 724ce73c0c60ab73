/*
 * Exposes submitComment as a suspend function value that accepts a nullable string list and a
 * nullable segment list.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment

private class SubmitCommentRef(
    private val receiver: WhaleDetailViewModel
) : suspend (Context, DetailWebCommentRequest, List<String>?, List<Segment>?) -> ApiResult<Unit> {
    /**
     * Null lists become empty lists through orEmpty, so the view model never gets null; a null
     * string list, for example, is submitted as a list of zero entries.
     */
    override suspend fun invoke(
        p1: Context,
        p2: DetailWebCommentRequest,
        p3: List<String>?,
        p4: List<Segment>?
    ): ApiResult<Unit> = receiver.submitComment(p1, p2, p3.orEmpty(), p4.orEmpty())
}
