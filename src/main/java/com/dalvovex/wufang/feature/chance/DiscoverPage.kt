/*
 * Shows a discover screen as a row of underline tabs above a horizontal pager, with one page per
 * child entry. Children come from a fixed set of three codes when no nav tab is given, or
 * otherwise from the tab's own children. Tapping a tab animates the pager to that page, and the
 * tab row highlights the page the pager is heading to. A launched effect jumps to the tab's
 * default child once for each distinct default. With no usable children, a placeholder replaces
 * the whole screen.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.HomeNavChildDto
import com.dalvovex.wufang.data.remote.dto.HomeNavTabDto
import com.dalvovex.wufang.feature.component.WoFunUnderlineTabRow
import com.dalvovex.wufang.feature.home.HomeNavPlaceholderPage
import com.dalvovex.wufang.feature.home.homeNavLabel
import kotlinx.coroutines.launch

@Composable
fun DiscoverPage(navTab: HomeNavTabDto? = null) {
    val children = if (navTab == null) {
        listOf(
            HomeNavChildDto("fx_sly", homeNavLabel("fx_sly")),
            HomeNavChildDto("fx_hd", homeNavLabel("fx_hd")),
            HomeNavChildDto("fx_gj", homeNavLabel("fx_gj")),
        )
    } else {
        // Blank codes are dropped, and distinctBy keeps only the first child for each code, so
        // page codes are unique. Each display name is replaced by the label for its code, so any
        // name sent with the child is ignored.
        navTab.children.filter { it.code.isNotBlank() }.distinctBy { it.code }
            .map { child -> child.copy(name = homeNavLabel(child.code)) }
    }
    if (children.isEmpty()) {
        // When there are no children, a placeholder titled with the tab's label is shown and
        // nothing below runs.
        HomeNavPlaceholderPage(title = navTab?.code?.let { homeNavLabel(it) }.orEmpty())
        return
    }

    val defaultChildCode = navTab?.defaultChild
    // indexOfFirst gives -1 when the default is null or not among the children, so the pager
    // starts on page 0. For example, children [fx_sly, fx_hd] with default fx_gj give -1, which is
    // raised to 0.
    val initialPage = children.indexOfFirst { it.code == defaultChildCode }.coerceAtLeast(0)
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { children.size })
    val scope = rememberCoroutineScope()
    val c = DalvovexColor.colors
    // Default child already scrolled to, so it is applied only once
    var lastScrolledDefaultChildCode by rememberSaveable { mutableStateOf<String?>(null) }

    // The initial page only applies when the pager state is first created, so this effect covers a
    // later change to the child codes or to the default.
    LaunchedEffect(children.map { it.code }, defaultChildCode) {
        val index = children.indexOfFirst { it.code == defaultChildCode }
        if (defaultChildCode != null &&
            defaultChildCode != lastScrolledDefaultChildCode &&
            index >= 0
        ) {
            // The jump is made without animation, and it is skipped when the pager is already on
            // that page.
            if (index != pagerState.currentPage) {
                pagerState.scrollToPage(index)
            }
            // The code is recorded even when no scroll was needed, so this default is not applied
            // again after the user swipes away.
            lastScrolledDefaultChildCode = defaultChildCode
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(c.bg1),
    ) {
        // targetPage moves the highlight to the destination page while a swipe or animation is
        // still running.
        WoFunUnderlineTabRow(
            tabs = children.map { it.name },
            selectedIndex = pagerState.targetPage,
            onSelect = { index ->
                scope.launch { pagerState.animateScrollToPage(index) }
            },
            modifier = Modifier.padding(top = 8.dp),
        )

        // weight(1f) gives the pager all the height left under the tab row. Codes other than the
        // three known ones get a placeholder titled with their label.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { page ->
            when (children[page].code) {
                "fx_sly" -> LostParadiseContent()
                "fx_hd" -> ActivitiesContent()
                "fx_gj" -> ToolsContent()
                else -> HomeNavPlaceholderPage(title = children[page].name)
            }
        }
    }
}
