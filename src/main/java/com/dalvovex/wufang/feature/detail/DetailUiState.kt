/*
 * Models the detail screen as either a resolved URL paired with its remote URL, or a missing page.
 */
package com.dalvovex.wufang.feature.detail

interface DetailUiState {

    data class Success(
        val url: String,
        val remoteUrl: String
    ) : DetailUiState

    data object Missing : DetailUiState
}
