package com.dalvovex.wufang.core.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dalvovex.wufang.core.auth.LoginGuard
import com.dalvovex.wufang.feature.home.HomeScreen
import com.dalvovex.wufang.feature.search.SearchRoute
import com.dalvovex.wufang.feature.user.NewSubscriptionPayload
import com.dalvovex.wufang.feature.user.serialize

@Composable
private fun AnimatedContentScope.homeEntry(
    controller: NavHostController,
    onOpenChangelog: (String) -> Unit,
    backStackEntry: NavBackStackEntry,
) {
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
    // A missing arguments bundle or absent "value" key gives an empty coinId rather than null.
    val coinId = backStackEntry.arguments?.getString("value") ?: ""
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
    val payload = NewSubscriptionPayload(coinId = coinId)
    // The guard receives the route pattern, while the real navigation is in the lambda.
    // substringBefore("?") leaves "new_subscription", so the final route is
    // "new_subscription?payload=" plus the encoded payload.
    loginGuard.navigate(controller, "new_subscription?payload={payload}") {
        // Replace the route pattern's query with the URL-encoded payload.
        controller.navigate(
            "new_subscription?payload={payload}".substringBefore("?") +
                "?payload=" + Uri.encode(serialize(payload)),
        )
    }
}

private fun subscribeFromCoinRoute(
    loginGuard: LoginGuard,
    controller: NavHostController,
    coinId: String,
) {
    val payload = NewSubscriptionPayload(coinId = coinId)
    // Builds the same route as subscribeFromCoin. Uri.encode escapes characters such as &, = and ?
    // in the serialized payload so they cannot split the query string.
    loginGuard.navigate(controller, "new_subscription?payload={payload}") {
        controller.navigate(
            "new_subscription?payload={payload}".substringBefore("?") +
                "?payload=" + Uri.encode(serialize(payload)),
        )
    }
}

private fun subscribeWithWallet(
    loginGuard: LoginGuard,
    controller: NavHostController,
    walletAddress: String,
    walletName: String,
) {
    // The guard gets the same pattern as the coin flows, but the destination route comes from
    // AppRoutes.
    loginGuard.navigate(controller, "new_subscription?payload={payload}") {
        controller.navigate(
            AppRoutes.newSubscriptionWithWallet(
                walletAddress = walletAddress,
                walletName = walletName,
            ),
        )
    }
}
