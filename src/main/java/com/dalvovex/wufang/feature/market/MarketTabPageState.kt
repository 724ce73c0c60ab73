/*
 * Picks one of four page bodies from a UiState, in a fixed order: error first, then loading, then
 * emptiness, and only then the caller's content. A Success whose data has no content but carries
 * an error message counts as an error, so a failed first load shows the retry view instead of the
 * loading view.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.PageEmptyContent
import com.dalvovex.wufang.core.designsystem.component.PageErrorContent
import com.dalvovex.wufang.core.designsystem.component.PageLoadingContent
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.bean.UiState

/**
 * Shows a Market page's loading, error (with retry), empty or content state. A page whose state
 * already has content keeps showing it while it reloads or after a failed refresh.
 */
@Composable
internal fun <S : BaseUiState> MarketTabPageState(
    uiState: UiState<S>,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    isEmpty: (S) -> Boolean = { !it.hasContent },
    content: @Composable (S) -> Unit,
) {
    val data = (uiState as? UiState.Success<S>)?.data
    val errorText = when {
        // An Error state with no message of its own falls back to the load_failed string resource.
        uiState is UiState.Error -> uiState.errorMessage?.asString() ?: stringResource(R.string.load_failed)
        data != null && !data.hasContent -> data.errorMessage?.asString()
        else -> null
    }
    when {
        errorText != null -> PageErrorContent(message = errorText, onRetry = onRetry, modifier = modifier)
        // Any state that is neither Success nor Error has no data and also lands here.
        data == null || (data.isLoading && !data.hasContent) ->
            PageLoadingContent(message = stringResource(R.string.loading), modifier = modifier)
        isEmpty(data) -> PageEmptyContent(message = stringResource(R.string.no_data), modifier = modifier)
        else -> content(data)
    }
}
