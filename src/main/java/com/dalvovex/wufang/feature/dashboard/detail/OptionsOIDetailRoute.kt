/*
 * Entry composable that gets the view model from Hilt by default and renders OptionsOIDetailPage
 * with it.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

@Composable
fun OptionsOIDetailRoute(
    model: OptionsOIDetailViewModel = hiltViewModel(),
) {
    OptionsOIDetailPage(viewModel = model)
}
