/*
 * Binds the contract-scan page to its view model: the route observes UI state and passes it, with
 * callbacks that forward each user action to a view-model method, to ContractScanPage.
 */
package com.dalvovex.wufang.feature.chance.contractscan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun ContractScanRoute(
    viewModel: ContractScanViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    // Keyed on the view model, these lambdas keep one identity across recompositions and are
    // rebuilt only when a different view model arrives.
    val onScanInputChange = remember(viewModel) { { input: String -> viewModel.updateScanInput(input) } }
    val onShowChainSelectorChange = remember(viewModel) { { show: Boolean -> viewModel.setShowChainSelector(show) } }
    val onChainSelect = remember(viewModel) { { option: ChainOption -> viewModel.selectChain(option) } }
    val onScan = remember(viewModel) { { viewModel.scanContract() } }
    // Unlike onScan, this forwards the given string to scanContract; the page wires it to its
    // example action.
    val onScanContract = remember(viewModel) { { it: String -> viewModel.scanContract(it) } }
    val onCloseResult = remember(viewModel) { { viewModel.closeResult() } }

    ContractScanPage(
        uiState = uiState,
        onUpdateScanInput = onScanInputChange,
        onShowChainSelector = onShowChainSelectorChange,
        onSelectChain = onChainSelect,
        onScanContract = onScan,
        onScanExample = onScanContract,
        onCloseResult = onCloseResult,
    )
}

/** The contract_scan destination. */
@Composable
fun ContractScanScreen() {
    // Relies on the default parameter, so hiltViewModel supplies the view model.
    ContractScanRoute()
}
