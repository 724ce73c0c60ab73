package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by FollowTabContent.
object ComposableSingletonsFollowTabContent {
    /**
     * Adds a 12dp gap as a lazy list item and ignores the scope receiver. The key must stay
     * unique, and nothing here is captured.
     */
    internal val `lambda$-1213313853` = composableLambdaInstance(
        key = -1213313853,
        tracked = false
    ) @Composable { _: LazyItemScope ->
        Spacer(Modifier.height(12.dp))
    } as @Composable LazyItemScope.() -> Unit
}
