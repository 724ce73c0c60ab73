/*
 * Holds one shared no-op column content lambda that takes a scroll state.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Ignores the scroll state.
 */
internal val lambda_neg35907443: @Composable ColumnScope.(ScrollState) -> Unit = { _ -> }
