/*
 * Holds three composable lambdas as object fields, so lazy lists that use them reuse one instance
 * each rather than building new lambdas.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared list items used by the detail pages' lazy lists
internal object ComposableSingletonsDetailCommonKt {

    /**
     * Emits only a 32.dp-tall spacer, adding vertical space as its own list item.
     */
    val lambda1614827443: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(32.dp))
    }

    val lambda233667156: @Composable LazyItemScope.() -> Unit = {
        RelatedSection()
    }

    val lambda1147493131: @Composable LazyItemScope.() -> Unit = {
        AIAnalysisSection()
    }
}
