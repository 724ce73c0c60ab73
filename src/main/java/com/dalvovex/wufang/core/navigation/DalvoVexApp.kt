/*
 * Sets up the app's root navigation. DalvoVexApp creates the NavHostController, sends the user to
 * login when the session's login flag turns off, and passes push-notification routes through
 * LoginGuard. It picks guide or home as the start destination once, provides the controller
 * through LocalNavController, and hands off to DalvoVexAppNavHost. That function registers the
 * route strings and their arguments, and wires each screen's callbacks to popBackStack, to direct
 * navigate calls or to the guarded onNavigate. Subscription flows started from a coin, a search
 * result or a whale wallet go through LoginGuard.navigate, using new_subscription URLs built by
 * the helpers at the bottom.
 */
package com.dalvovex.wufang.core.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.dalvovex.wufang.core.auth.LoginGuard
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.model.LocalUserPreferences
import com.dalvovex.wufang.feature.author.AuthorColumnDetailRoute
import com.dalvovex.wufang.feature.author.KOLDetailRoute
import com.dalvovex.wufang.feature.author.ReportArticleDetailRoute
import com.dalvovex.wufang.feature.author.ReportColumnDetailRoute
import com.dalvovex.wufang.feature.author.TagDetailRoute
import com.dalvovex.wufang.feature.chance.addressmonitor.AddressMonitorRoute
import com.dalvovex.wufang.feature.chance.authscan.AuthScanScreen
import com.dalvovex.wufang.feature.chance.contractscan.ContractScanScreen
import com.dalvovex.wufang.feature.chance.exchange.ExchangeRateDetailScreen
import com.dalvovex.wufang.feature.chance.pricealert.PriceAlertRoute
import com.dalvovex.wufang.feature.chance.projectunlock.ProjectUnlockRoute
import com.dalvovex.wufang.feature.chance.tgeunlock.TgeUnlockDetailRoute
import com.dalvovex.wufang.feature.dashboard.detail.DashboardDetailScreen
import com.dalvovex.wufang.feature.detail.DetailAskAiRequest
import com.dalvovex.wufang.feature.detail.H5Route
import com.dalvovex.wufang.feature.guide.GuideScreen
import com.dalvovex.wufang.feature.home.HomeScreen
import com.dalvovex.wufang.feature.home.HomeTabState
import com.dalvovex.wufang.feature.imageviewer.ViewImageRoute
import com.dalvovex.wufang.feature.market.CoinDetailRoute
import com.dalvovex.wufang.feature.market.CoinPriceFullscreenRoute
import com.dalvovex.wufang.feature.market.ExchangeDetailRoute
import com.dalvovex.wufang.feature.market.ExchangeNewsRoute
import com.dalvovex.wufang.feature.market.WalletDetailRoute
import com.dalvovex.wufang.feature.market.WalletNewsRoute
import com.dalvovex.wufang.feature.market.WhaleDetailRoute
import com.dalvovex.wufang.feature.market.ecochain.ChainDetailRoute
import com.dalvovex.wufang.feature.market.rating.RatingDetailRoute
import com.dalvovex.wufang.feature.market.sector.SectorDetailRoute
import com.dalvovex.wufang.feature.search.SearchRoute
import com.dalvovex.wufang.feature.user.AIPreferenceRoute
import com.dalvovex.wufang.feature.user.AIResponseLanguageRoute
import com.dalvovex.wufang.feature.user.AccountSecurityScreen
import com.dalvovex.wufang.feature.user.AuthMode
import com.dalvovex.wufang.feature.user.AuthRoute
import com.dalvovex.wufang.feature.user.CancelAccountRoute
import com.dalvovex.wufang.feature.user.ChangeEmailRoute
import com.dalvovex.wufang.feature.user.ChangePasswordRoute
import com.dalvovex.wufang.feature.user.FavoriteRoute
import com.dalvovex.wufang.feature.user.FollowRoute
import com.dalvovex.wufang.feature.user.HistoryRetentionRoute
import com.dalvovex.wufang.feature.user.HoldingsRoute
import com.dalvovex.wufang.feature.user.MessageRoute
import com.dalvovex.wufang.feature.user.NewSubscriptionPayload
import com.dalvovex.wufang.feature.user.NewSubscriptionRoute
import com.dalvovex.wufang.feature.user.NotificationManagementRoute
import com.dalvovex.wufang.feature.user.SettingsRoute
import com.dalvovex.wufang.feature.user.SubscriptionRoute
import com.dalvovex.wufang.feature.user.UserCenterRoute
import com.dalvovex.wufang.feature.user.UserInfoRoute
import com.dalvovex.wufang.feature.user.WebViewScreen
import com.dalvovex.wufang.feature.user.push.PushEventBus
import com.dalvovex.wufang.feature.user.serialize
import com.dalvovex.wufang.feature.wallet.MyWalletsRoute
import com.dalvovex.wufang.feature.wallet.bind.BindWalletRoute
import com.dalvovex.wufang.feature.web.base.HybridWebRoute
import com.dalvovex.wufang.feature.web.example.ExampleHybridRoute
import com.dalvovex.wufang.feature.web.funding.FundingListWebRoute

