/*
 * Route entry that takes a Hilt-provided view model by default and passes it to the detail page.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

@Composable
fun ContractDetailRoute(
    viewModel: ContractDataDetailViewModel = hiltViewModel()
) {
    ContractDataDetailPage(viewModel = viewModel)
}
