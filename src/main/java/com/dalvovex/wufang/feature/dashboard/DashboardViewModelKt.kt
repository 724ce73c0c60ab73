/*
 * Holds the dashboard icon background colours and turns network errors into user-facing text.
 * Error kinds that carry a message show it as dynamic text. When there is no message, a string
 * resource for that error kind is used, and the unknown-error string is the fallback.
 */
@file:JvmName("DashboardViewModelKt")

package com.dalvovex.wufang.feature.dashboard

import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.NetworkError

private val OrangeAccent = Color(0xFFFF6B1A)
internal val IconBgDefault = Color(0xFF1A1A1D)
/**
 * Hot cards share the orange accent.
 */
internal val IconBgHot = OrangeAccent

internal fun NetworkError.toUserMessage(): UiText = when (this) {
    is NetworkError.Business -> message?.let { UiText.Dynamic(it) } ?: UiText.Resource(R.string.error_unknown)
    is NetworkError.NoConnection -> UiText.Resource(R.string.error_no_connection)
    is NetworkError.Timeout -> UiText.Resource(R.string.error_timeout)
    is NetworkError.Http -> message?.let { UiText.Dynamic(it) } ?: UiText.Resource(R.string.error_http)
    is NetworkError.Serialization -> message?.let { UiText.Dynamic(it) } ?: UiText.Resource(R.string.error_serialization)
    is NetworkError.Unknown -> message?.let { UiText.Dynamic(it) } ?: UiText.Resource(R.string.error_unknown)
    else -> UiText.Resource(R.string.error_unknown)
}