/**
 * All four NavHost transitions (push enter/exit and pop enter/exit) use this tween length, so
 * changing it changes every screen change at once.
 */
private const val NavTransitionDurationMillis = 300
/**
 * The savedStateHandle key is shared by two routes: register writes the new email into the entry
 * below it, and login removes it from its own entry. Both sides must use this same constant or the
 * email never arrives.
 */
private const val RegisteredEmailKey = "registered_email"

@Composable
fun DalvoVexApp(
  loginGuard: LoginGuard,
  sessionManager: SessionManager,
) {
  // rememberNavController keeps one controller across recompositions and restores its back stack
  // after configuration changes. The same instance reaches the NavHost, the login watcher, the
  // push collector and LocalNavController.
  val navController = rememberNavController()
  // 监听登录态：登出后自动跳回 login。
  val isLogin by sessionManager.isLogin.collectAsStateWithLifecycle()
  // Holds the login flag seen on the previous run of the effect below. It starts at the current
  // value, so an app that opens logged out does not count as a logout.
  val prevLogin = remember { mutableStateOf(isLogin) }
  // Reruns whenever isLogin changes. Only a true-to-false step navigates: false→true (login) and
  // any first value only update prevLogin.
  LaunchedEffect(isLogin) {
    // Worked case: logged in (prev=true), then the session ends (isLogin=false). The condition
    // holds, so login is pushed. The next effect run sets prev=false, so the redirect happens once
    // per logout.
    if (prevLogin.value && !isLogin) {
      // popUpTo("home") with inclusive=false pops the screens above home but keeps home, so
      // backing out of login lands on home. launchSingleTop stops a second login entry when login
      // is already on top.
      navController.navigate("login") {
        popUpTo("home") { inclusive = false }
        launchSingleTop = true
      }
    }
    // Must run after the check. If prev were updated first, the true→false comparison would never
    // see the old value.
    prevLogin.value = isLogin
  }
  // 推送路由事件：经 LoginGuard 导航。
  val guardedNavigate = remember(loginGuard, navController) {
    { route: String -> loginGuard.navigate(navController, route) }
  }
  // Keyed on Unit, so the collector starts once and runs for as long as DalvoVexApp stays in
  // composition. Each emitted route goes to PushRouteCollector with the guarded navigate lambda
  // built above.
  LaunchedEffect(Unit) {
    PushEventBus.routeEvent.collect(PushRouteCollector(guardedNavigate))
  }
  // 首次启动先引导，否则进 home。
  val preferences = LocalUserPreferences.current
  // remember without keys evaluates isFirstLaunch only once for this composition. A later change
  // of the preference does not swap the start destination of the running NavHost.
  val startDestination = remember { if (preferences.isFirstLaunch) "guide" else "home" }

  // Descendants that read LocalNavController get the same controller that drives the NavHost,
  // without it being passed through every route function.
  CompositionLocalProvider(LocalNavController provides navController) {
    DalvoVexAppContent(
      navController = navController,
      startDestination = startDestination,
      guardedNavigate = guardedNavigate,
      loginGuard = loginGuard,
    )
  }
}

@Composable
private fun DalvoVexAppContent(
  navController: NavHostController,
  startDestination: String,
  guardedNavigate: (String) -> Unit,
  loginGuard: LoginGuard,
) {
  // Only forwards its arguments: guardedNavigate becomes onNavigate and loginGuard becomes guard
  // inside the graph.
  DalvoVexAppNavHost(
    controller = navController,
    startDestination = startDestination,
    onNavigate = guardedNavigate,
    guard = loginGuard,
  )
}

