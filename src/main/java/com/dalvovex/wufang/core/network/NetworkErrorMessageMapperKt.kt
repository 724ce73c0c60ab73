/*
 * Converts NetworkError into UI text and exceptions, and folds an ApiResult into AsyncUiState for
 * screens, with error results carrying both a message and a cause.
 */
@file:JvmName("NetworkErrorMessageMapperKt")

package com.dalvovex.wufang.core.network

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.AsyncUiState
import com.dalvovex.wufang.core.model.UiText

/**
 * Unauthorized and Business show the server message, or a fixed fallback when it is null or blank.
 */
fun NetworkError.asUiText(): UiText = when (this) {
    NetworkError.NoConnection -> UiText.Resource(R.string.error_no_connection)
    NetworkError.Timeout -> UiText.Resource(R.string.error_timeout)
    is NetworkError.Unauthorized -> UiText.Dynamic(
        value = message.orEmpty().ifBlank { "登录状态已失效，请重新登录" },
    )
    is NetworkError.Http -> UiText.Resource(R.string.error_http, listOf(code))
    is NetworkError.Business -> UiText.Dynamic(
        value = message.orEmpty().ifBlank { "操作失败" },
    )
    is NetworkError.Serialization -> UiText.Resource(R.string.error_serialization)
    is NetworkError.Unknown -> UiText.Resource(R.string.error_unknown)
}

fun NetworkError.asThrowable(): Throwable = NetworkException(this)

fun <T> ApiResult<T>.toAsyncUiState(isEmpty: (T) -> Boolean = { false }): AsyncUiState<T> = when (this) {
    is ApiResult.Success -> when {
        // Success maps to Empty only when the caller's isEmpty check matches; the default check
        // never does.
        isEmpty(data) -> AsyncUiState.Empty
        else -> AsyncUiState.Success(data)
    }
    is ApiResult.Error -> AsyncUiState.Error(
        message = error.asUiText(),
        cause = error.asThrowable(),
    )
}
