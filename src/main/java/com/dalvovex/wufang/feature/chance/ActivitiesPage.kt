/*
 * Renders the activities list. ActivitiesContent reads the compact-view flag and the filter groups
 * from ActivitiesViewModel as lifecycle-aware state, gives the view model to DalvoVexPageList as
 * its paging contract, pins ActivitiesFilterBar as a sticky header and draws each loaded item as
 * an ActivityCard. The open filter group lives in one MutableState that ActivitiesContent owns and
 * shares with the bar, which reads it to show that group's options. Choosing an option clears that
 * state before the type and key reach the view model. HotRankSection and the cards navigate to
 * AppRoutes.detail on tap, but only for non-blank jump urls.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPageList
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding

/**
 * Activities tab of Discover: the hot rank on top, the category/status/time filters pinned, then
 * the paged activity list in the compact or the full view.
 */
@Composable
fun ActivitiesContent(viewModel: ActivitiesViewModel = hiltViewModel()) {
    val navController = LocalNavController.current
    // Both flows are collected only while the lifecycle is at least STARTED, so the bar and the
    // cards recompose when the view model emits a new flag or a new group list.
    val isCompactView by viewModel.isCompactView.collectAsStateWithLifecycle()
    val filterGroups by viewModel.filterGroups.collectAsStateWithLifecycle()
    // The open group is plain remembered state, not saved state, so it goes back to null, with no
    // options row, whenever this screen leaves composition.
    val selectedGroup = remember { mutableStateOf<ActivityFilterGroup?>(null) }
    // Keyed on navController so one lambda survives recompositions and every card shares it; a
    // blank url such as "" or "  " is ignored rather than navigated to as an empty detail route.
    val openUrl: (String) -> Unit = remember(navController) {
        { url -> if (url.isNotBlank()) navController.navigate(AppRoutes.detail(url)) }
    }

    // The trailing lambda receives the current page list. Items are keyed by id, and Compose lazy
    // lists reject duplicate keys, so two items with the same id in one list fail at runtime.
    DalvoVexPageList(
        contract = viewModel,
        header = ComposableSingletonsActivitiesPage.lambda_1956455873,
        sticky = {
            stickyHeader(key = "activities_filters") {
                // Clearing selectedGroup before calling onFilterSelect closes the options row in
                // the same step as the filter request, so the bar never keeps a group's options
                // open after one is chosen.
                ActivitiesFilterBar(
                    groups = filterGroups,
                    selectedGroup = selectedGroup,
                    isCompactView = isCompactView,
                    onCompactChange = viewModel::setCompactView,
                    onSelect = { type, key ->
                        selectedGroup.value = null
                        viewModel.onFilterSelect(type, key)
                    },
                )
            }
        },
    ) { list ->
        items(list, key = { it.id }) { item ->
            ActivityCard(item = item, compact = isCompactView, onClick = { openUrl(item.jumpUrl) })
        }
    }
}

/**
 * Lays out a horizontally scrolling row of filter groups with the view toggle at its right end,
 * and below it the options of the group held in selectedGroup, if there is one.
 */
