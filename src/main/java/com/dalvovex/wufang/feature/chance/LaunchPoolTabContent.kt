/*
 * Renders the launch pool tab: a filter capsule row and a sort control sit above a refreshable
 * list of pool cards, all backed by LaunchPoolViewModel. Tapping a filter tab stores its index
 * locally and hands the matching LaunchPoolFilter entry to the view model. Picking a sort calls
 * selectLaunchPoolSort, and the chosen sort flows back through launchPoolSort.
 * DalvoVexRefreshListPage takes the view model and supplies the pools to the lazy item builder.
 * Each card shows a pool's token, reward, exchange, status badge, start date and period, and opens
 * the pool's url when tapped.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexRefreshListPage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.core.navigation.clickableUrl
import com.dalvovex.wufang.feature.component.DalvoVexSort
import com.dalvovex.wufang.feature.component.DalvovexCircle
import com.dalvovex.wufang.feature.home.information.CapsuleTabRow
import com.dalvovex.wufang.feature.home.information.TabFontWeightMode

@Composable
fun LaunchPoolTabContent(viewModel: LaunchPoolViewModel =hiltViewModel()) {
    // Collected with lifecycle awareness, so updates to the sort are only gathered while the
    // screen's lifecycle is at least started.
    val launchPoolSort by viewModel.launchPoolSort.collectAsStateWithLifecycle()
    // The tab index lives only in this composition and starts at 0; it survives recomposition but
    // is not read back from the view model.
    var selectedIndex by remember { mutableIntStateOf(0) }
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(DalvovexColor.colors.bg)
                .padding(horizontal = 12.dp, vertical = 0.dp),
    ) {
        LaunchPoolFilterRow(selectedIndex){index->
            selectedIndex=index
            // The tab index is used directly as a position in LaunchPoolFilter.entries, which
            // works because LaunchPoolFilterRow builds its tabs from the same entries in the same
            // order; for example, tapping the second tab selects entries[1].
            viewModel.selectLaunchPoolFilter(LaunchPoolFilter.entries[index])
        }
        // Each option pairs a sort entry's order value with its label, resolved during
        // composition; the highlighted option comes from the collected launchPoolSort.
        DalvoVexSort(
            items = LaunchPoolSort.entries.map { it.order to it.label.asString() },
            selected = launchPoolSort,
            onSelected = viewModel::selectLaunchPoolSort
        )
        // The key joins projectName, exchangeName and the index, so two pools sharing both names
        // still get distinct keys, which lazy lists require.
        DalvoVexRefreshListPage(viewModel){ pools ->
            itemsIndexed(pools,
                key = { index, item -> "pool_${item.projectName}_${item.exchangeName}_$index"}){ _, pool ->
                LaunchPoolCard(pool)
            }
        }
    }
}

@Composable
private fun LaunchPoolFilterRow(selectedIndex:Int=0,onTabClick:(Int)->Unit) {
    // Tabs come from every LaunchPoolFilter entry in declaration order, and with scrollable set to
    // false they share one fixed row.
    CapsuleTabRow(
        tabs = LaunchPoolFilter.entries.map { it.label.asString() },
        selectedIndex = selectedIndex,
        onTabClick = onTabClick,
        modifier =Modifier.padding(bottom = 10.dp),
        containerColor = DalvovexColor.colors.surface2,
        containerRadius = 8.dp,
        fontSize = 12.sp,
        selectedTextColor = DalvovexColor.colors.onBrand,
        unselectedTextColor = DalvovexColor.colors.text3,
        fontWeightMode = TabFontWeightMode.SelectedBold,
        indicatorHeight = 6.dp,
        indicatorColor = DalvovexColor.colors.brand500,
        contentPadding = PaddingValues(2.dp),
        scrollable = false,
        tabPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
    )
}

@Composable
private fun LaunchPoolCard(pool: LaunchPoolItem) {
    // Modifier order matters here: the outer vertical padding leaves a gap outside the rounded
    // background, clickableUrl comes after the clip so the tap area is the card itself, and the
    // inner padding insets the content within that area.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(DalvovexColor.colors.surface1)
            .clickableUrl(pool.url)
            .padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            DalvovexCircle(36.dp, listOf(DalvovexColor.colors.surface3, DalvovexColor.colors.surface3)) {
                // A null content description leaves the logo unannounced; the symbol text beside
                // it names the pool.
                AsyncImage(model = pool.logo, contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
            }
            // weight(1f) gives the symbol all the width left over, which pushes the reward column
            // to the row's end edge.
            Text(
                text = pool.symbol,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.cn16M
            )
            // SpaceBetween puts the amount at the top and the caption at the bottom whenever the
            // column is taller than its two lines.
            Column(modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.End) {
                Row {
                    Text(text = pool.totalRewardAmount, color = DalvovexColor.colors.text1, style = DalvovexTypography.mix14S)
                    Text(text = pool.totalRewardSymbol, modifier = Modifier.padding(start = 2.dp), color = DalvovexColor.colors.text1, style = DalvovexTypography.mix14S)
                }
                Text(text = stringResource(R.string.launch_pool_total_reward), color = DalvovexColor.colors.text3, style = DalvovexTypography.cn10R)
            }
        }

        // The vertical padding is applied before height, so the 1dp line gets 10dp of space on
        // each side, 21dp in all, and the background fills only the 1dp line.
        Spacer(
            Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(DalvovexColor.colors.divider)
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            DalvovexCircle(14.dp, listOf(DalvovexColor.colors.surface3, DalvovexColor.colors.surface3)){
                AsyncImage(model = pool.exchangeIcon, contentDescription = null,
                    modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
            }
            // The leading space in the string adds a gap after the icon on top of the horizontal
            // padding.
            Text(" ${pool.exchangeName}",
                modifier = Modifier.padding(horizontal = 5.dp),
                color = DalvovexColor.colors.text1, style = DalvovexTypography.cn12M)

            // For statuses other than Farming and Completed the badge draws nothing, and the
            // start-time label follows straight after the exchange name.
            StatusBadge(pool.miningStatus)
            Text(stringResource(R.string.launch_pool_start_time), modifier = Modifier.padding(start = 8.dp), color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R)
            Text(
                text = pool.startDate,
                modifier = Modifier.padding(start = 4.dp),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.number12
            )
            Text(stringResource(R.string.launch_pool_period), modifier = Modifier.padding(start = 8.dp), color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R)
            Text(text = pool.miningPeriodDays, modifier = Modifier.padding(start = 4.dp), color = DalvovexColor.colors.text1, style = DalvovexTypography.number12)
        }
    }
}

@Composable
private fun StatusBadge(miningStatus: String) {
    // The match is exact and case-sensitive, so "farming" falls to the else branch; the Triple is
    // split into background, text colour and label.
    val (bg, fg, label) = when (miningStatus) {
        "Farming" -> Triple(DalvovexColor.colors.brand500.copy(alpha = 0.12f), DalvovexColor.colors.brand500, stringResource(R.string.launch_pool_status_farming))
        "Completed" -> Triple(DalvovexColor.colors.surface2, DalvovexColor.colors.text3, stringResource(R.string.launch_pool_status_completed))
        // Other statuses show no badge
        else -> return
    }
    // Clipping before the background rounds the tinted fill, and padding after it keeps the label
    // inset inside that fill.
    Text(
        text = label,
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp)).background(bg)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = fg, style = DalvovexTypography.cn10M)
}
