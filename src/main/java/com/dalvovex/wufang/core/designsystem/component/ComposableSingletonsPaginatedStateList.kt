/*
 * Holds six reusable lazy-list footer lambdas. Each passes its footer state and retry callback
 * straight to DefaultPaginatedListFooter, so all six render the same and differ only as separate
 * instances.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Here "it" is an explicitly named parameter, not the implicit one. It carries the footer state.
 */
internal val lambda_neg714984376: @Composable LazyItemScope.(PaginatedListFooterState, onRetryClick: () -> Unit) -> Unit = { it, onRetryClick ->
    DefaultPaginatedListFooter(state = it, onRetryClick = onRetryClick)
}

internal val lambda_neg862971835: @Composable LazyItemScope.(PaginatedListFooterState, onRetryClick: () -> Unit) -> Unit = { it, onRetryClick ->
    DefaultPaginatedListFooter(state = it, onRetryClick = onRetryClick)
}

internal val lambda_1167759747: @Composable LazyItemScope.(PaginatedListFooterState, onRetryClick: () -> Unit) -> Unit = { it, onRetryClick ->
    DefaultPaginatedListFooter(state = it, onRetryClick = onRetryClick)
}

internal val lambda_1950149441: @Composable LazyItemScope.(PaginatedListFooterState, onRetryClick: () -> Unit) -> Unit = { it, onRetryClick ->
    DefaultPaginatedListFooter(state = it, onRetryClick = onRetryClick)
}

internal val lambda_1634896001: @Composable LazyItemScope.(PaginatedListFooterState, onRetryClick: () -> Unit) -> Unit = { it, onRetryClick ->
    DefaultPaginatedListFooter(state = it, onRetryClick = onRetryClick)
}

/**
 * The body matches the others. The LazyItemScope receiver means callers can invoke it only inside
 * a lazy list item.
 */
internal val lambda_450611655: @Composable LazyItemScope.(PaginatedListFooterState, onRetryClick: () -> Unit) -> Unit = { it, onRetryClick ->
    DefaultPaginatedListFooter(state = it, onRetryClick = onRetryClick)
}