// Builds the navigation graph of the app's NavHost, one route at a time,
// and delegates each screen to its own route function. Used here, declared elsewhere in this file:
//
// @Composable private fun homeRouteContent(onNavigate: (String) -> Unit, controller: NavHostController, scope: AnimatedContentScope, backStackEntry: NavBackStackEntry)
// @Composable private fun searchRouteContent(controller: NavHostController, onNavigate: (String) -> Unit, guard: LoginGuard, scope: AnimatedContentScope, backStackEntry: NavBackStackEntry)
// private fun openCoinGuarded(guard: LoginGuard, controller: NavHostController, coinId: String)
// private fun openWhaleWalletGuarded(guard: LoginGuard, controller: NavHostController, walletAddress: String, walletName: String)
@Composable
private fun DalvoVexAppNavHost(
    controller: NavHostController,
    startDestination: String,
    onNavigate: (String) -> Unit,
    guard: LoginGuard,
) {
    // Routes with a query part such as "search?value={value}" also match the bare path when the
    // argument is nullable or has a default. Callers may therefore navigate to "search" or
    // "new_subscription" with no query at all.
    NavHost(
        navController    = controller,
        startDestination = startDestination,
        // ── 全局统一横向滑动动画 ───────────────────────────────────────────
        // 进入新页面：从右侧滑入，退出旧页面：向左侧滑出
        // 返回上页面：从左侧滑入，退出当前页面：向右侧滑出
        enterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(NavTransitionDurationMillis),
            )
        },
        exitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(NavTransitionDurationMillis),
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(NavTransitionDurationMillis),
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(NavTransitionDurationMillis),
            )
        },
    ) {
        // ── 引导页 ─────────────────────────────────────────────────────
        composable("guide") {
            GuideScreen()
        }

        composable(
            route = "home"
        ) {
            // The AnimatedContentScope receiver of the composable block and its back stack entry
            // are passed on, so homeEntry can run as an extension on that scope.
            homeRouteContent(onNavigate, controller, this, it)
        }

        composable(
            route = "search?value={value}",
            arguments = listOf(navArgument("value") {
                // Nullable with a null default lets a plain "search" match, as used by the TGE
                // screen below. searchEntry then turns the missing value into an empty string.
                type = NavType.StringType
                nullable = true
                defaultValue = null
            })
        ) {
            searchRouteContent(controller, onNavigate, guard, this, it)
        }

        composable(
            route = "h5?url={url}",
            arguments = listOf(navArgument("url") {
                type = NavType.StringType
                defaultValue = ""
            })
        ) {
            val onBack: () -> Unit = controller::popBackStack
            // HomeTabState is set first, then home is navigated to, so home can read the pending
            // AI chat request. launchSingleTop only avoids a duplicate when home is already the
            // top entry.
            val onAiRequest: (DetailAskAiRequest) -> Unit = { request ->
                HomeTabState.openAiChatFromPreviousRoute(request.url, request.question)
                controller.navigate("home") { launchSingleTop = true }
            }
            H5Route(onBack = onBack, onNavigate = onNavigate, onAiRequest = onAiRequest)
        }

        // ── 图片预览 ────────────────────────────────────────────────────
        composable(
            route = "image_viewer?payload={payload}",
            arguments = listOf(navArgument("payload") {
                type = NavType.StringType
                defaultValue = ""
            }),
        ) {  backStackEntry ->
            val payload = backStackEntry.arguments?.getString("payload").orEmpty()
            ViewImageRoute(
                payload = payload,
                onBack = controller::popBackStack,
            )
        }

        // ── 汇率详情 ────────────────────────────────────────────────────
        composable(route = "exchange_rate_detail") { ExchangeRateDetailScreen() }

        // ── 作者专栏详情 ───────────────────────────────────────────────
        composable(
            route = "author_column/{authorId}",
            arguments = listOf(navArgument("authorId") { type = NavType.LongType })
        ) {
            // Only back navigation is wired here. authorId is declared as a Long argument on the
            // route but is not read in this block.
            AuthorColumnDetailRoute( onBack = controller::popBackStack, onOpenArticle = {},)
        }

        // ── KOL 详情 ────────────────────────────────────────────────────
        composable(
            route = "kol_detail/{authorId}",
            arguments = listOf(navArgument("authorId") { type = NavType.LongType })
        ) {
            KOLDetailRoute(
                onBack = controller::popBackStack,
            )
        }

        // ── 报告详情 ────────────────────────────────────────────────────
        composable(
            route = "report_column_detail/{columnId}",
            arguments = listOf(navArgument("columnId") { type = NavType.LongType })
        ) {
            ReportColumnDetailRoute(
                onBack = controller::popBackStack,
            )
        }

        composable(
            route = "report_article_detail/{articleId}",
            arguments = listOf(navArgument("articleId") { type = NavType.LongType })
        ) {
            ReportArticleDetailRoute(
                onBack = controller::popBackStack,
            )
        }

        // ── 按标签查看 ─────────────────────────────────────────────────
        composable(
            route = "tag_detail/{tagId}",
            arguments = listOf(navArgument("tagId") { type = NavType.LongType })
        ) {
            TagDetailRoute(
                onBack = controller::popBackStack,
            )
        }

        // ── 市场面板详情 ────────────────────────────────────────────────
        composable(
            route = "dashboard_detail/{cardKey}?tokenType={tokenType}",
            arguments = listOf(
                navArgument("cardKey") { type = NavType.StringType },
                navArgument("tokenType") { type = NavType.StringType; defaultValue = "BTC" },
            )
        ) { DashboardDetailScreen() }

        // ── 交易所详情 ──────────────────────────────────────────────────
        composable(
            route = "exchange/{exchangeId}",
            arguments = listOf(navArgument("exchangeId") { type = NavType.StringType })
        ) {
            // onLogin pushes login with launchSingleTop. After a successful login, login's
            // navigateUp returns to this exchange screen.
            ExchangeDetailRoute(
                onBack = controller::popBackStack,
                onLogin = { controller.navigate("login") { launchSingleTop = true } },
            )
        }

        // ── 交易所资讯列表 ──────────────────────────────────────────────
        composable(route = "exchange_news") {
            // Blank URLs are dropped, so tapping an item with no link does nothing instead of
            // opening an empty detail page.
            ExchangeNewsRoute(
                onBack = controller::popBackStack,
                onOpenNewsDetail = { url ->
                    if (url.isNotBlank()) controller.navigate(AppRoutes.detail(url))
                },
            )
        }

        // ── 币种详情 ────────────────────────────────────────────────────
        composable(
            route = "coin/{coinId}",
            arguments = listOf(navArgument("coinId") { type = NavType.StringType })
        ) {
            // onOpenCoinDetail goes through openCoinGuarded, which leads to the new_subscription
            // route with a payload for that coin, not to another coin route. onOpenSubscription
            // uses the guarded onNavigate.
            CoinDetailRoute(
                onBack = controller::popBackStack,
                onLogin = { controller.navigate("login") { launchSingleTop = true } },
                onOpenCoinDetail = { coinId -> openCoinGuarded(guard, controller, coinId) },
                onOpenSubscription = { onNavigate("subscription") },
                onOpenHybridWeb = { url ->
                    if (url.isNotBlank()) controller.navigate(AppRoutes.hybridWeb(url))
                },
                onOpenPriceChartFullscreen = { coinId, interval, mode ->
                    controller.navigate(
                        AppRoutes.coinChartFullscreen(coinId, interval, mode.name)
                    )
                },
            )
        }

        // ── 币种价格图表全屏页 ──────────────────────────────────────────
        composable(
            route = "coin_chart_fullscreen/{coinId}?interval={interval}&mode={mode}",
            arguments = listOf(
                navArgument("coinId") { type = NavType.StringType },
                navArgument("interval") { type = NavType.StringType; defaultValue = "1d" },
                navArgument("mode") { type = NavType.StringType; defaultValue = "Candle" },
            )
        ) {
            CoinPriceFullscreenRoute(
                onBack = controller::popBackStack,
            )
        }

        // ── 生态链详情 ──────────────────────────────────────────────────
        composable(
            route = "chain/{chainName}",
            arguments = listOf(navArgument("chainName") { type = NavType.StringType })
        ) {
            // onOpenChainDetail pushes another chain route on top of this one, so browsing related
            // chains stacks entries that back pops one by one. Blank names and URLs are ignored.
            ChainDetailRoute(
                onBack = controller::popBackStack,
                onLogin = { controller.navigate("login") { launchSingleTop = true } },
                onOpenHybridWeb = { url ->
                    if (url.isNotBlank()) controller.navigate(AppRoutes.hybridWeb(url))
                },
                onOpenChainDetail = { chainName ->
                    if (chainName.isNotBlank()) controller.navigate(AppRoutes.chainDetail(chainName))
                },
            )
        }

        // ── 个人钱包详情 ────────────────────────────────────────────────
        composable(
            route = "wallet/{walletId}",
            arguments = listOf(navArgument("walletId") { type = NavType.StringType })
        ) {
            // onAskAi sets HomeTabState with an empty URL and only the question, then navigates to
            // home with launchSingleTop, the same pattern the h5 route uses.
            WalletDetailRoute(
                onBack = controller::popBackStack,
                onLogin = { controller.navigate("login") { launchSingleTop = true } },
                onAskAi = { question ->
                    HomeTabState.openAiChatFromPreviousRoute("", question)
                    controller.navigate("home") { launchSingleTop = true }
                },
            )
        }

        // ── 钱包动态资讯 ────────────────────────────────────────────────
        composable(
            route = "wallet_news?tab={walletNewsTab}",
            arguments = listOf(navArgument("walletNewsTab") { type = NavType.IntType; defaultValue = 0 })
        ) {
            // walletNewsTab is an Int defaulting to 0. "wallet_news" alone opens the first tab,
            // and "wallet_news?tab=2" selects index 2.
            WalletNewsRoute(
                onBack = controller::popBackStack,
                onOpenNewsDetail = { url ->
                    if (url.isNotBlank()) controller.navigate(AppRoutes.detail(url))
                },
            )
        }

        // ── 巨鲸总览 ────────────────────────────────────────────────────
        composable(
            route = "whale/{whaleId}",
            arguments = listOf(navArgument("whaleId") { type = NavType.StringType })
        ) { backStackEntry ->
            val whaleId = backStackEntry.arguments?.getString("whaleId")
                ?.let { Uri.decode(it) }
                .orEmpty()
            // whaleId is passed through Uri.decode before use, and a missing argument becomes an
            // empty string. onOpenWhaleDetail starts the guarded new_subscription flow with the
            // wallet's address and name.
            WhaleDetailRoute(
                whaleId = whaleId,
                onBack = controller::popBackStack,
                onLogin = { controller.navigate("login") { launchSingleTop = true } },
                onOpenWhaleDetail = { walletAddress, walletName ->
                    openWhaleWalletGuarded(guard, controller, walletAddress, walletName)
                },
                onOpenSubscription = { onNavigate("subscription") },
            )
        }

        // ── 板块详情 ────────────────────────────────────────────────────
        composable(
            route = "sector/{sectorId}",
            arguments = listOf(navArgument("sectorId") { type = NavType.StringType })
        ) {
            // Only back and login are wired for sectors. sectorId is declared but not read in this
            // block.
            SectorDetailRoute(
                onBack   = controller::popBackStack,
                onLogin  = { controller.navigate("login") { launchSingleTop = true } },
            )
        }

        // ── AI 评级详情 ──────────────────────────────────────────────────
        composable(
            route = "rating/{coinId}",
            arguments = listOf(navArgument("coinId") { type = NavType.StringType })
        ) {
            // Unlike the coin route, coin detail and rating detail are opened here with plain
            // controller.navigate calls, not through LoginGuard.
            RatingDetailRoute(
                onBack  = controller::popBackStack,
                onLogin = { controller.navigate("login") { launchSingleTop = true } },
                onOpenCoinDetail = { coinId ->
                    controller.navigate(AppRoutes.coinDetail(coinId)) },
                onOpenRatingDetail = { coinId ->
                    controller.navigate(AppRoutes.ratingDetail(coinId)) },
            )
        }

        // ── 账号 ────────────────────────────────────────────────────────
        composable(route = "login") { entry ->
            // onSuccess uses navigateUp, so a successful login returns to whichever screen pushed
            // "login". The callers use launchSingleTop, so an extra login entry is not stacked
            // when login is already on top. An email registered from here is taken once into the
            // form.
            AuthRoute(
                onBack = controller::popBackStack,
                mode   = AuthMode.Login,
                onSuccess = { controller.navigateUp() },
                onNavigate = { route -> controller.navigate(route) },
                registeredEmail = { entry.savedStateHandle.remove<String>(RegisteredEmailKey) },
            )
        }

        // A registration leaves its email with the screen below (login, which opened it) and
        // goes back there. Otherwise leaving goes through onBack or routes passed to onNavigate.
        composable(route = "register") {
            // If register is the only back stack entry, previousBackStackEntry is null and the
            // safe calls drop the email without error.
            AuthRoute(
                onBack = controller::popBackStack,
                mode   = AuthMode.Register,
                onNavigate = { route -> controller.navigate(route) },
                onRegistered = { email -> controller.previousBackStackEntry?.savedStateHandle?.set(RegisteredEmailKey, email) },
            )
        }

        // ── 用户中心 ─────────────────────────────────────────────────────
        composable(route = "user_center") {
            // onNavigate here is the LoginGuard-wrapped lambda from DalvoVexApp, so every route
            // the user center emits passes the guard.
            UserCenterRoute(
                onBack  = controller::popBackStack,
                onNavigate = onNavigate,
            )
        }

        composable(route = "user_info") {
            // Cancelling the account is pushed directly with navigate. Other targets go through
            // the guarded onNavigate.
            UserInfoRoute(
                onBack                    = controller::popBackStack,
                onCancelAccount           = { controller.navigate("cancel_account") },
                onNavigate                = onNavigate,
            )
        }

        composable(route = "cancel_account") {
            CancelAccountRoute(
                onBack       = controller::popBackStack,
                onCancelDone = { controller.navigate("home") { popUpTo(0) } },
            )
        }

        composable(route = "bind_wallet") {
            // Back is a plain pop, and any other route the bind screen requests goes through the
            // guarded onNavigate.
            BindWalletRoute(
                onBack     = controller::popBackStack,
                onNavigate = onNavigate,
            )
        }

        composable(route = "follow") {
            FollowRoute(
                onBack = controller::popBackStack,
            )
        }

        composable(route = "favorite") {
            FavoriteRoute(
                onBack = controller::popBackStack,
            )
        }

        composable(route = "subscription") {
            SubscriptionRoute(
                onBack = controller::popBackStack,
                onNewSubscription = { controller.navigate("new_subscription?payload={payload}".substringBefore("?")) },
                onEditSubscription = { id ->
                    controller.navigate("new_subscription?payload={payload}".substringBefore("?") + "?id=$id")
                },
            )
        }

        // The assembled pattern is "new_subscription?id={id}&payload={payload}". Both arguments
        // are nullable with null defaults, so the bare path, an id only, or a payload only all
        // resolve here.
        composable(
            route = "new_subscription?payload={payload}".substringBefore("?") + "?id={id}&payload={payload}",
            arguments = listOf(
                navArgument("id") { nullable = true; defaultValue = null },
                navArgument("payload") { type=NavType.StringType; nullable = true; defaultValue = null },
            ),
        ) {
            // onDone uses navigateUp, while onBack uses popBackStack. Both leave this screen from
            // the back stack.
            NewSubscriptionRoute(
                onBack = controller::popBackStack,
                onDone = { controller.navigateUp() },
                onNavigate = onNavigate,
            )
        }

        composable(route = "holdings") {
            HoldingsRoute( onBack = controller::popBackStack,)
        }

        composable(route = "my_wallets") {
            // This screen receives the controller itself instead of callbacks, so its navigation
            // is decided inside MyWalletsRoute.
            MyWalletsRoute(
                navController = controller,
            )
        }

        // Registered with no callbacks from this graph.
        composable(route = "account_security") { AccountSecurityScreen() }

        composable(route = "change_email") {
            // A successful email change and a plain back both pop this entry.
            ChangeEmailRoute(
                onBack    = controller::popBackStack,
                onSuccess = controller::popBackStack,
            )
        }

        composable(route = "settings") {
            SettingsRoute(
                onBack   = controller::popBackStack,
                onNavigate          = onNavigate,
            )
        }

        composable(route = "messages") {
            // Notification management is pushed directly, without LoginGuard.
            MessageRoute(onBack = controller::popBackStack, onNotificationManagement = { controller.navigate("notification_management") })
        }

        composable(route = "change_password") {
            ChangePasswordRoute(
                onBack = controller::popBackStack,
            )
        }

        composable(route = "notification_management") {
            // onNavigate is the controller's own navigate, so routes from this screen bypass
            // LoginGuard. No onBack is passed from here.
            NotificationManagementRoute(
                onNavigate = controller::navigate,
            )
        }

        composable(route = "ai_preference") {
            AIPreferenceRoute(
                onBack = controller::popBackStack,
            )
        }

        composable(route = "history_retention") {
            HistoryRetentionRoute(
                onBack          = controller::popBackStack,
            )
        }

        composable(route = "ai_response_language") {
            AIResponseLanguageRoute(
                onBack        = controller::popBackStack,
            )
        }

        composable(
            route = "webview?url={url}",
        ) { backStackEntry ->
            val url = backStackEntry.arguments?.getString("url")
            // url is read without a declared argument or default. When the query is absent,
            // getString returns null and WebViewScreen receives null.
            WebViewScreen(
                url    = url,
                onBack = controller::popBackStack,
            )
        }

        composable(route = "hybrid_web?url={url}") {
            // The url query is part of the route pattern, but this block does not read it. Only
            // back is wired.
            HybridWebRoute(onBack = controller::popBackStack)
        }

        composable(route = "example_hybrid") {
            ExampleHybridRoute(onBack = controller::popBackStack)
        }

        // ── 融资列表 ────────────────────────────────────────────────────
        // 空 category 按未指定处理
        composable(
            route = "funding_list/{category}",
            arguments = listOf(navArgument("category") { type = NavType.StringType }),
        ) { backStackEntry ->
            val category = backStackEntry.arguments?.getString("category").orEmpty()
            // orEmpty followed by ifEmpty maps both a missing argument and "" to null. For
            // example, "funding_list/seed" passes "seed".
            FundingListWebRoute(
                onBack   = controller::popBackStack,
                category = category.ifEmpty { null },
            )
        }

        // ── TGE 解锁详情 ───────────────────────────────────────────────
        composable(route = "tge_unlock_detail") {
            // onSearch navigates to the bare "search" path. It matches because the search value
            // argument is nullable with a null default.
            TgeUnlockDetailRoute(
                onSearch = { controller.navigate("search") },
            )
        }

        // ── TGE 解锁 → 项目解锁详情 ───────────────────────────────────
        composable(
            route = "project_unlock_detail/{projectId}",
            arguments = listOf(navArgument("projectId") { type = NavType.StringType })
        ) { backStackEntry ->
            val projectId = backStackEntry.arguments?.getString("projectId").orEmpty()
            // A missing projectId reaches ProjectUnlockRoute as an empty string.
            ProjectUnlockRoute(projectId = projectId, onBack = controller::popBackStack)
        }

        // ── 合约扫一扫 ─────────────────────────────────────────────
        composable(route = "contract_scan") { ContractScanScreen() }

        // ── 授权扫一扫 ─────────────────────────────────────────────
        composable(route = "auth_scan") { AuthScanScreen() }

        // ── 机会 → 大额转账监控 ────────────────────────────────────
        composable(route = "address_monitor") {
            // Back is the only callback wired for the address monitor.
            AddressMonitorRoute(onBack = controller::popBackStack)
        }

        // ── 机会 → 币种异动提醒 ────────────────────────────────────
        composable(route = "price_alert") {
            // Back is the only callback wired for the price alert screen.
            PriceAlertRoute(onBack = controller::popBackStack)
        }
    }
}

