/*
 * Draws the TGE unlock list page: a toolbar with a search action, then a paged list whose sticky
 * header carries tab and sort chips and whose rows navigate on tap. Tab, sort type and sort
 * direction come from three separate view model flows. Taps go back through selector callbacks
 * remembered per view model, and the chips show whatever those flows emit next. A row with an id
 * opens the project unlock route; otherwise the item's url, if any, opens the generic detail
 * route. The overview card shows 30-day totals and counts, and the empty state shows a no-data
 * message.
 */
package com.dalvovex.wufang.feature.chance.tgeunlock

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPageList
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.feature.component.DalvoVexToolBar

/**
 * TGE unlocks: the 30-day overview card, the upcoming/past/all tabs with their counts, the sort
 * row (a second tap on the same sort flips the order), then the paged list. A row opens the
 * project's unlock detail.
 */
@Composable
fun TgeUnlockDetailContent(
    viewModel: TgeUnlockDetailViewModel,
    onSearchClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The nav controller from the composition local serves both the toolbar's back action and each
    // row's navigation.
    val navController = LocalNavController.current
    // Each flow is collected with the lifecycle. A new tab, sort type or direction recomposes the
    // sticky chips.
    val tab by viewModel.tabFilter.collectAsStateWithLifecycle()
    val sortType by viewModel.sortType.collectAsStateWithLifecycle()
    val sortAsc by viewModel.sortAsc.collectAsStateWithLifecycle()
    // Remembered per view model, so the chip onClick lambdas keep stable targets across
    // recompositions.
    val selectTab = remember(viewModel) { TgeTabSelector(viewModel) }
    val selectSort = remember(viewModel) { TgeSortSelector(viewModel) }
    val colors = DalvovexColor.colors

    Column(modifier.fillMaxSize().background(colors.bg)) {
        // Back pops the nav back stack directly; this screen takes no back callback from its
        // caller.
        DalvoVexToolBar(
            title = stringResource(R.string.tge_unlock_title),
            onBackClick = { navController.popBackStack() },
            actionContent = {
                Text(
                    text = stringResource(R.string.tge_unlock_search),
                    style = DalvovexTypography.mix12R,
                    color = colors.text2,
                    modifier = Modifier.clickable(onClick = onSearchClick).padding(8.dp),
                )
            },
        )
        // weight(1f) gives the list all height under the toolbar. The view model acts as the
        // contract that supplies and pages the list.
        DalvoVexPageList(
            contract = viewModel,
            modifier = Modifier.weight(1f),
            header = overviewKey,
            sticky = {
                stickyHeader(key = "tge_tabs") {
                    // Tabs and sort chips share one sticky header, so they stay pinned together.
                    // The solid background hides rows that scroll beneath.
                    Column(Modifier.fillMaxWidth().background(colors.bg).padding(horizontal = 16.dp, vertical = 8.dp)) {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The tab order on screen is fixed here as upcoming, past, all. A chip
                            // is selected only when it equals the collected tab.
                            TgeUnlockChip(stringResource(R.string.tge_unlock_tab_upcoming), tab == TgeTabType.UPCOMING) { selectTab(TgeTabType.UPCOMING) }
                            TgeUnlockChip(stringResource(R.string.tge_unlock_tab_past), tab == TgeTabType.PAST) { selectTab(TgeTabType.PAST) }
                            TgeUnlockChip(stringResource(R.string.tge_unlock_tab_all), tab == TgeTabType.ALL) { selectTab(TgeTabType.ALL) }
                        }
                        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Worked out once for the row; only the selected sort chip gets the
                            // arrow.
                            val arrow = if (sortAsc) " ↑" else " ↓"
                            // One chip per sort entry. The when has no else branch, so a new sort
                            // type needs a label branch here before it compiles.
                            TgeSortType.entries.forEach { sort ->
                                val label = stringResource(
                                    when (sort) {
                                        TgeSortType.DATE -> R.string.tge_unlock_sort_date
                                        TgeSortType.MCAP -> R.string.tge_unlock_sort_mcap
                                        TgeSortType.PCT -> R.string.tge_unlock_sort_pct
                                    }
                                )
                                // With sortType MCAP and sortAsc false, the MCAP chip reads its
                                // label plus " ↓" and is highlighted, while DATE and PCT show bare
                                // labels. A tap hands the sort to selectSort.
                                TgeUnlockChip(if (sort == sortType) label + arrow else label, sort == sortType) { selectSort(sort) }
                            }
                        }
                    }
                }
            },
        ) { list ->
            if (list.isEmpty()) {
                // An empty list becomes one keyed item holding the empty-state content instead of
                // zero rows.
                item(key = "tge_empty", content = emptyStateModuleKey)
            } else {
                // Rows are keyed by item.key, so keys must be unique within the list; a lazy list
                // rejects duplicate keys.
                items(list, key = { it.key }) { item ->
                    TgeUnlockRow(item) {
                        // A non-empty id opens the project unlock route with the id put straight
                        // into the path. Otherwise a url opens the detail route built by
                        // AppRoutes. With an empty id and a null url, the tap does nothing.
                        if (item.id.isNotEmpty()) navController.navigate("project_unlock_detail/${item.id}")
                        else item.url?.let { navController.navigate(AppRoutes.detail(it)) }
                    }
                }
            }
        }
    }
}

