package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by FavoriteTabContent.
object ComposableSingletonsFavoriteTabContent {
    /**
     * Adds a 12dp gap as a lazy list item. The key matches the name suffix and must stay unique.
     * Tracking is off because nothing is captured.
     */
    internal val `lambda$-1745826080` = composableLambdaInstance(
        key = -1745826080,
        tracked = false
    ) @Composable { _: LazyItemScope ->
        Spacer(Modifier.height(12.dp))
    } as @Composable LazyItemScope.() -> Unit
}
