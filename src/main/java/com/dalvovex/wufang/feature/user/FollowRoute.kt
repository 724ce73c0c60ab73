/*
 * Builds a follow screen: a top bar with a back button and a total-count badge, then, once the
 * view model has published tabs, a summary card, an underline tab row and a horizontal pager with
 * one content page per tab. The tab list is collected from the view model into Compose state, and
 * the page count, labels, badges and total are all derived from it, so they stay in step on each
 * emission. The tab row and pager share one pager state, so taps and swipes move the same
 * selection. The view model's retryPage is called once when the route enters composition.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.WoFunUnderlineTabRow
import kotlinx.coroutines.launch

@Composable
fun FollowRoute(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: FollowViewModel = hiltViewModel(),
) {
    val tabs by viewModel.followTabs.collectAsState()
    // The pageCount lambda reads tabs each time it is queried, so when the list grows from empty
    // the pager picks up the new count without recreating its state.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so this runs once per entry into composition, not on recomposition or when
    // tabs change.
    LaunchedEffect(Unit) {
        viewModel.retryPage()
    }
    // Sums each tab's count: counts 3, 0 and 5 give 8, and an empty list gives 0, which hides the
    // badge in the top bar.
    val totalCount = tabs.sumOf { it.count }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg1)
            .statusBarsPadding(),
    ) {
        FollowTopBar(
            totalCount = totalCount,
            onBackClick = onBack,
        )

        // While no tabs exist, only the top bar is shown.
        if (tabs.isNotEmpty()) {
            FollowSummaryCard(tabs)
            // animateScrollToPage is a suspend call, so the click launches it in the remembered
            // scope; a tab with count 0 gets an empty badge string instead of "0".
            WoFunUnderlineTabRow(
                tabs = tabs.map { it.label },
                selectedIndex = pagerState.currentPage,
                onSelect = { index ->
                    scope.launch { pagerState.animateScrollToPage(index) }
                },
                selectedFontSize = 14.sp,
                unselectedFontSize = 14.sp,
                badges = tabs.map { tab -> if (tab.count > 0) tab.count.toString() else "" },
            )
            // The page index runs from 0 to tabs.size minus 1, because pageCount reads the same
            // list, which keeps tabs[page] in bounds.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
            ) { page ->
                FollowTabContent(type = tabs[page].type)
            }
        }
    }
}

@Composable
private fun FollowTopBar(
    totalCount: Int,
    onBackClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(start = 4.dp, end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The clip radius of 18dp is half the 36dp size, so the tap area is a circle. Padding
        // comes after clickable, so the whole 36dp stays tappable while the glyph draws within
        // 22dp. A null indication removes the press ripple.
        Icon(
            imageVector = rememberFavoriteBackIcon(DalvovexColor.colors.tx5),
            contentDescription = stringResource(R.string.hardcoded_common_back),
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(18.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onBackClick,
                )
                .padding(7.dp),
            tint = DalvovexColor.colors.tx5,
        )
        // Weight 1f gives the title group all the width left after the icon.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.hardcoded_cn_2119),
                color = DalvovexColor.colors.tx5,
                style = DalvovexTypography.cn16M,
            )
            Spacer(Modifier.width(8.dp))
            // The pill is drawn only for a positive total, using tx1 text on tx1 at 14% alpha.
            if (totalCount > 0) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(5.dp))
                        .background(DalvovexColor.colors.tx1.copy(alpha = 0.14f))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                ) {
                    Text(
                        text = totalCount.toString(),
                        color = DalvovexColor.colors.tx1,
                        style = DalvovexTypography.en10S,
                    )
                }
            }
        }
    }
}
