/*
 * Builds the home shell: it turns the server's navigation config into bottom tabs, shows one page
 * per tab in a pager that only code can move, and draws the bar that moves it. The page changes
 * from three places, all through the one pager state: the server's default tab, a code in
 * HomeTabState.requestedTabCode, and taps on the bar, which also pass the code to
 * HomeTabState.select. The AI tab wraps the chat screen in a drawer of past chats, reloaded from
 * ListViewModel each time it opens and grouped by day, whose rows open, rename or delete a chat or
 * start a new one.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import kotlinx.coroutines.launch

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.remote.dto.HomeNavConfigDto
import com.dalvovex.wufang.feature.chance.ChancePage
import com.dalvovex.wufang.feature.chance.DiscoverPage
import com.dalvovex.wufang.feature.component.noRippleClickable
import com.dalvovex.wufang.feature.home.ai.AIChatScreen
import com.dalvovex.wufang.feature.home.information.InfScreen
import com.dalvovex.wufang.feature.market.MarketScreen

/**
 * Used both in the default tab list and in the pager's when, so the AI page is picked by the same
 * code in both places.
 */
private const val AiTabCode = "tab_ai"

/** The five tabs shown when the server sends no navigation config. */
private val DefaultTabCodes = listOf("tab_qb", "tab_sc", "tab_fx", "tab_jh", AiTabCode)

/**
 * Gives the bundled icon drawn when a tab has no icon URL or its image fails to load; tab_qb,
 * tab_ai and any unknown code all get the intelligence icon.
 */
private fun fallbackTabIcon(code: String): Int = when (code) {
    "tab_sc" -> R.drawable.ic_tab_market
    "tab_fx" -> R.drawable.ic_tab_discover
    "tab_jh" -> R.drawable.ic_tab_opportunity
    else -> R.drawable.ic_tab_intelligence
}

/**
 * The server's tabs in its order (blank and repeated codes dropped), or the default five.
 */
@Composable
private fun homeBottomTabs(navConfig: HomeNavConfigDto?): List<HomeBottomTab> {
    // Blank codes are dropped and distinctBy keeps the first tab of each code, in server order:
    // codes tab_sc, blank, tab_sc, tab_ai leave tab_sc then tab_ai. A null config or tab list
    // gives an empty list here.
    val serverTabs = navConfig?.tabs.orEmpty().filter { it.code.isNotBlank() }.distinctBy { it.code }
    // An empty result, including a config whose every code was blank, falls back to the defaults,
    // which are built without iconUrl or config and so take HomeBottomTab's own defaults for
    // those.
    return if (serverTabs.isEmpty()) {
        DefaultTabCodes.map { code ->
            HomeBottomTab(code = code, label = homeNavLabel(code), fallbackIcon = fallbackTabIcon(code))
        }
    } else {
        // Labels still come from homeNavLabel by code, so the server sets order, icon and page
        // config but not the tab's text.
        serverTabs.map { tab ->
            HomeBottomTab(
                code = tab.code,
                label = homeNavLabel(tab.code),
                iconUrl = tab.icon,
                fallbackIcon = fallbackTabIcon(tab.code),
                config = tab,
            )
        }
    }
}

/**
 * The home shell: one page per bottom tab, switched by the bottom bar or by [HomeTabState]
 * requests (e.g. "ask AI" from a news item); the bar ends with the user center entry. The AI tab
 * carries the chat history drawer, with the quick theme and language switches.
 */
