/*
 * Draws the unlock schedule page of one project: a toolbar above a paged list whose sticky filter
 * row, rows and empty item are built here, with the view model acting as the list's paging
 * contract. Filter state flows one way: the chips read the view model's filterState, and each tap
 * goes back to the view model through callbacks remembered per view model instance. Each row shows
 * one unlock event with its date, optional countdown, amount, share, USD value, type and an
 * allocation legend. The hero, the stats grid and the empty view render a project overview and a
 * no-data message.
 */
package com.dalvovex.wufang.feature.chance.projectunlock

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPageList
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.DalvoVexToolBar

/**
 * Unlock schedule of one project (project_unlock_detail/{projectId}); the view model reads the id
 * from the route arguments.
 */
@Composable
fun ProjectUnlockRoute(
    projectId: String,
    onBack: () -> Unit,
    viewModel: ProjectUnlockViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED. Every chip in the sticky row reads
    // its selected look from this one state: selectedTab for the tab chips, and onlyCliff and
    // onlyLarge for the toggles.
    val filterState by viewModel.filterState.collectAsStateWithLifecycle()
    // Keyed on the view model, so the same callback object lives across recompositions and the
    // chip lambdas keep their identity. A different view model instance builds a new callback.
    val selectTab = remember(viewModel) { ProjectUnlockContentSelectTab(viewModel) }
    // The toggles are passed straight through as a chip's onClick, so they must be callable with
    // no arguments.
    val toggleOnlyCliff = remember(viewModel) { ProjectUnlockContentToggleOnlyCliff(viewModel) }
    val toggleOnlyLarge = remember(viewModel) { ProjectUnlockContentToggleOnlyLarge(viewModel) }
    val colors = DalvovexColor.colors

    // The Column fills the screen, so the list's weight below can take exactly the height left
    // under the toolbar.
    Column(Modifier.fillMaxSize().background(colors.bg)) {
        DalvoVexToolBar(title = stringResource(R.string.project_unlock_title), onBackClick = onBack)
        // weight(1f) gives the list all remaining height, so it scrolls inside the page instead of
        // measuring unbounded. The view model is passed as the contract that supplies the list and
        // its paging.
        DalvoVexPageList(
            contract = viewModel,
            modifier = Modifier.weight(1f),
            header = ComposableSingletonsProjectUnlockContentKt.lambda_1760082270,
            sticky = {
                stickyHeader(key = "project_unlock_filters_$projectId") {
                    // The solid background hides rows that scroll under the pinned header. The
                    // header key embeds projectId, so project 42 gets "project_unlock_filters_42".
                    Row(
                        modifier = Modifier.fillMaxWidth().background(colors.bg).padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // One chip per enum entry, in declaration order. The when below has no
                        // else branch, so a new tab entry will not compile until it gets a label
                        // here.
                        ProjectUnlockTab.entries.forEach { tab ->
                            val label = stringResource(
                                when (tab) {
                                    ProjectUnlockTab.ALL -> R.string.common_all
                                    ProjectUnlockTab.UPCOMING -> R.string.project_unlock_tab_upcoming
                                    ProjectUnlockTab.DONE -> R.string.project_unlock_tab_done
                                }
                            )
                            // A tab chip is highlighted only when it equals
                            // filterState.selectedTab. A tap passes its tab to selectTab even if
                            // that tab is already selected.
                            ProjectUnlockChip(label, filterState.selectedTab == tab) { selectTab(tab) }
                        }
                        // This empty weighted Box takes the free width and pushes the two toggle
                        // chips to the right end of the row.
                        Box(Modifier.weight(1f))
                        // The cliff and large toggles are independent of the tab and of each
                        // other. Each chip shows its own boolean from filterState.
                        ProjectUnlockChip(stringResource(R.string.project_unlock_only_cliff), filterState.onlyCliff, toggleOnlyCliff)
                        ProjectUnlockChip(stringResource(R.string.project_unlock_only_large), filterState.onlyLarge, toggleOnlyLarge)
                    }
                }
            },
        ) { list ->
            if (list.isEmpty()) {
                // An empty list becomes one keyed item holding the empty-state content instead of
                // zero rows.
                item(key = "project_unlock_empty", content = ComposableSingletonsProjectUnlockContentKt.lambda_434986038)
            } else {
                // No key is given, so rows are keyed by position. After a filter change, row slots
                // are reused by index rather than by item.
                items(list) { item -> ProjectUnlockRow(item) }
            }
        }
    }
}

/**
 * A selected chip uses brand text on an 8% brand tint; an unselected one uses text2 on surface2.
 * Clip comes before background and clickable, so both the fill and the press ripple take the
 * rounded shape. Padding comes after clickable, so it lies inside the touch area.
 */
