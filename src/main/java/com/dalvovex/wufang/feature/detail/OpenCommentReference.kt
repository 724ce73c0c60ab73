/*
 * Wraps openComment as a plain function of the comment request, so it can be passed around as a
 * single callback. Every call hands openComment the same captured token, navigation callback and
 * MutableState holders, so all calls share that state with whoever created the wrapper.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.runtime.MutableState

class OpenCommentReference(
    private val token: String,
    private val commentCount: MutableState<DetailWebCommentCount?>,
    private val pendingCommentRequest: MutableState<DetailWebCommentRequest?>,
    private val onNavigate: (String) -> Unit,
    private val pendingLoginCallback: MutableState<String?>,
    private val commentRequest: MutableState<DetailWebCommentRequest?>,
) : (DetailWebCommentRequest) -> Unit {
    override fun invoke(request: DetailWebCommentRequest) = openComment(
        request = request,
        token = token,
        commentCount = commentCount,
        pendingCommentRequest = pendingCommentRequest,
        onNavigate = onNavigate,
        pendingLoginCallback = pendingLoginCallback,
        commentRequest = commentRequest,
    )
}