@Composable
fun HomeScreen(
    onOpenChangelog: (String) -> Unit,
    onRetryHome: () -> Unit,
    viewModel: ListViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so updates are not gathered while the screen is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Rebuilt on every recomposition from the current config, so a new config replaces the tabs in
    // place.
    val tabs = homeBottomTabs(uiState.navConfig)
    // indexOfFirst gives -1 when defaultTab is null or not among the tabs, which coerceAtLeast
    // turns into page 0; with the default tabs, a defaultTab of tab_jh gives 3.
    val defaultIndex = tabs.indexOfFirst { it.code == uiState.navConfig?.defaultTab }.coerceAtLeast(0)
    // initialPage is read only when the state is first created, so a default tab that arrives
    // later is applied by the effect below; the page count lambda reads tabs.size, so the pager
    // follows a change in the number of tabs.
    val pagerState = rememberPagerState(initialPage = defaultIndex) { tabs.size }
    // Holds the last default tab already applied and survives recreation, so each distinct
    // defaultTab value moves the pager once and a recreated screen that already applied it keeps
    // the page the user was on.
    var appliedDefaultTab by rememberSaveable { mutableStateOf<String?>(null) }
    LaunchedEffect(uiState.navConfig?.defaultTab) {
        val defaultTab = uiState.navConfig?.defaultTab
        if (defaultTab != null && defaultTab != appliedDefaultTab) {
            appliedDefaultTab = defaultTab
            // Skips the move when that page is already shown; scrollToPage jumps without
            // animating.
            if (defaultIndex != pagerState.currentPage) pagerState.scrollToPage(defaultIndex)
        }
    }
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner, so the observer is set up again if the composition gets a
    // different owner.
    DisposableEffect(lifecycleOwner) {
        // Fires on every resume, including the catch-up ON_RESUME delivered when the observer is
        // added to a lifecycle that is already resumed.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.syncUserBehaviorIdsIfLoggedIn()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // DisposableEffect takes the lambda's last value as its dispose result, so this call must
        // stay last; it is built from the same lifecycle and observer added above.
        RemoveLifecycleObserver(lifecycleOwner.lifecycle, observer)
    }
    // Keyed on Unit, so it is set up once while HomeScreen is composed, and its dispose result,
    // built from HomeTabState, runs only when HomeScreen leaves the composition.
    DisposableEffect(Unit) { ClearAiReturnOnDispose(HomeTabState) }

    val requestedTabCode = HomeTabState.requestedTabCode
    // Restarts whenever the requested code or the tab list differs from the last composition, so a
    // request made before the tabs arrive is applied once they do.
    LaunchedEffect(requestedTabCode, tabs) {
        val index = tabs.indexOfFirst { it.code == requestedTabCode }
        // Nothing happens for a null or unknown code, since indexOfFirst then gives -1, nor when
        // that page is already shown.
        if (index >= 0 && index != pagerState.currentPage) pagerState.scrollToTab(index)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg),
    ) {
        // userScrollEnabled is false, so pages change only through the scroll calls in this
        // screen; beyondViewportPageCount 0 keeps the pager from composing the neighbouring pages
        // ahead of time.
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
            beyondViewportPageCount = 0,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) { page ->
            val tab = tabs[page]
            // Pages are chosen by code, not by position, so a server order moves each page with
            // its tab; a code with no page here gets a placeholder titled with its label.
            when (tab.code) {
                "tab_qb" -> InfScreen(onNavigate = onOpenChangelog, navTab = tab.config)
                "tab_sc" -> MarketScreen(onNavigate = onOpenChangelog, navTab = tab.config)
                "tab_fx" -> DiscoverPage(navTab = tab.config)
                "tab_jh" -> ChancePage(navTab = tab.config)
                // The AI page shares HomeScreen's view model, and its return callback is
                // onRetryHome.
                AiTabCode -> HomeAiTab(
                    viewModel = viewModel,
                    onNavigate = onOpenChangelog,
                    onReturnToPreviousRoute = onRetryHome,
                )
                else -> HomeNavPlaceholderPage(title = tab.label)
            }
        }
        // selectedIndex follows pagerState.currentPage, so the bar also marks pages reached by the
        // default tab or a HomeTabState request. A tap passes the code to HomeTabState.select and
        // then scrolls in the screen's coroutine scope, since scrolling suspends; the user center
        // entry goes out through onOpenChangelog with the user center route.
        HomeBottomBar(
            tabs = tabs,
            selectedIndex = pagerState.currentPage,
            onTabClick = { index ->
                HomeTabState.select(tabs[index].code)
                scope.launch { scrollPagerToPage(pagerState, index) }
            },
            onOpenUserCenter = { onOpenChangelog(AppRoutes.USER_CENTER) },
        )
    }
}

/**
 * Tabs share the bar's width equally and the user center icon takes its own width at the end; the
 * selected index only switches the tint of the chosen tab between brand and secondary text colour.
 */