@Composable
private fun homeRouteContent(
    onNavigate: (String) -> Unit,
    controller: NavHostController,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Calls homeEntry as an extension on the NavHost's AnimatedContentScope, with the guarded
    // onNavigate passed on.
    scope.homeEntry(controller, onNavigate, backStackEntry)
}

@Composable
private fun searchRouteContent(
    controller: NavHostController,
    onNavigate: (String) -> Unit,
    guard: LoginGuard,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Same pattern as the home route: hands the guard through so search results can start a
    // guarded subscription.
    scope.searchEntry(controller, onNavigate, guard, backStackEntry)
}

private fun openCoinGuarded(
    guard: LoginGuard,
    controller: NavHostController,
    coinId: String,
) {
    // Despite the coin-opening name, this forwards to subscribeFromCoin, which builds a
    // new_subscription route carrying this coinId.
    subscribeFromCoin(loginGuard = guard, controller = controller, coinId = coinId)
}

private fun openWhaleWalletGuarded(
    guard: LoginGuard,
    controller: NavHostController,
    walletAddress: String,
    walletName: String,
) {
    // Forwards the whale wallet's address and name to the guarded new_subscription flow.
    subscribeWithWallet(
        loginGuard = guard,
        controller = controller,
        walletAddress = walletAddress,
        walletName = walletName,
    )
}

