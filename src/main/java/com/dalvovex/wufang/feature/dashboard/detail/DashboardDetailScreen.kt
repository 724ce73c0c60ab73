package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController

/**
 * The dashboard_detail/{cardKey} destination: reads the card key from the route and hands it to
 * [DashboardDetailDispatcher]. A missing key goes to the dispatcher as "" (its invalid-key branch).
 */
@Composable
fun DashboardDetailScreen() {
    val navController = LocalNavController.current
    val cardKey = remember(navController) {
        navController.currentBackStackEntry?.arguments?.getString(AppRoutes.DASHBOARD_DETAIL_CARD_KEY).orEmpty()
    }
    DashboardDetailDispatcher(cardKey)
}