@Composable
private fun HomeBottomBar(
    tabs: List<HomeBottomTab>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    onOpenUserCenter: () -> Unit,
) {
    val colors = DalvovexColor.colors
    // navigationBarsPadding comes before height, so the 56dp is the tab content and the system
    // navigation inset is added outside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.glassBar)
            .navigationBarsPadding()
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEachIndexed { index, tab ->
            val selected = index == selectedIndex
            val tint = if (selected) colors.brand500 else colors.text3
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .noRippleClickable { onTabClick(index) },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                // A non-blank iconUrl is loaded remotely with the fallback drawable shown on
                // error; that image is given no tint, so for such a tab only the label shows the
                // selection.
                if (tab.iconUrl.isNotBlank()) {
                    AsyncImage(
                        model = tab.iconUrl,
                        contentDescription = tab.label,
                        modifier = Modifier.size(22.dp),
                        error = painterResource(tab.fallbackIcon),
                    )
                } else {
                    Icon(
                        painter = painterResource(tab.fallbackIcon),
                        contentDescription = tab.label,
                        tint = tint,
                        modifier = Modifier.size(22.dp),
                    )
                }
                // One line only: a long label is clipped rather than wrapped, so every tab keeps
                // the same height.
                Text(text = tab.label, color = tint, style = DalvovexTypography.micro, maxLines = 1)
            }
        }
        // The padding follows the click modifier, so the 12dp on each side counts as part of the
        // tap area.
        Icon(
            imageVector = DalvovexIcons.UserInfo.avatarSystem,
            contentDescription = stringResource(R.string.user_center_title),
            tint = colors.text3,
            modifier = Modifier
                .noRippleClickable(onClick = onOpenUserCenter)
                .padding(horizontal = 12.dp)
                .size(26.dp),
        )
    }
}

/**
 * The AI tab: the chat page and, behind the history button, a drawer listing the past chats by
 * day, each one opened, renamed or deleted from there.
 */
@Composable
private fun HomeAiTab(
    viewModel: ListViewModel,
    onNavigate: (String) -> Unit,
    onReturnToPreviousRoute: () -> Unit,
) {
    // The drawer's sessions, loading and error state, collected apart from the home uiState.
    val historyState by viewModel.chatHistoryUiState.collectAsStateWithLifecycle()
    // Handed to toggleThemeMode as the theme currently drawn.
    val isDarkTheme = DalvovexColor.isDarkTheme
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // openThreadId and newChatRequested are one-shot requests to AIChatScreen: the drawer sets
    // them, and the chat screen's onChatThreadOpened and onNewChatOpened callbacks clear them.
    // Being saveable, a request not yet cleared is still pending after recreation.
    var openThreadId by rememberSaveable { mutableStateOf<String?>(null) }
    var newChatRequested by rememberSaveable { mutableStateOf(false) }
    // Both url and question come from this request; with none, url is null and the question is
    // empty.
    val request = HomeTabState.aiChatRequest

    // Runs on each change of isOpen, so every opening reloads the history while the run on closing
    // does nothing.
    LaunchedEffect(drawerState.isOpen) {
        if (drawerState.isOpen) viewModel.loadChatHistory()
    }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(drawerContainerColor = DalvovexColor.colors.surface1) {
                // Opening a chat or asking for a new one sets the request first and then closes
                // the drawer in the tab's scope, since close() suspends while it animates. Delete
                // and rename go to the view model by threadId, and retry calls the same load an
                // opening starts.
                ChatHistoryDrawer(
                    state = historyState,
                    onNewChat = {
                        newChatRequested = true
                        scope.launch { drawerState.close() }
                    },
                    onRetry = viewModel::loadChatHistory,
                    onOpenChatHistory = { threadId ->
                        openThreadId = threadId
                        scope.launch { drawerState.close() }
                    },
                    onDeleteChatHistory = { item -> viewModel.delChatHistory(item.threadId) },
                    onRenameChatHistory = { item, title -> viewModel.renameChatHistory(item.threadId, title) },
                    onToggleTheme = { viewModel.toggleThemeMode(isDarkTheme) },
                    onToggleLanguage = viewModel::toggleLanguage,
                )
            }
        },
    ) {
        // The history button is drawn after the chat screen in the same Box, so it sits on top of
        // it at the top end, pushed below the status bar.
        Box(modifier = Modifier.fillMaxSize()) {
            // Back leaves the AI tab only when HomeTabState.returnFromAiChat() returns true;
            // otherwise the press does nothing here.
            AIChatScreen(
                onBackClick = {
                    if (HomeTabState.returnFromAiChat()) onReturnToPreviousRoute()
                },
                onNavigate = onNavigate,
                openChatThreadId = openThreadId,
                onChatThreadOpened = { openThreadId = null },
                isNewChatRequested = newChatRequested,
                onNewChatOpened = { newChatRequested = false },
                url = request?.url,
                question = request?.question.orEmpty(),
            )
            Icon(
                imageVector = Icons.Filled.History,
                contentDescription = stringResource(R.string.home_chat_history_title),
                tint = DalvovexColor.colors.text2,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(12.dp)
                    .size(24.dp)
                    .noRippleClickable { scope.launch { drawerState.open() } },
            )
        }
    }
}

