/*
 * Screen entry point that takes the Hilt-provided view model by default and passes it to the
 * content, along with the search callback and modifier.
 */
package com.dalvovex.wufang.feature.chance.tgeunlock

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

@Composable
fun TgeUnlockDetailRoute(
    onSearch: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: TgeUnlockDetailViewModel = hiltViewModel(),
) {
    TgeUnlockDetailContent(
        viewModel = viewModel,
        onSearchClick = onSearch,
        modifier = modifier,
    )
}
