/*
 * Renders an information screen with a row of sub-tabs above a horizontal pager, where each tab's
 * code picks which content page is shown. The tab list comes from the navTab children after
 * dropping blank and duplicate codes and relabelling each with homeNavLabel. When navTab or its
 * children are null, five fixed codes are used instead. One pager state is shared: tab clicks
 * scroll the pager, and the pager's current page drives both the highlighted tab and which page
 * gets autoPlayEnabled.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.HomeNavChildDto
import com.dalvovex.wufang.data.remote.dto.HomeNavTabDto
import com.dalvovex.wufang.feature.home.HomeNavPlaceholderPage
import com.dalvovex.wufang.feature.home.homeNavLabel
import com.dalvovex.wufang.feature.home.information.emotion.EmotionPage
import com.dalvovex.wufang.feature.home.information.flash.FlashPage
import com.dalvovex.wufang.feature.home.information.report.ReportPage
import com.dalvovex.wufang.feature.home.information.subject.SubjectPage

import kotlinx.coroutines.launch

/**
 * 信息屏：顶部子 tab + HorizontalPager。
 *
 * 展示所有信息子页面（资讯/快讯/专题/情绪/报告）。
 * tab 顺序由后端 `home_nav.children` 决定；初始页为 [navTab.defaultChild] 对应的页。
 */
@Composable
fun InfScreen(
    onNavigate: (String) -> Unit = {},
    navTab: HomeNavTabDto? = null,
    modifier: Modifier = Modifier,
) {
    // navTab 为空时使用默认的五个子 tab
    val defaultTabs = listOf(
        HomeNavChildDto("qb_zx", homeNavLabel("qb_zx")),
        HomeNavChildDto("qb_kx", homeNavLabel("qb_kx")),
        HomeNavChildDto("qb_zt", homeNavLabel("qb_zt")),
        HomeNavChildDto("qb_qx", homeNavLabel("qb_qx")),
        HomeNavChildDto("qb_bg", homeNavLabel("qb_bg")),
    )
    // tab 顺序与页码映射只依赖 home_nav
    val tabs = navTab?.children
        ?.filter { it.code.isNotBlank() }
        ?.distinctBy { it.code }
        ?.map { it.copy(name = homeNavLabel(it.code)) }
        ?: defaultTabs
    // The list is empty only when navTab supplies children and every code is blank, or it supplies
    // no children at all.
    if (tabs.isEmpty()) {
        HomeNavPlaceholderPage(navTab?.code?.let { homeNavLabel(it) } ?: "", modifier = modifier)
        return
    }
    // indexOfFirst gives -1 for a missing or null defaultChild, so the start page falls back to 0.
    // For example, with tabs [qb_zx, qb_kx, qb_zt], "qb_zt" gives 2 and "qb_bg" gives -1, which
    // becomes 0.
    val initialPage = tabs.indexOfFirst { it.code == navTab?.defaultChild }.coerceAtLeast(0)
    // initialPage only matters when the pager state is first created. Later changes to
    // defaultChild are applied by the LaunchedEffect below.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { tabs.size })
    // This object overrides no methods, so its default callbacks consume no scroll or fling. It
    // replaces the pager's own page connection.
    val nestedScrollConnection = androidx.compose.runtime.remember { object : NestedScrollConnection {} }
    // scrollToPage is a suspend function, so tab clicks and the topic jump need this scope to
    // launch it.
    val scope = rememberCoroutineScope()
    // remember 只保证 Composition 内不重置，切换 Home ↔ Inf 会销毁重建 → 反复重置成同一 defaultChild 让 LaunchedEffect 每次 first compose 都重复滚动。
    // rememberSaveable 把"已滚过的 defaultChild"持久化（Bundle）；只在 defaultChild 真正变化时才重滚
    val lastScrolledDefaultCode = androidx.compose.runtime.saveable.rememberSaveable { androidx.compose.runtime.mutableStateOf<String?>(null) }

    // The effect restarts when either the ordered code list or defaultChild changes.
    LaunchedEffect(tabs.map { it.code }, navTab?.defaultChild) {
        val idx = tabs.indexOfFirst { it.code == navTab?.defaultChild }
        // It scrolls only for a new defaultChild that exists in tabs. For example, with saved null
        // and "qb_kx" at index 1, it scrolls to 1 and saves "qb_kx". After recreation, the saved
        // value matches, so the user's current page is kept. An absent code is not saved, so it is
        // retried if tabs later include it.
        if (navTab?.defaultChild != null && navTab.defaultChild != lastScrolledDefaultCode.value && idx >= 0) {
            if (idx != pagerState.currentPage) pagerState.scrollToPage(idx)
            // The code is recorded even when no scroll was needed, because the pager was already
            // on that page.
            lastScrolledDefaultCode.value = navTab.defaultChild
        }
    }

    // Inside this Column, the pager's weight(1f) gives it all the height left below the tabs and
    // divider.
    Column(modifier = modifier.fillMaxSize().background(DalvovexColor.colors.bg_0d7)) {
        // 顶部子 tab 选择器
        InformationTabs(
            tabs = tabs.map { it.name },
            selectedTabIndex = pagerState.currentPage,
            onTabClick = remember(pagerState, scope) {
                { idx -> if (idx != pagerState.currentPage) scope.launch { pagerState.scrollToPage(idx) } }
            },
            modifier = Modifier.padding(top = 8.dp),
        )
        DalvoVexHorizontalDivider()

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().weight(1f),
            pageNestedScrollConnection = nestedScrollConnection,
        ) { page ->
            val selected = pagerState.currentPage == page
            // Only the current page receives autoPlayEnabled = true. The qb_zx topic callback
            // scrolls to wherever qb_zt sits and does nothing if it is absent. Unknown codes show
            // a placeholder with the tab's label.
            when (tabs[page].code) {
                "qb_zx" -> InfPage(
                    autoPlayEnabled = selected,
                    onNavigate = onNavigate,
                    onGotoTopicClick = remember(scope, tabs, pagerState) {
                        { scope.launch { tabs.indexOfFirst { it.code == "qb_zt" }.takeIf { it >= 0 }?.let { pagerState.scrollToPage(it) } } }
                    },
                )
                "qb_kx" -> FlashPage(autoPlayEnabled = selected, onNavigate = onNavigate)
                "qb_zt" -> SubjectPage(autoPlayEnabled = selected, onNavigate = onNavigate)
                "qb_qx" -> EmotionPage(autoPlayEnabled = selected, onNavigate = onNavigate)
                "qb_bg" -> ReportPage(autoPlayEnabled = selected, onNavigate = onNavigate)
                else -> HomeNavPlaceholderPage(tabs[page].name)
            }
        }
    }
}
