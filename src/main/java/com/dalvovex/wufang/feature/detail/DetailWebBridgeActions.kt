/*
 * Groups the function values that supply a token and login state and receive navigation, login,
 * sharing, comment, media and AI events, so a caller passes one value instead of many lambdas.
 */
package com.dalvovex.wufang.feature.detail

import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto

/**
 * Only the first four parameters must be given; omitted handlers ignore their arguments and an
 * omitted isLoginProvider returns false.
 */
data class DetailWebBridgeActions(
    val tokenProvider: () -> String?,
    val onNavigate: (String) -> Unit,
    val onLogin: (String?) -> Unit,
    val onShareInfo: (ExchangeRecommendDto) -> Unit,
    val isLoginProvider: () -> Boolean = { false },
    val onGetShareData: (String, String) -> Unit = { _, _ -> },
    val onMore: () -> Unit = {},
    val onShare: () -> Unit = {},
    val onGoBack: () -> Unit = {},
    val onComment: (DetailWebCommentRequest) -> Unit = {},
    val onCommentCount: (DetailWebCommentCount) -> Unit = {},
    val onFeedback: (String) -> Unit = {},
    val onPreviewImage: (String) -> Unit = {},
    val onSetFullVideoDirection: (String) -> Unit = {},
    val onShowActionSheet: (String) -> Unit = {},
    val onAskAi: (DetailAskAiRequest) -> Unit = {},
    val onAiQuotaChanged: (Int, Int) -> Unit = { _, _ -> },
)
