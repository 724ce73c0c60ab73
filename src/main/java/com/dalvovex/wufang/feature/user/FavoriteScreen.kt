/*
 * Builds the favorites screen. It collects the category list from the view model and shows a top
 * bar with the summed count. When categories exist, it adds a summary card, a tab row with badges,
 * and a horizontal pager with one page per category. The tab row and pager share one pager state:
 * tapping a tab animates the pager, and the pager's current page sets the selected tab. The view
 * model's retry is requested once when the route enters composition.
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

/**
 * 我的收藏：顶栏 + 汇总卡 + 下划线 Tab + 按栏目分页。
 */
@Composable
fun FavoriteRoute(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: FavoriteViewModel = hiltViewModel(),
) {
    val categories by viewModel.categories.collectAsState()
    // pageCount is a lambda that is read again on access, so the pager follows the current list
    // size. It is zero while the list is empty.
    val pagerState = rememberPagerState(pageCount = { categories.size })
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so this runs once per entry into composition and not on recomposition.
    // Leaving the screen and coming back launches it again.
    LaunchedEffect(Unit) {
        viewModel.retryPage()
    }
    // Null counts add as zero, so counts 3, null and 5 give 8. The same total feeds both the top
    // bar and the summary card.
    val totalCount = categories.sumOf { it.count ?: 0 }
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(DalvovexColor.colors.bg1)
                .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FavoriteTopBar(
            totalCount = totalCount,
            onBackClick = onBack,
        )
        // With no categories, only the top bar is drawn. This early return also keeps the pager
        // below from indexing categories with an empty list.
        if (categories.isEmpty()) {
            return@Column
        }
        FavoriteSummaryCard(
            totalCount = totalCount,
            categoryCounts = categories.map { it to (it.count ?: 0) },
        )
        val tabLabels = categories.map { it.label }
        // Yields one badge per label, in the same order. A null or zero count becomes an empty
        // string, so 12 gives "12" while 0 gives "".
        val tabBadges = categories.map { category ->
            category.count?.takeIf { it > 0 }?.toString() ?: ""
        }
        // selectedIndex reads pagerState.currentPage, so a swipe in the pager also moves the
        // underline to the matching tab.
        WoFunUnderlineTabRow(
            tabs = tabLabels,
            selectedIndex = pagerState.currentPage,
            onSelect = { index ->
                scope.launch {
                    // animateScrollToPage suspends, so it runs in the scope remembered for this
                    // composition rather than directly in the click callback.
                    pagerState.animateScrollToPage(index)
                }
            },
            selectedFontSize = 14.sp,
            unselectedFontSize = 14.sp,
            badges = tabBadges,
        )
        // Pages are indexed from 0 to categories.size minus 1, because the page count comes from
        // the same list.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
        ) { page ->
            FavoriteTabContent(category = categories[page])
        }
    }
}

/**
 * Lays out the back button, then a weighted inner row holding the title and count chip, which
 * takes the remaining width.
 */
@Composable
private fun FavoriteTopBar(
    totalCount: Int,
    onBackClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(start = 4.dp, end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 36 dp box is clipped to a circle, since 18 dp is half its size. The 7 dp padding
        // comes after clickable, so the whole 36 dp area takes taps while the icon draws at 22 dp.
        // A null indication means no ripple is shown.
        Icon(
            imageVector = rememberFavoriteBackIcon(DalvovexColor.colors.tx5),
            contentDescription = stringResource(R.string.hardcoded_common_back),
            modifier =
                Modifier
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
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.hardcoded_cn_2338),
                color = DalvovexColor.colors.tx5,
                style = DalvovexTypography.cn16M,
            )
            Spacer(Modifier.width(8.dp))
            // The chip is hidden at a zero total, but the 8 dp spacer above stays either way.
            if (totalCount > 0) {
                // The chip's background is tx1 at 14% alpha, behind tx1 text at full opacity.
                Box(
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(5.dp))
                            .background(DalvovexColor.colors.tx1.copy(alpha = 0.14f))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = totalCount.toString(),
                        style = DalvovexTypography.en10S,
                        color = DalvovexColor.colors.tx1,
                    )
                }
            }
        }
    }
}
