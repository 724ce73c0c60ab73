/*
 * Provides the rows of the related news popup and the popup itself. DetailNewsPopup keeps one
 * paging state per tab index in a remembered map, creating it the first time a tab is shown, and
 * hands the shown tab's item count and flags to MarketPagedPopup. When the list asks for more,
 * launchPopupPage runs loadPage for the next page, and the result is appended to that tab's state.
 * The header tabs only change selectedTab, so an earlier tab's items and next page stay in the map
 * when switching back.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto
import com.dalvovex.wufang.feature.component.noRippleClickable
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.market.MarketPagedPopup
import com.dalvovex.wufang.feature.market.launchPopupPage

/** The loading row of the related news popup. */
@Composable
internal fun DetailNewsPopupLoading() {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 2.dp, color = DalvovexColor.colors.brand500)
    }
}

/** The empty block of the related news popup. */
@Composable
internal fun SectorNewsEmptyBlock(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .padding(vertical = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, style = DalvovexTypography.body, color = DalvovexColor.colors.text3)
    }
}

/** One news item of the related news popup: title, source and time, with its image. */
@Composable
internal fun SectorNewsItem(news: NewsHeadlineDto, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick)
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(text = news.title, style = DalvovexTypography.listTitle, color = colors.text1, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text(
                text = listOf(news.author, news.publishTimeDesc.ifBlank { news.publishTime }).filter { it.isNotBlank() }.joinToString(" · "),
                style = DalvovexTypography.micro,
                color = colors.text3,
            )
        }
        // Without an image the text column takes the whole row.
        if (news.image.isNotBlank()) {
            DalvoVexAsyncImage(
                model = news.image,
                modifier = Modifier.padding(start = 10.dp).size(72.dp, 52.dp),
                shape = RoundedCornerShape(8.dp),
            )
        }
    }
}

/** Page size of the related news popup. */
private const val DetailNewsPopupPageSize = 20

/**
 * The related news popup of a detail page: one list per tab of [tabs] (a single list when there
 * are none), each paged through [loadPage] (tab index, page, page size) from its first page as its
 * end comes into view; a news item opens through [onNewsClick].
 */
@Composable
internal fun DetailNewsPopup(
    title: String,
    tabs: List<String>,
    loadPage: suspend (Int, Int, Int) -> DetailNewsPageResult,
    onNewsClick: (NewsHeadlineDto) -> Unit,
    onDismiss: () -> Unit,
) {
    var selectedTab by remember { mutableIntStateOf(0) }
    // A plain map inside remember: it is not itself observed, but it outlives recompositions, so
    // each tab's state survives tab switches.
    val tabStates = remember { mutableMapOf<Int, DetailNewsPopupTabState>() }
    val tabIndex = selectedTab
    // getOrPut creates a fresh state the first time a tab index is seen; with no tabs the index
    // stays 0 and this is the only entry.
    val tab = tabStates.getOrPut(tabIndex) { DetailNewsPopupTabState() }
    val scope = rememberCoroutineScope()
    MarketPagedPopup(
        title = title,
        itemCount = tab.items.size,
        isLoading = tab.isLoading,
        failed = tab.error != null,
        endReached = tab.endReached,
        onLoadMore = {
            launchPopupPage(scope, tab.isLoading, tab.endReached, { tab.isLoading = it }, { tab.error = it }) {
                // tabIndex is the value captured in this composition, so the page is loaded for
                // the tab that was shown, with a page size of 20.
                val page = loadPage(tabIndex, tab.nextPage, DetailNewsPopupPageSize)
                tab.items += page.items
                tab.totalCount = page.totalCount
                // nextPage advances only after a page was appended, so a load that throws leaves
                // the same page to be requested again.
                tab.nextPage += 1
                // hasMore decides when the server sends it; otherwise a short page ends the list,
                // e.g. 20 items keep it open and 13 end it.
                tab.endReached = page.hasMore?.not() ?: (page.items.size < DetailNewsPopupPageSize)
                tab.initialized = true
            }
        },
        onDismiss = onDismiss,
        firstPageLoading = ComposableSingletonsDetailNewsSection.lambda_popup_loading,
        header = {
            if (tabs.isNotEmpty()) {
                CountTabs(
                    tabs = tabs,
                    counts = emptyList(),
                    selectedIndex = selectedTab,
                    onTabClick = { index: Int -> selectedTab = index },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                )
            }
        },
    ) { index -> DetailNewsPopupItemContent(tab.items, onNewsClick)(this, index) }
}
