/*
 * Renders the generic hybrid page and forwards its view model's navigation requests to the current
 * nav controller, or to onBack for back requests.
 */
package com.dalvovex.wufang.feature.web.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.core.navigation.LocalNavController

@Composable
fun HybridWebRoute(
    onBack: () -> Unit,
    viewModel: GenericHybridWebViewModel = hiltViewModel()
) {
    val navController = LocalNavController.current
    // Collection restarts when the view model, controller or callback changes, and stops when the
    // route leaves composition.
    LaunchedEffect(viewModel, navController, onBack) {
        viewModel.navigation.collect { request ->
            when (request) {
                is NavigationRequest.Navigate -> navController.navigate(request.route)
                NavigationRequest.NavigateBack -> onBack()
            }
        }
    }
    HybridWebPage(viewModel)
}
