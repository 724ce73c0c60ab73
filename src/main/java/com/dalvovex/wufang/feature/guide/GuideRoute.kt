/*
 * Binds the guide screen to its view model and navigation by collecting UI state lifecycle-aware
 * and passing remembered callbacks to GuideContent. Completing and skipping both call
 * completeGuide with the same home navigation action.
 */
package com.dalvovex.wufang.feature.guide

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.core.navigation.LocalNavController

@Composable
fun GuideRoute(
    modifier: Modifier = Modifier,
    viewModel: GuideViewModel = hiltViewModel(),
) {
    val controller = LocalNavController.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Rebuilt only when the controller changes, so GuideContent receives a stable lambda.
    val openHome = remember(controller) {
        {
            controller.navigate("home") {
                // Popping guide inclusively keeps Back from returning to it, and single top avoids
                // duplicate home entries.
                popUpTo("guide") {
                    inclusive = true
                }
                launchSingleTop = true
            }
        }
    }
    val onPageChanged = remember(viewModel) { viewModel::onPageChanged }
    val onComplete = remember(viewModel, openHome) { { viewModel.completeGuide(openHome) } }
    val onSkip = remember(viewModel, openHome) { { viewModel.completeGuide(openHome) } }

    GuideContent(
        state = state,
        onPageChanged = onPageChanged,
        onComplete = onComplete,
        onSkip = onSkip,
        modifier = modifier,
    )
}
