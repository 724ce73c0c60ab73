/*
 * Binds the auth scan page to its Hilt-provided view model, turning the view model's state flow
 * into Compose state and passing its methods down as event callbacks.
 */
package com.dalvovex.wufang.feature.chance.authscan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun AuthScanRoute(viewModel: AuthScanViewModel = hiltViewModel()) {
    // Collection stops while the lifecycle is below started, so the page only receives state
    // updates while visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    AuthScanPage(
        uiState = uiState,
        onUpdateScanInput = viewModel::updateScanInput,
        onShowChainSelector = viewModel::setShowChainSelector,
        onSelectChain = viewModel::selectChain,
        onScanAuth = { viewModel.scanAuth() },
        onScanExample = { viewModel.scanAuth(it) },
        onCloseResult = viewModel::closeResult,
        onFilterChanged = viewModel::setFilterLevel,
        onRevokeAuth = viewModel::revokeAuth,
        onClearToast = viewModel::clearToast
    )
}

/** The auth_scan destination. */
@Composable
fun AuthScanScreen() {
    AuthScanRoute()
}
