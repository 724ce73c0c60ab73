/*
 * Connects the address-monitor page to a view model that Hilt supplies unless the caller passes
 * one, and routes the page's back action to onBack.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

@Composable
fun AddressMonitorRoute(
    onBack: () -> Unit,
    viewModel: AddressMonitorViewModel = hiltViewModel(),
) {
    // The view model also serves as pageList, and each item callback passes its arguments
    // unchanged to the matching view-model method.
    AddressMonitorPage(
        pageList = viewModel,
        onBackClick = onBack,
        onCreateItem = { item -> viewModel.createMonitor(item) },
        onUpdateItem = { item -> viewModel.updateMonitor(item) },
        onToggleItem = { id, enabled -> viewModel.toggleMonitor(id, enabled) },
        onDeleteItem = { id -> viewModel.deleteMonitor(id) },
    )
}
