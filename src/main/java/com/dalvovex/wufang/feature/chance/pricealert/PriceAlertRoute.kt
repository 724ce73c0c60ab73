/*
 * Wires the alert page to a Hilt-provided view model and forwards toggle, save and delete actions
 * to it.
 */
package com.dalvovex.wufang.feature.chance.pricealert

import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

@Composable
fun PriceAlertRoute(
    onBack: () -> Unit,
    model: PriceAlertViewModel = hiltViewModel()
) {
    // These arguments are passed by position, so their order must match PriceAlertPage's parameter
    // order.
    PriceAlertPage(
        model,
        onBack,
        { id, isOn -> model.toggleAlertStatus(id, isOn) },
        { item -> model.saveAlert(item) },
        { id -> model.deleteAlert(id) }
    )
}
