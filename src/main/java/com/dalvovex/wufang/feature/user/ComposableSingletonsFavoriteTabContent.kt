package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by FavoriteTabContent.
object ComposableSingletonsFavoriteTabContent {
    /**
     * Adds a 12dp gap as a lazy list item. The Compose compiler keeps the literal as one shared
     * composable lambda; a composableLambdaInstance around it would make the runtime call that
     * lambda as a plain one and fail.
     */
    internal val `lambda$-1745826080`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(12.dp))
    }
}
