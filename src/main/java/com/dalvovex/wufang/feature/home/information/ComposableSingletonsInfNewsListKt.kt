/*
 * Caches a single composable lambda whose receiver is LazyItemScope, so it can be passed directly
 * as lazy-list item content.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsInfNewsListKt {
    /**
     * The height modifier, not the divider's thickness, is what gives the item its 16dp of
     * vertical space.
     */
    val lambdaNeg1305291490: @Composable LazyItemScope.() -> Unit = {
        // Transparent 16dp spacer between list items.
        HorizontalDivider(
            modifier = Modifier.height(16.dp),
            color = Color.Transparent,
        )
    }
}