@Composable
private fun AnimatedContentScope.homeEntry(
    controller: NavHostController,
    onOpenChangelog: (String) -> Unit,
    backStackEntry: NavBackStackEntry,
) {
    // The guarded navigate is handed to HomeScreen as onOpenChangelog, so any route HomeScreen
    // emits through it passes LoginGuard. onRetryHome pops up one level.
    HomeScreen(
        onOpenChangelog = onOpenChangelog,
        onRetryHome = controller::navigateUp,
    )
}

@Composable
private fun AnimatedContentScope.searchEntry(
    controller: NavHostController,
    onOpenChangelog: (String) -> Unit,
    loginGuard: LoginGuard,
    backStackEntry: NavBackStackEntry,
) {
    // The search route's "value" argument is used as the coin id. Null, when the route was opened
    // as plain "search", becomes "".
    val coinId = backStackEntry.arguments?.getString("value") ?: ""
    // Picking a coin starts the guarded subscription flow with a payload, while opening the
    // subscription list goes through the guarded navigate with the literal "subscription" route.
    SearchRoute(
        coinId = coinId,
        onRetryHome = controller::navigateUp,
        onOpenChangelog = onOpenChangelog,
        onOpenNewSubscription = { selectedCoinId ->
            subscribeFromCoin(
                loginGuard = loginGuard,
                controller = controller,
                coinId = selectedCoinId,
            )
        },
        onOpenSubscription = {
            onOpenChangelog("subscription")
        },
    )
}

