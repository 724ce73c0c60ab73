/*
 * Four-state result of an asynchronous load; Loading and Empty are singletons typed Nothing so
 * they fit any AsyncUiState<T>.
 */
package com.dalvovex.wufang.core.model

sealed interface AsyncUiState<out T> {
    data object Loading : AsyncUiState<Nothing>

    data class Success<T>(val data: T) : AsyncUiState<T>

    data object Empty : AsyncUiState<Nothing>

    data class Error(
        val message: UiText,
        val cause: Throwable? = null,
    ) : AsyncUiState<Nothing>
}
