/*
 * Renders a tabbed screen: a tab row above a horizontal pager, with each page's content chosen by
 * its tab code. ChancePage builds the tab list from the nav tab's children, or from a fixed
 * default list, and shows a placeholder page when that list is empty. One PagerState drives both
 * the tab row and the pager. A saved last-handled default code makes the scroll-to-default effect
 * act once per requested code, so the user's own tab choice is kept.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.data.remote.dto.HomeNavChildDto
import com.dalvovex.wufang.data.remote.dto.HomeNavTabDto
import com.dalvovex.wufang.feature.chance.calendar.CalendarContent
import com.dalvovex.wufang.feature.chance.tokenunlock.TokenUnlockContent
import com.dalvovex.wufang.feature.component.WoFunUnderlineTabRow
import com.dalvovex.wufang.feature.dashboard.DashboardPage
import com.dalvovex.wufang.feature.home.homeNavLabel
import com.dalvovex.wufang.feature.home.HomeNavPlaceholderPage

import kotlinx.coroutines.launch

/**
 * 机会页 —— tab 列表 + 内容区。
 *
 * tab 名单取自 [navTab] 的 children（去空、按 code 去重）；没有 navTab 时用内置的默认名单。
 * 内容区为 HorizontalPager，每页按 tab code 渲染各自的内容。
 */
@Composable
fun ChancePage(
    navTab: HomeNavTabDto? = null,
) {
    val defaultTabs = listOf("jh_rz", "jh_lp", "jh_dbjs", "jh_rl", "jh_sj", "jh_ycsc")
        .map { HomeNavChildDto(code = it, name = homeNavLabel(it)) }
    // Null navTab or null children fall back to the defaults. Otherwise blank codes are dropped,
    // the first entry per code is kept and names are replaced by homeNavLabel. Example: codes
    // ["jh_rz", "", "jh_rz", "jh_rl"] give two tabs, jh_rz and jh_rl.
    val tabs = navTab?.children
        ?.filter { it.code.isNotBlank() }
        ?.distinctBy { it.code }
        ?.map { it.copy(name = homeNavLabel(it.code)) }
        ?: defaultTabs
    // Reached only when navTab has children but none with a non-blank code, since the default list
    // is never empty.
    if (tabs.isEmpty()) {
        HomeNavPlaceholderPage(navTab?.code?.let { homeNavLabel(it) }.orEmpty())
        return
    }
    // indexOfFirst gives -1 when defaultChild is null or absent, and that is coerced to page 0.
    val defaultIndex = tabs.indexOfFirst { it.code == navTab?.defaultChild }.coerceAtLeast(0)
    // The pageCount lambda reads tabs on each call, so the page count follows the current list.
    val pagerState = rememberPagerState(initialPage = defaultIndex, pageCount = { tabs.size })
    val scope = rememberCoroutineScope()

    // defaultChild 变化时 scrollToPage —— lastScrolledDefaultCode 用 rememberSaveable
    // 跨配置变化持久化，防止恢复后 LaunchedEffect 重新 fire 把用户已切到的 tab 拉回 defaultChild。
    val lastScrolledDefaultCode = rememberSaveable { mutableStateOf<String?>(null) }
    // Restarts when the tab codes or defaultChild change. A requested code missing from tabs is
    // not recorded, so it is still handled if it appears later. Example: defaultChild "jh_rl" with
    // the default tabs gives idx 3.
    LaunchedEffect(tabs.map { it.code }, navTab?.defaultChild) {
        val requested = navTab?.defaultChild ?: return@LaunchedEffect
        val idx = tabs.indexOfFirst { it.code == requested }
        if (requested != lastScrolledDefaultCode.value && idx >= 0) {
            if (idx != pagerState.currentPage) pagerState.scrollToPage(idx)
            lastScrolledDefaultCode.value = requested
        }
    }

    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.bg),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // selectedIndex uses targetPage, so the underline moves to the destination as soon as an
        // animated scroll starts.
        WoFunUnderlineTabRow(
            tabs = tabs.map { it.name },
            selectedIndex = pagerState.targetPage,
            onSelect = { i -> scope.launch { pagerState.animateScrollToPage(i) } },
            modifier = Modifier.padding(top = 8.dp),
        )
        // Codes without a dedicated page show the placeholder with the tab's name.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { page ->
            when (tabs[page].code) {
                "jh_ycsc" -> PredictionMarketContent()
                "jh_dbjs" -> TokenUnlockContent()
                "jh_sj" -> DashboardPage()
                "jh_rz" -> FundingTabContent()
                "jh_lp" -> LaunchPoolTabContent()
                "jh_rl" -> CalendarContent()
                else -> HomeNavPlaceholderPage(tabs[page].name)
            }
        }
    }
}

/**
 * Shows an empty label when tab or its label is null.
 */
@Composable
fun PlaceholderTabContent(tab: ChanceTab?) {
    val colors = DalvovexColor.colors
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.bg),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = tab?.label?.asString().orEmpty(),
            style = DalvovexTypography.mix16R,
            color = colors.text3,
        )
    }
}
