/*
 * Holds two composable lambdas as top-level values: one draws TgeOverviewCard for the overview
 * data it is given, the other draws TgeEmptyState as a lazy list item.
 */
package com.dalvovex.wufang.feature.chance.tgeunlock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Composable lambdas for TGE Unlock Detail. */
@Suppress("UndocumentedPublicClass", "FunctionName", "MatchingStructDeclaration")
internal val overviewKey: @Composable (TgeUnlockOverviewData) -> Unit =
    { overview -> TgeOverviewCard(overview) }

@Suppress("UndocumentedPublicClass", "FunctionName", "MatchingStructDeclaration")
internal val emptyStateModuleKey: @Composable LazyItemScope.() -> Unit =
    { TgeEmptyState() }