@Composable
private fun ProjectUnlockChip(text: String, selected: Boolean, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    Text(
        text = text,
        style = DalvovexTypography.mix12R,
        color = if (selected) colors.brand500 else colors.text2,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) colors.brand500.copy(alpha = 0.08f) else colors.surface2)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
    )
}

/**
 * The outer padding spaces the cards apart, clip and background draw the card, and the inner 12dp
 * padding keeps content off its edge. This modifier order is what separates margin from padding.
 */
@Composable
private fun ProjectUnlockRow(item: ProjectUnlockItem) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface1)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The date takes the row's free width, which pushes the countdown to the right edge.
            Text(item.date, style = DalvovexTypography.mix12M, color = colors.text1, modifier = Modifier.weight(1f))
            // When there is no countdown, nothing is drawn and the date keeps the whole row.
            item.countdown?.let { Text(it, style = DalvovexTypography.mix11R, color = colors.up) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(item.amountText, style = DalvovexTypography.mix12R, color = colors.text1)
            Text(item.pctText, style = DalvovexTypography.mix12R, color = colors.text2)
            Text(item.usdText, style = DalvovexTypography.mix12R, color = colors.text2)
            // The type text is tinted with the down color only for cliff unlocks; other types use
            // text3.
            Text(item.type, style = DalvovexTypography.mix12R, color = if (item.isCliff) colors.down else colors.text3)
        }
        // The legend row is skipped for rows without allocations. Otherwise an empty row would
        // still add the Column's 6dp spacing.
        if (item.allocs.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Each allocation gets a 6dp dot in the color getAllocColor returns for it,
                // followed by its label, all in one row.
                item.allocs.forEach { alloc ->
                    Box(Modifier.size(6.dp).clip(CircleShape).background(getAllocColor(alloc)))
                    Text(alloc, style = DalvovexTypography.mix11R, color = colors.text3)
                }
            }
        }
    }
}

/** Project name and logo with its period counts. */
@Composable
internal fun ProjectUnlockHero(overview: ProjectUnlockOverview) {
    // Shows the logo, name, symbol and unlock period progress of the overview in one row.
    val colors = DalvovexColor.colors
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The logo is a 40dp image clipped to a circle.
        DalvoVexAsyncImage(model = overview.logo, modifier = Modifier.size(40.dp).clip(CircleShape))
        Column(Modifier.weight(1f)) {
            // Name and symbol are joined, so name "Foo" with symbol "FOO" reads "Foo (FOO)".
            Text("${overview.name} (${overview.symbol})", style = DalvovexTypography.cn16M, color = colors.text1)
            // The format receives the unlocked count first and the total second, so the resource's
            // two placeholders must follow that order.
            Text(
                stringResource(R.string.project_unlock_periods_format, overview.unlockedPeriods, overview.totalPeriods),
                style = DalvovexTypography.mix12R,
                color = colors.text3,
            )
        }
    }
}

/** Unlocked, locked and uncirculated amounts with their shares. */
@Composable
internal fun ProjectUnlockStatsGrid(overview: ProjectUnlockOverview) {
    // The three stats sit side by side, and each gets weight(1f), so they share the width equally.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each call passes a label, a preformatted amount text and a percent number from the
        // overview.
        ProjectUnlockStat(stringResource(R.string.project_unlock_unlocked), overview.totalUnlockedText, overview.totalUnlockedPercent, Modifier.weight(1f))
        ProjectUnlockStat(stringResource(R.string.project_unlock_locked), overview.totalLockedText, overview.totalLockedPercent, Modifier.weight(1f))
        ProjectUnlockStat(stringResource(R.string.project_unlock_uncirculated), overview.uncirculatedText, overview.uncirculatedPercent, Modifier.weight(1f))
    }
}

/**
 * Draws one stat cell: a label, a one-line value and a percent rounded to two decimals.
 */
@Composable
private fun ProjectUnlockStat(label: String, value: String, percent: Double, modifier: Modifier) {
    val colors = DalvovexColor.colors
    Column(modifier.clip(RoundedCornerShape(10.dp)).background(colors.surface1).padding(10.dp)) {
        Text(label, style = DalvovexTypography.mix11R, color = colors.text3)
        // maxLines = 1 cuts long amount texts instead of letting cells of different heights grow.
        Text(value, style = DalvovexTypography.mix14S, color = colors.text1, maxLines = 1)
        // Formatted with the default locale and two decimals, so 7.5 shows "7.50%". Some locales
        // use a comma as the decimal separator.
        Text("%.2f%%".format(percent), style = DalvovexTypography.mix11R, color = colors.text2)
    }
}

@Composable
internal fun ProjectUnlockEmptyView() {
    // Centered no-data text with 48dp of space above and below, placed where the list would be.
    Text(
        text = stringResource(R.string.no_data),
        style = DalvovexTypography.mix12R,
        color = DalvovexColor.colors.text3,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
    )
}
