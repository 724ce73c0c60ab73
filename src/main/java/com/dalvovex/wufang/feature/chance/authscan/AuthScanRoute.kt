package com.dalvovex.wufang.feature.chance.authscan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun AuthScanRoute(viewModel: AuthScanViewModel = hiltViewModel()) {
    // Collection pauses while the lifecycle is below STARTED, so no UI state is gathered in the
    // background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // onStartScan calls scanAuth with no argument; onScanEvm passes its value through.
    AuthScanPage(
        uiState = uiState,
        onInputChange = viewModel::updateScanInput,
        onDismissChainSelector = viewModel::setShowChainSelector,
        onSelectChain = viewModel::selectChain,
        onStartScan = { viewModel.scanAuth() },
        onScanEvm = { viewModel.scanAuth(it) },
        onCloseResult = viewModel::closeResult,
        onFilterChange = viewModel::setFilterLevel,
        onRevoke = viewModel::revokeAuth,
        onDismissToast = viewModel::clearToast
    )
}