private fun subscribeFromCoin(
    loginGuard: LoginGuard,
    controller: NavHostController,
    coinId: String,
) {
    // For coinId "btc", the payload holds only that coin. Its serialized form is URL-encoded
    // below, so reserved characters such as &, = or ? stay inside the single payload query value.
    val payload = NewSubscriptionPayload(coinId = coinId)
    // LoginGuard receives the literal pattern string as the route to check, plus a lambda that
    // performs the concrete navigation. The route actually pushed is
    // "new_subscription?payload=<encoded>".
    loginGuard.navigate(controller, "new_subscription?payload={payload}") {
        // Replace the route pattern's query with the URL-encoded payload.
        controller.navigate(
            "new_subscription?payload={payload}".substringBefore("?") +
                "?payload=" + Uri.encode(payload.serialize()),
        )
    }
}

private fun subscribeFromCoinRoute(
    loginGuard: LoginGuard,
    controller: NavHostController,
    coinId: String,
) {
    // Builds the same route as subscribeFromCoin: "new_subscription?payload=" followed by the
    // URL-encoded serialized payload, handed to LoginGuard with the same pattern string.
    val payload = NewSubscriptionPayload(coinId = coinId)
    loginGuard.navigate(controller, "new_subscription?payload={payload}") {
        controller.navigate(
            "new_subscription?payload={payload}".substringBefore("?") +
                "?payload=" + Uri.encode(payload.serialize()),
        )
    }
}

private fun subscribeWithWallet(
    loginGuard: LoginGuard,
    controller: NavHostController,
    walletAddress: String,
    walletName: String,
) {
    // The route pushed inside the lambda comes from AppRoutes.newSubscriptionWithWallet.
    // LoginGuard is given the same literal new_subscription pattern as the coin helpers.
    loginGuard.navigate(controller, "new_subscription?payload={payload}") {
        controller.navigate(
            AppRoutes.newSubscriptionWithWallet(
                walletAddress = walletAddress,
                walletName = walletName,
            ),
        )
    }
}