/**
 * Same chip look as the project unlock filters (brand tint when selected, surface2 otherwise) but
 * with 12dp horizontal padding. Clip comes before clickable, so the ripple stays rounded.
 */
@Composable
private fun TgeUnlockChip(text: String, selected: Boolean, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    Text(
        text = text,
        style = DalvovexTypography.mix12R,
        color = if (selected) colors.brand500 else colors.text2,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) colors.brand500.copy(alpha = 0.08f) else colors.surface2)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}

/**
 * The whole card is clickable. clickable sits after clip and background, so the press ripple keeps
 * the 12dp rounded shape.
 */
@Composable
private fun TgeUnlockRow(item: TgeUnlockDetailItem, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface1)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The logo is a 32dp image clipped to a circle.
        DalvoVexAsyncImage(model = item.logo, modifier = Modifier.size(32.dp).clip(CircleShape))
        Column(Modifier.weight(1f)) {
            // Symbol, then name, on one line, ending in an ellipsis when too long.
            Text("${item.symbol} ${item.name}", style = DalvovexTypography.cn14M, color = colors.text1, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Null parts are dropped before joining, so no separator is doubled. Date "05-01", a
            // null chain and token "ABC" give "05-01 · ABC".
            Text(
                listOfNotNull(item.unlockDate, item.chain, item.unlockToken).joinToString(" · "),
                style = DalvovexTypography.mix11R,
                color = colors.text3,
                maxLines = 1,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // A null unlock value shows as empty text, so the column keeps its two lines.
            Text(item.unlockValue.orEmpty(), style = DalvovexTypography.mix12M, color = colors.text1)
            // The countdown label takes precedence, then the percent, then empty text. Past items
            // are drawn in text3; upcoming ones use the up color.
            Text(
                item.countdownLabel ?: item.unlockPercent.orEmpty(),
                style = DalvovexTypography.mix11R,
                color = if (item.past) colors.text3 else colors.up,
            )
        }
    }
}

/** 30-day overview: the total value to unlock and its project count, the 7-day and largest single values. */
@Composable
internal fun TgeOverviewCard(overview: TgeUnlockOverviewData) {
    // Draws the 30-day summary: a big total with its project count, then three equal columns.
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surface1)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(stringResource(R.string.tge_unlock_30d_title), style = DalvovexTypography.mix12R, color = colors.text3)
        Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The total is a preformatted text from the overview; it gets the large number style.
            Text(overview.total30dMcapText, style = DalvovexTypography.number22, color = colors.text1)
            // The format gets the 30-day project count as its one argument.
            Text(stringResource(R.string.tge_unlock_projects_format, overview.total30dProjectCount), style = DalvovexTypography.mix12R, color = colors.text2)
        }
        Row(Modifier.fillMaxWidth()) {
            Column(Modifier.weight(1f)) {
                Text(overview.sevenDaysMcapText, style = DalvovexTypography.number16, color = colors.text1)
                Text(stringResource(R.string.tge_unlock_7d), style = DalvovexTypography.mix11R, color = colors.text3)
            }
            Column(Modifier.weight(1f)) {
                Text(overview.maxSingleMcapText, style = DalvovexTypography.number16, color = colors.text1)
                Text(stringResource(R.string.tge_unlock_max_single), style = DalvovexTypography.mix11R, color = colors.text3)
            }
            Column(Modifier.weight(1f)) {
                // The counts are joined as upcoming/past/all, so 3, 10 and 13 show "3/10/13", the
                // same order as the tab chips.
                Text("${overview.upcomingCount}/${overview.pastCount}/${overview.allCount}", style = DalvovexTypography.number16, color = colors.text1)
                Text(stringResource(R.string.tge_unlock_counts), style = DalvovexTypography.mix11R, color = colors.text3)
            }
        }
    }
}

@Composable
internal fun TgeEmptyState() {
    // Centered no-data text with 48dp of space above and below.
    Text(
        text = stringResource(R.string.no_data),
        style = DalvovexTypography.mix12R,
        color = DalvovexColor.colors.text3,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
    )
}
