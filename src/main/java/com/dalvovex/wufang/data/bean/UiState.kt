/*
 * Screen result is Loading, Success with data, or Error. The covariant T lets Loading and Error,
 * typed Nothing, stand for any UiState<T>.
 */
package com.dalvovex.wufang.data.bean

import com.dalvovex.wufang.core.model.UiText

sealed interface UiState<out T> {
    data object Loading : UiState<Nothing>
    data class Success<T>(val data: T) : UiState<T>
    data class Error(val errorMessage: UiText? = null) : UiState<Nothing>
}
