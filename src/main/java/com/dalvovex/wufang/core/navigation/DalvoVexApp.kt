package com.dalvovex.wufang.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import com.dalvovex.wufang.core.auth.LoginGuard
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.model.LocalUserPreferences
import com.dalvovex.wufang.feature.user.push.PushEventBus

private const val NavTransitionDurationMillis = 300

@Composable
fun DalvoVexApp(
  loginGuard: LoginGuard,
  sessionManager: SessionManager,
) {
  val navController = rememberNavController()
  // 监听登录态：登出后自动跳回 login。
  val isLogin by sessionManager.isLogin().collectAsStateWithLifecycle()
  val prevLogin = remember { mutableStateOf(isLogin) }
  LaunchedEffect(isLogin) {
    // Navigate only on a true-to-false change, so starting logged out never redirects here.
    if (prevLogin.value && !isLogin) {
      navController.navigate("login") {
        // Home stays beneath login; launchSingleTop stops repeated logouts stacking login screens.
        popUpTo("home") { inclusive = false }
        launchSingleTop = true
      }
    }
    // Update after every change, or a later logout compares against a stale value.
    prevLogin.value = isLogin
  }
  // 推送路由事件：经 LoginGuard 导航。
  val guardedNavigate = remember(loginGuard, navController) {
    { route: String -> loginGuard.navigate(navController, route) }
  }
  LaunchedEffect(Unit) {
    PushEventBus.routeEvent.collect { route -> guardedNavigate(route) }
  }
  // 首次启动先引导，否则进 home。
  val preferences = LocalUserPreferences.current
  // Keyless remember fixes the start destination even if isFirstLaunch later changes.
  val startDestination = remember { if (preferences.isFirstLaunch) "guide" else "home" }

  CompositionLocalProvider(LocalNavController provides navController) {
    DalvoVexAppContent(
      navController = navController,
      startDestination = startDestination,
      guardedNavigate = guardedNavigate,
      loginGuard = loginGuard,
    )
  }
}
