package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.component.rememberVerticalScrollLinkConnection
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.remote.dto.ReportItemDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeItemDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeLatestReportDto
import kotlinx.coroutines.flow.Flow

/**
 * Both pages use this inset so report rows and theme cards line up.
 */
private val ReportListHorizontalPadding = 10.dp

/**
 * Paged report list for one category whose scrolling also drives the collapsible header.
 */
@Composable
private fun ReportContentPage(
    category: String,
    reportListState: DalvoVexPagingListState<ReportItemDto>,
    onRefreshStateChange: (String, Boolean) -> Unit,
    parentScrollState: CollapsibleHeaderState,
    listState: LazyListState,
    onReportClick: (ReportItemDto) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same listState drives both the column and the scroll link, so the collapsible header
    // follows this list's own position. Rows not yet loaded get keys from category and index,
    // because lazy list keys must be unique and a duplicate throws.
    DalvoVexPagingLazyColumn(
        state = reportListState,
        modifier = modifier.nestedScroll(
            connection = rememberVerticalScrollLinkConnection(parentScrollState, listState)
        ),
        listState = listState,
        key = { index, item -> item?.let { listItemKey(it, category, index) } ?: "$category-report-placeholder-$index" },
        loadingText = stringResource(R.string.loading),
        emptyText = stringResource(R.string.report_empty),
        errorText = stringResource(R.string.load_failed),
        onRefresh = { isPullRefresh -> onRefreshStateChange(category, isPullRefresh) },
        headerContent = {
            item(key = "report_list_top_space") { Spacer(Modifier.height(10.dp)) }
        }
    ) {
        // Only the item is used. The header spacer supplies the top gap, so each row pads only its
        // bottom.
        _, item, _ ->
        ReportListRow(
            dto = item,
            onClick = { onReportClick(item) },
            modifier = Modifier
                .padding(horizontal = ReportListHorizontalPadding)
                .padding(bottom = 10.dp)
        )
    }
}

/**
 * Theme version of the report page. Subscription state and callbacks go to each card unchanged.
 */
@Composable
private fun ReportThemeContentPage(
    category: String,
    themeListState: DalvoVexPagingListState<ReportThemeItemDto>,
    onRefreshStateChange: (String, Boolean) -> Unit,
    parentScrollState: CollapsibleHeaderState,
    listState: LazyListState,
    onThemeClick: (ReportThemeItemDto) -> Unit,
    onReportClick: (ReportThemeLatestReportDto) -> Unit,
    observeSubscription: (String) -> Flow<Boolean>,
    subscriptionMutatingIds: Set<String>,
    onSubscriptionClick: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The refresh callback passes the category along, so the caller can track refresh state for
    // each page separately.
    DalvoVexPagingLazyColumn(
        state = themeListState,
        modifier = modifier.nestedScroll(
            connection = rememberVerticalScrollLinkConnection(parentScrollState, listState)
        ),
        listState = listState,
        key = { index, item -> item?.let { listItemKey(it, category, index) } ?: "$category-theme-placeholder-$index" },
        loadingText = stringResource(R.string.loading),
        emptyText = stringResource(R.string.no_data),
        errorText = stringResource(R.string.load_failed),
        onRefresh = { isPullRefresh -> onRefreshStateChange(category, isPullRefresh) },
        headerContent = {
            item(key = "report_theme_top_space") { Spacer(Modifier.height(10.dp)) }
        }
    ) {
        _, item, _ ->
        ReportThemeCard(
            dto = item,
            onClick = { onThemeClick(item) },
            onReportClick = onReportClick,
            observeSubscription = observeSubscription,
            subscriptionMutatingIds = subscriptionMutatingIds,
            onSubscriptionClick = onSubscriptionClick,
            modifier = Modifier
                .padding(horizontal = ReportListHorizontalPadding)
                .padding(bottom = 12.dp)
        )
    }
}
