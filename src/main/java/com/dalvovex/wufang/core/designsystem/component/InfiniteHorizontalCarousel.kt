/*
 * Shows a horizontal pager that wraps around a list by mapping a very large page range onto item
 * indexes, plus optional auto-advance and indicator dots. The pager starts near the middle of that
 * range, on the page that maps to the state's selected index. Each composition writes the current
 * item index back into the shared InfiniteCarouselState. When the item count changes, the pager
 * moves to the same index in the block aligned for the new count.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import kotlinx.coroutines.delay

@Composable
fun rememberInfiniteCarouselState(
    initialSelectedIndex: Int = 0,
): InfiniteCarouselState {
    // No keys, so initialSelectedIndex is read only on first composition and later argument
    // changes are ignored.
    return remember {
        InfiniteCarouselState(initialSelectedIndex)
    }
}

@Composable
fun <T> InfiniteHorizontalCarousel(
    items: List<T>,
    state: InfiniteCarouselState = rememberInfiniteCarouselState(),
    modifier: Modifier = Modifier,
    pagerModifier: Modifier = Modifier,
    dotsModifier: Modifier = Modifier.fillMaxWidth(),
    autoPlayEnabled: Boolean = false,
    autoPlayIntervalMillis: Long = DefaultAutoPlayIntervalMillis,
    canAutoPlay: () -> Boolean = { true },
    userScrollEnabled: Boolean = true,
    showDots: Boolean = true,
    selectedDotColor: Color? = null,
    unselectedDotColor: Color? = null,
    content: @Composable PagerScope.(
        item: T,
        index: Int,
    ) -> Unit,
) {
    // Lets the endless auto-play loop call the newest predicate without restarting the effect.
    val currentCanAutoPlay by rememberUpdatedState(canAutoPlay)

    // An empty list draws nothing, not even dots, and resets the shared index to 0.
    if (items.isEmpty()) {
        SideEffect {
            state.selectedIndex = 0
        }
        return
    }

    val itemCount = items.size
    // Clamps an index left over from a longer list, e.g. 7 with 3 items becomes 2.
    val initialSelectedIndex = state.selectedIndex.coerceIn(0, itemCount - 1)
    val initialPage = infiniteCarouselInitialPage(itemCount) + initialSelectedIndex
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { InfiniteCarouselPageCount },
    )
    val currentItemIndex = pagerState.currentPage.toInfiniteCarouselItemIndex(itemCount)

    SideEffect {
        state.selectedIndex = currentItemIndex
    }

    // On first composition the page already matches, so this does nothing. After the count
    // changes, the index is recomputed from the old page with the new count and the pager animates
    // into the newly aligned block.
    LaunchedEffect(itemCount) {
        val pageForSelectedIndex = infiniteCarouselInitialPage(itemCount) + currentItemIndex
        if (pagerState.currentPage != pageForSelectedIndex) {
            pagerState.animateScrollToPage(pageForSelectedIndex)
        }
    }

    LaunchedEffect(itemCount, autoPlayEnabled, autoPlayIntervalMillis) {
        // Auto-play stays off with one item, when disabled, or with a non-positive interval.
        if (itemCount <= 1 || !autoPlayEnabled || autoPlayIntervalMillis <= 0L) return@LaunchedEffect

        delay(autoPlayIntervalMillis)
        while (true) {
            // A tick is skipped while the user is dragging or the caller's predicate returns
            // false; the loop itself keeps running.
            if (currentCanAutoPlay() && !pagerState.isScrollInProgress) {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
            delay(autoPlayIntervalMillis)
        }
    }

    Column(modifier = modifier) {
        HorizontalPager(
            state = pagerState,
            modifier = pagerModifier,
            userScrollEnabled = userScrollEnabled && itemCount > 1,
            reverseLayout = false,
        ) { page ->
            val itemIndex = page.toInfiniteCarouselItemIndex(itemCount)
            content(items[itemIndex], itemIndex)
        }

        if (showDots) {
            HeroDots(
                count = itemCount,
                selectedIndex = currentItemIndex,
                selectedColor = selectedDotColor ?: DalvovexColor.colors.brand500,
                unselectedColor = unselectedDotColor ?: DalvovexColor.colors.surface3,
                modifier = dotsModifier,
            )
        }
    }
}

@Composable
private fun HeroDots(
    count: Int,
    selectedIndex: Int,
    selectedColor: Color,
    unselectedColor: Color,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(count) { index ->
            val selected = index == selectedIndex
            // The selected dot widens from 8dp to 22dp, and the 999dp radius rounds both ends
            // fully.
            Box(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .size(
                        width = if (selected) 22.dp else 8.dp,
                        height = 3.dp,
                    )
                    .clip(RoundedCornerShape(999.dp))
                    .background(if (selected) selectedColor else unselectedColor),
            )
        }
    }
}

private const val DefaultAutoPlayIntervalMillis: Long = 5_000L
/**
 * Int.MAX_VALUE pages leave about a billion pages on each side of the start, so scrolling never
 * reaches an end in practice.
 */
private const val InfiniteCarouselPageCount: Int = Int.MAX_VALUE

// Starts in the middle of the page range, aligned to the first item, so the pager can scroll both ways.
private fun infiniteCarouselInitialPage(itemCount: Int): Int {
    // Also guards against dividing by zero. With 4 items, Int.MAX_VALUE / 2 = 1073741823 and
    // 1073741823 % 4 = 3, so the start page is 1073741820, which maps to index 0.
    if (itemCount <= 1) return InfiniteCarouselPageCount / 2
    return InfiniteCarouselPageCount / 2 -
        (InfiniteCarouselPageCount / 2 % itemCount)
}

private fun Int.toInfiniteCarouselItemIndex(itemCount: Int): Int {
    // Pages are never negative, so this yields 0 until itemCount - 1, e.g. page 1073741822 with 4
    // items gives 2.
    return this % itemCount
}
