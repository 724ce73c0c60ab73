/*
 * Keeps composable lambdas as top-level values, so each is built once and the same instance is
 * reused wherever it is passed.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Accepts any single argument, ignores it and emits nothing.
 */
internal val lambda_1851215888 = @Composable { _: Any? -> }

internal val lambda_neg415352588 = @Composable { _: Any? -> }

/**
 * An empty lazy-list item at least 280 dp tall. heightIn sets no maximum.
 */
internal val lambda_1130090002: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.heightIn(min = 280.dp))
}
