/*
 * Draws the bottom row of a paged list. LoadMoreFooter chooses what to show from a LoadMoreState
 * inside a full-width padded box. DefaultPaginatedListFooter maps a PaginatedListFooterState onto
 * those states and then calls LoadMoreFooter, so both footer models look the same.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * List footer for appending pages: a spinner while loading, a retry button after a failure and a
 * note once everything is loaded.
 */
@Composable
fun LoadMoreFooter(
    state: LoadMoreState,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The when covers every LoadMoreState subtype without an else. Success draws nothing, but
        // the 16 dp padding above and below still leaves the footer about 32 dp tall.
        when (state) {
            is LoadMoreState.Loading -> CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = DalvovexColor.colors.text3,
                strokeWidth = 2.dp,
            )

            is LoadMoreState.Failed -> Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = stringResource(R.string.load_more_failed),
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.mix12R,
                )
                // Only the button calls onRetry; the message next to it cannot be clicked.
                TextButton(onClick = onRetry, content = lambda_1623473248)
            }

            is LoadMoreState.AllLoaded -> Text(
                text = stringResource(R.string.load_more_all_loaded),
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.mix12R,
            )

            is LoadMoreState.Success -> Unit
        }
    }
}

/**
 * Footer of a paginated list driven by [PaginatedListFooterState]; Failed and RefreshFailed offer
 * a retry.
 */
@Composable
fun LazyItemScope.DefaultPaginatedListFooter(
    state: PaginatedListFooterState,
    onRetryClick: () -> Unit,
) {
    // Refreshing and Loading both map to the spinner, and RefreshFailed and Failed both map to the
    // retry row. The error each failed state carries is not passed on.
    val loadMoreState = when (state) {
        PaginatedListFooterState.Loading, PaginatedListFooterState.Refreshing -> LoadMoreState.Loading
        is PaginatedListFooterState.Failed, is PaginatedListFooterState.RefreshFailed -> LoadMoreState.Failed()
        PaginatedListFooterState.NoMore -> LoadMoreState.AllLoaded
        PaginatedListFooterState.Idle -> LoadMoreState.Success
    }
    // fillParentMaxWidth exists only in LazyItemScope, which is why this footer is an extension
    // that can be called only from a lazy list item.
    LoadMoreFooter(state = loadMoreState, onRetry = onRetryClick, modifier = Modifier.fillParentMaxWidth())
}