@Composable
private fun ActivitiesFilterBar(
    groups: List<ActivityFilterGroup>,
    selectedGroup: MutableState<ActivityFilterGroup?>,
    isCompactView: Boolean,
    onCompactChange: (Boolean) -> Unit,
    onSelect: (type: String, key: String) -> Unit,
) {
    val colors = DalvovexColor.colors
    // The bar has its own bg1 background, so as a sticky header it covers the cards that scroll
    // beneath it.
    Column(Modifier.fillMaxWidth().background(colors.bg1).padding(vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the group row all the width left after the toggle, so the toggle
            // stays fixed at the right while the groups scroll.
            LazyRow(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = screenHorizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One ActivityFilterGroupItem is built from the whole group list and the shared
                // state, then invoked for each index with this LazyItemScope; items(count) adds no
                // keys, so items are tracked by position.
                val groupItem = ActivityFilterGroupItem(groups, selectedGroup)
                items(count = groups.size) { index -> groupItem.invoke(this, index) }
            }
            // Toggles the stored compact-view preference.
            Text(
                text = if (isCompactView) "☰" else "▤",
                style = DalvovexTypography.mix16R,
                color = colors.text2,
                modifier = Modifier
                    .clickable { onCompactChange(!isCompactView) }
                    .padding(horizontal = screenHorizontalPadding, vertical = 4.dp),
            )
        }
        // The options of the open group; tapping one selects it and closes the group.
        val open = selectedGroup.value
        if (open != null) {
            LazyRow(
                modifier = Modifier.padding(top = 8.dp),
                contentPadding = PaddingValues(horizontal = screenHorizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(open.options, key = { it.key }) { option ->
                    val selected = option.key == open.selectedKey
                    // An option is highlighted when its key equals the group's selectedKey; a tap
                    // sends the open group's type with that key to onSelect.
                    Text(
                        text = option.name,
                        style = DalvovexTypography.mix12R,
                        color = if (selected) colors.brand500 else colors.text2,
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(colors.surface2)
                            .clickable { onSelect(open.type, option.key) }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                    )
                }
            }
        }
    }
}

/** The hot rank: title row and the ranked activities under it. */
@Composable
internal fun HotRankSection(title: UiText, list: List<ActivityHotRankItem>) {
    val navController = LocalNavController.current
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = screenHorizontalPadding, vertical = 8.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surface1)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(title.asString(), style = DalvovexTypography.h4, color = colors.text1)
        // Every ranked item is composed at once in a plain Column, not lazily, and each row
        // navigates to its jumpUrl only when that url is non-blank.
        list.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { if (item.jumpUrl.isNotBlank()) navController.navigate(AppRoutes.detail(item.jumpUrl)) },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Any rank of 3 or less takes the accent color: rank 3 shows in accent500 and rank
                // 4 in text3.
                Text(
                    item.rank.toString(),
                    style = DalvovexTypography.number16,
                    color = if (item.rank <= 3) colors.accent500 else colors.text3,
                )
                DalvoVexAsyncImage(
                    model = item.cover,
                    modifier = Modifier.size(44.dp).clip(RoundedCornerShape(8.dp)),
                )
                Column(Modifier.weight(1f)) {
                    Text(item.title, style = DalvovexTypography.cn14M, color = colors.text1, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // Meta values are joined with two spaces, so values A and B give "A  B"; an
                    // empty meta list gives an empty line.
                    Text(
                        item.meta.joinToString("  ") { it.value },
                        style = DalvovexTypography.mix11R,
                        color = colors.text3,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Text(item.hot, style = DalvovexTypography.mix12M, color = colors.accent500)
            }
        }
    }
}

@Composable
private fun ActivityCard(item: ActivityItem, compact: Boolean, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = screenHorizontalPadding, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface1)
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Compact mode drops the 72dp cover here and the intro and tags below, keeping the title,
        // the two meta lines, the price and the hot value.
        if (!compact) {
            DalvoVexAsyncImage(model = item.cover, modifier = Modifier.size(72.dp).clip(RoundedCornerShape(8.dp)))
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(item.title, style = DalvovexTypography.cn14M, color = colors.text1, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // Blank parts are filtered out before joining, so no stray separator appears: category
            // "" with organizer "X" gives "X", and two blank parts give an empty line.
            Text(
                listOf(item.category, item.organizer).filter { it.isNotBlank() }.joinToString(" · "),
                style = DalvovexTypography.mix11R,
                color = colors.text3,
                maxLines = 1,
            )
            // dateRangeText falls back to dateText when blank: a blank dateRangeText, dateText "D"
            // and locationText "L" give "D · L".
            Text(
                listOf(item.dateRangeText.ifBlank { item.dateText }, item.locationText).filter { it.isNotBlank() }.joinToString(" · "),
                style = DalvovexTypography.mix11R,
                color = colors.text2,
                maxLines = 1,
            )
            if (!compact) {
                if (item.intro.isNotBlank()) {
                    Text(item.intro, style = DalvovexTypography.mix12R, color = colors.text3, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // All tags are placed in one Row, which does not wrap to a new line.
                    item.tags.forEach { tag ->
                        Text(
                            tag,
                            style = DalvovexTypography.mix11R,
                            color = colors.text2,
                            modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(colors.surface2).padding(horizontal = 6.dp, vertical = 2.dp),
                        )
                    }
                }
            }
        }
        // The price column is always drawn at the right edge; the hot value appears under it only
        // when non-blank.
        Column(horizontalAlignment = Alignment.End) {
            Text(item.priceText, style = DalvovexTypography.mix12M, color = colors.up)
            if (item.hot.isNotBlank()) Text(item.hot, style = DalvovexTypography.mix11R, color = colors.accent500)
        }
    }
}

/**
 * painterResource is composable, so the arrow-down painter can only be obtained during
 * composition.
 */
@Composable
internal fun rememberArrowDownIcon(): Painter = painterResource(R.drawable.ic_arrow_down)