/**
 * Lists past chats grouped by day under a header holding the theme, language and new chat actions;
 * the list shows one state at a time, and sessions already present take priority over loading or
 * error.
 */
@Composable
private fun ChatHistoryDrawer(
    state: ChatHistoryUiState,
    onNewChat: () -> Unit,
    onRetry: () -> Unit,
    onOpenChatHistory: (String) -> Unit,
    onDeleteChatHistory: (ChatHistoryUiItem) -> Unit,
    onRenameChatHistory: (ChatHistoryUiItem, String) -> Unit,
    onToggleTheme: () -> Unit,
    onToggleLanguage: () -> Unit,
) {
    val colors = DalvovexColor.colors
    // Recomputed only when state.sessions changes. Each session is grouped by its startedAt date,
    // or, when startedAt is null, by startedAtText up to the first space, or the whole text if it
    // has none. groupBy keeps groups and their sessions in the order they first appear, so the
    // groups follow the order of sessions.
    val groups = remember(state.sessions) {
        state.sessions
            .groupBy { it.startedAt?.toLocalDate()?.toString() ?: it.startedAtText.substringBefore(' ') }
            .map { (day, sessions) -> ChatHistoryGroup(day, sessions) }
    }
    Column(modifier = Modifier.fillMaxHeight().statusBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.home_chat_history_title),
                style = DalvovexTypography.h3,
                color = colors.text1,
                modifier = Modifier.weight(1f),
            )
            Icon(
                imageVector = DalvovexIcons.Setting.skin,
                contentDescription = stringResource(R.string.settings_theme),
                tint = colors.text2,
                modifier = Modifier.noRippleClickable(onClick = onToggleTheme).padding(end = 12.dp).size(20.dp),
            )
            Icon(
                imageVector = DalvovexIcons.Setting.language,
                contentDescription = stringResource(R.string.settings_language),
                tint = colors.text2,
                modifier = Modifier.noRippleClickable(onClick = onToggleLanguage).padding(end = 12.dp).size(20.dp),
            )
            Row(
                modifier = Modifier.noRippleClickable(onClick = onNewChat),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // No description, as the text beside it names the action.
                Icon(Icons.Filled.Add, contentDescription = null, tint = colors.brand500, modifier = Modifier.size(18.dp))
                Text(text = stringResource(R.string.home_chat_history_new), color = colors.brand500, style = DalvovexTypography.bodyStrong)
            }
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            when {
                // Checked in order: loading, error, empty, list. With sessions present, a reload
                // or a failed reload keeps showing them.
                state.isLoading && state.sessions.isEmpty() ->
                    item(content = `ComposableSingletonsHomeScreenKt`.`lambda$-1335406943`)
                state.errorMessage != null && state.sessions.isEmpty() -> item {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // errorMessage is non-null in this branch; a blank message shows the
                        // generic load failure text.
                        ChatHistoryStatusText(state.errorMessage.ifBlank { stringResource(R.string.load_failed) })
                        TextButton(onClick = onRetry) { Text(stringResource(R.string.action_retry)) }
                    }
                }
                // Reached only with no sessions, nothing loading and errorMessage null.
                state.sessions.isEmpty() ->
                    item(content = `ComposableSingletonsHomeScreenKt`.`lambda$-6910851`)
                else -> groups.forEach { group ->
                    item(key = "group:${group.title}") {
                        Text(
                            text = group.title,
                            style = DalvovexTypography.caption,
                            color = colors.text3,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        )
                    }
                    // LazyColumn keys must be unique across the whole list, so each threadId may
                    // appear only once; group keys stay unique because the titles are the groupBy
                    // keys.
                    items(
                        count = group.sessions.size,
                        key = ChatHistoryKeyFunction({ it.threadId }, group.sessions),
                        contentType = ChatHistoryContentTypeFunction(ChatHistoryNullType, group.sessions),
                    ) { index ->
                        ChatHistoryItemContent(
                            items = group.sessions,
                            onOpenChatHistory = onOpenChatHistory,
                            onDeleteChatHistory = onDeleteChatHistory,
                            onRenameChatHistory = onRenameChatHistory,
                        )(this, index)
                    }
                }
            }
        }
    }
}
