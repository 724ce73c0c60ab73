/*
 * Models the tag detail screen as loading, a loaded TagDetail, or an error.
 */
package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.TagDetail

sealed interface TagDetailUiState {
    data object Loading : TagDetailUiState
    data class Success(val detail: TagDetail) : TagDetailUiState
    data object Error : TagDetailUiState
}
