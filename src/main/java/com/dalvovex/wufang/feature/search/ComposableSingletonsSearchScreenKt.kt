/*
 * Keeps reusable composable lambdas for the search list and its rows: a full-width first-loading
 * indicator, an empty-result status card, and slots that render nothing. Because they live in an
 * object, each field is created once, and callers pass the same lambda instance on every use.
 */
package com.dalvovex.wufang.feature.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.FirstLoadingContent

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsSearchScreenKt {
    internal val firstLoadingItem: @Composable LazyItemScope.() -> Unit = {
        FirstLoadingContent(modifier = Modifier.fillMaxWidth())
    }

    // List item that renders nothing.
    internal val emptyItem: @Composable LazyItemScope.() -> Unit = {}

    /**
     * The search_empty text is read through stringResource during composition, so it follows the
     * current resources.
     */
    internal val emptyStateItem: @Composable LazyItemScope.() -> Unit = {
        SearchStatusCard(stringResource(R.string.search_empty))
    }

    // Row content that renders nothing.
    internal val emptyRowContent: @Composable RowScope.() -> Unit = {}

    // Composable slot that renders nothing.
    internal val emptyComposable: @Composable () -> Unit = {}
}
