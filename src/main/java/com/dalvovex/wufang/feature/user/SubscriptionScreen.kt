/*
 * Shows a subscription list split into status tabs, with a header bar, an optional summary card
 * and one pager page per tab. SubscriptionRoute reads tabs, summary data and page state from one
 * view model. It starts a load on entry and picks loading, error or content from the page state.
 * The tab row and the pager share one pager state, so tapping a tab scrolls the pager and swiping
 * moves the highlighted tab. SubscriptionTopBar only draws the back control, the title with its
 * count badge and the new-subscription button, and reports taps through its callbacks.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.PageLoadingContent
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.component.WoFunUnderlineTabRow
import kotlinx.coroutines.launch

// ── Route & Screen ────────────────────────────────────────────────────────────

@Composable
fun SubscriptionRoute(
    onBack:          () -> Unit,
    onNewSubscription:    () -> Unit,
    onEditSubscription:   (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The fixed key makes every call with the same owner and key return the same view model
    // instance, so the tabs, summary and page state stay consistent across recompositions.
    val viewModel: SubscribeListViewModel = hiltViewModel(key = "subscribe_list_7")
    val tabs        by viewModel.tabs.collectAsState()
    val dbSummary   by viewModel.containerUiState.collectAsState()
    // The page count is a lambda that reads tabs.size each time it is called, so the pager follows
    // changes to the tab list without being recreated.
    val pagerState  = rememberPagerState(pageCount = { tabs.size })
    val scope       = rememberCoroutineScope()

    // Keyed on Unit, this runs once when the route enters composition and not on later
    // recompositions. Retrying after an error goes through refresh in the error branch instead.
    LaunchedEffect(Unit) { viewModel.retryPage() }

    // Each subscription counted once: the all tab already holds the sum of the others, so it is
    // left out, e.g. all 8 with 3, 0 and 5 gives 8; the top bar hides its badge when this is 0.
    val totalCount = tabs.filter { it.key != TAB_KEY_ALL }.sumOf { it.count }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg1)
            .statusBarsPadding(),
    ) {
        SubscriptionTopBar(
            totalCount = totalCount,
            onBackClick = onBack,
            onNewSubscription = onNewSubscription,
        )

        // ── 页面状态 ─────────────────────────────────────────────────────────
        val pageUiState by viewModel.pageUiState.collectAsState()
        // Only pageUiState picks the branch. The summary has its own state, so the content branch
        // can be shown while the summary is still loading or has failed.
        when (pageUiState) {
            is UiState.Loading -> {
                PageLoadingContent(
                    message = stringResource(R.string.hardcoded_common_loading_ellipsis),
                    modifier = Modifier.fillMaxSize(),
                )
            }
            is UiState.Error -> {
                // Error layout: a message above a retry control, both centred in the space under
                // the top bar.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(stringResource(R.string.hardcoded_cn_2098), color = DalvovexColor.colors.text3, style = DalvovexTypography.body)
                        // The retry control is clickable with indication set to null, so tapping
                        // it shows no ripple. It calls refresh rather than retryPage.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.White.copy(alpha = 0.08f))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) { viewModel.refresh() }
                                .padding(horizontal = 20.dp, vertical = 10.dp),
                        ) {
                            Text(stringResource(R.string.watchlist_retry), color = DalvovexColor.colors.brand500, style = DalvovexTypography.mix14M)
                        }
                    }
                }
            }
            is UiState.Success -> {
                // Only a Success summary yields data. With Loading or Error, summary is null and
                // the card is skipped while the tabs still show.
                val summary = (dbSummary as? UiState.Success)?.data
                if (summary != null) {
                    SubscribeSummaryCard(stats = summary)
                }
                // With an empty tab list, neither the tab row nor the pager is composed, so
                // tabs[page] below is never read without tabs.
                if (tabs.isNotEmpty()) {
                    // selectedIndex follows pagerState.currentPage, which is what keeps the
                    // highlight in step with swipes. animateScrollToPage is a suspend call, so the
                    // tap handler launches it in the remembered scope. A tab with count 0 gets no
                    // number in its badge; counts 8, 3, 0 give "8", "3" and no badge.
                    WoFunUnderlineTabRow(
                        tabs = tabs.map { it.label },
                        selectedIndex = pagerState.currentPage,
                        onSelect = { scope.launch { pagerState.animateScrollToPage(it) } },
                        selectedFontSize = 14.sp,
                        unselectedFontSize = 14.sp,
                        badges = tabs.map { tab -> if (tab.count > 0) tab.count.toString() else "" },
                    )
                    HorizontalPager(
                        state    = pagerState,
                        modifier = Modifier.fillMaxSize(),
                    ) { page ->
                        // The "all" tab passes no status filter
                        val status = tabs[page].key.takeIf { it != "all" }
                        // A null category means no status filter. For example, key "all" gives
                        // null, while any other key is passed as it stands. Each page gets its own
                        // content composable for its status.
                        SubscriptionTabContent(
                            category          = status,
                            onEditClick       = onEditSubscription,
                            modifier          = Modifier.fillMaxSize(),
                        )
                    }
                }
            }
        }
    }
}

// ── TopBar ────────────────────────────────────────────────────────────────────

@Composable
private fun SubscriptionTopBar(
    totalCount:        Int,
    onBackClick:       () -> Unit,
    onNewSubscription: () -> Unit,
) {
    // Fixed 52dp bar with three parts: the back icon, the title with its badge filling the middle,
    // and the new-subscription button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(start = 4.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 36dp size with an 18dp corner clip makes a circle. The clickable comes before the
        // 7dp padding, so the whole 36dp circle takes taps while the icon draws in the inner 22dp.
        Icon(
            imageVector        = rememberFavoriteBackIcon(DalvovexColor.colors.tx5),
            contentDescription = stringResource(R.string.hardcoded_common_back),
            modifier           = Modifier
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

        // weight(1f) gives this row all the width the icon and the button leave over, which pushes
        // the button to the end.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.hardcoded_cn_2439), color = DalvovexColor.colors.tx5, style = DalvovexTypography.cn16M)
            Spacer(Modifier.width(6.dp))
            // The badge appears only for a positive count. A zero total, whether from no
            // subscriptions or from tabs that are all empty, hides it.
            if (totalCount > 0) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(5.dp))
                        .background(DalvovexColor.colors.brand500.copy(alpha = 0.15f))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                ) {
                    // Shows the count worked out by the route from the non-all tabs, so
                    // subscriptions are not counted twice.
                    Text(
                        totalCount.toString(),
                        color = DalvovexColor.colors.brand500,
                        style = DalvovexTypography.number11,
                    )
                }
            }
        }

        // 新建订阅按钮
        Row(
            modifier = Modifier
                .height(32.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(DalvovexColor.colors.brand500)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onNewSubscription,
                )
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // contentDescription is null because the label text next to it already describes the
            // button.
            Icon(
                imageVector        = rememberSubscribePlusIcon(DalvovexColor.colors.onBrand),
                contentDescription = null,
                modifier           = Modifier.size(16.dp),
                tint               = DalvovexColor.colors.onBrand,
            )
            // A 2dp gap between the plus icon and the label inside the 32dp-high brand-coloured
            // button.
            Spacer(Modifier.width(2.dp))
            Text(stringResource(R.string.hardcoded_cn_2440), color = DalvovexColor.colors.onBrand, style = DalvovexTypography.mix12S)
        }
    }
}
