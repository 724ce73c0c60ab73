package com.dalvovex.wufang.feature.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import com.dalvovex.wufang.core.designsystem.component.FirstLoadingContent

/**
 * Launch screen drawn over the app until the root state is ready. It shows the first-loading
 * animation on the page background and calls onReady once isReady turns true; the caller then
 * removes it.
 */
@Composable
fun DalvoVexLaunchScreen(
    isReady: Boolean,
    onReady: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val currentOnReady by rememberUpdatedState(onReady)
    LaunchedEffect(isReady) {
        if (isReady) {
            currentOnReady()
        }
    }
    FirstLoadingContent(modifier = modifier)
}
