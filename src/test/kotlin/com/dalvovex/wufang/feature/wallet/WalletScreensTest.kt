/*
 * Compose tests for BindWalletRoute and MyWalletsRoute in Robolectric, on UserTestEnv with the
 * rule's waitForIdle as its idle hook. openBindWallet serves one chain, two connect types and one
 * browser wallet, renders the route beside a toast host and clicks past the network step. The
 * tests then check three flows. A wallet app that cannot be launched shows a notice and sends no
 * bind request. A watch-only address is bound and leads to my_wallets. The wallet list syncs a
 * wallet and, inside a NavHost, opens bind_wallet.
 */
package com.dalvovex.wufang.feature.wallet

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToastHost
import com.dalvovex.wufang.feature.user.UserTestEnv
import com.dalvovex.wufang.feature.wallet.bind.BindWalletRoute
import com.dalvovex.wufang.feature.wallet.bind.BindWalletViewModel
import com.dalvovex.wufang.feature.wallet.bind.WalletConnectManager
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Bind wallet (a wallet app that is not there, a watch-only address) and my wallets, on their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = UserTestEnv { rule.waitForIdle() }

    @After fun tearDown() = env.close()

    /**
     * Checks without asserting, so it can be polled inside env.await.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Opens bind wallet on the server's options and goes past the network step. */
    private fun openBindWallet(onNavigate: (String) -> Unit = {}): BindWalletViewModel {
        env.ok(
            """{"chains":[{"key":"eth","name":"Ethereum","chain_type":"evm","chain_id":1}],"connect_types":[{"key":"signature","name":"Sign"},{"key":"watch","name":"Watch"}],
            "browser_wallets":[{"key":"metamask","name":"MetaMask","app_package":"io.metamask","scheme":"metamask"}]}""",
            path = "/v2/user/wallet-options",
        )
        // The view model is built directly with a real WalletConnectManager and handed to the
        // route.
        val vm = BindWalletViewModel(env.repository, WalletConnectManager(env.context as Application), env.context, SavedStateHandle())
        // The toast host shares the Box so toast texts become nodes the tests can find.
        rule.setContent { Box { BindWalletRoute(onBack = {}, onNavigate = onNavigate, viewModel = vm); DalvoVexToastHost() } }
        // The chain name appears only after the options answer has arrived.
        env.await { shows("Ethereum") }
        rule.onNodeWithText("wallet_bind_step_next").performClick()
        return vm
    }

    @Test
    fun aWalletAppThatIsNotInstalledIsReportedAndNothingIsBound() {
        // Clears toasts left from earlier tests so the notice checked below comes from this one.
        DalvoVexToast.clear()
        // With checkActivities on, Robolectric throws when no activity matches an intent, so
        // opening the wallet app behaves as if it were not installed.
        shadowOf(env.context as Application).checkActivities(true)
        openBindWallet()
        env.await { shows("wallet_bind_connect_provider MetaMask") }
        rule.onNodeWithText("wallet_bind_connect_provider MetaMask").performClick()
        env.await { shows("wallet_app_not_detected MetaMask") }
        // The status stays at waiting because no connection was made.
        rule.onNodeWithText("wallet_bind_status_waiting").assertExists()
        // Drains every request recorded so far and fails, listing their paths, if any was a bind
        // request.
        val paths = generateSequence { env.server.takeRequest(10, TimeUnit.MILLISECONDS) }.map { it.path!! }.toList()
        assertTrue(paths.toString(), paths.none { it.startsWith("/v2/user/bind-wallet") })
    }

    @Test
    fun aWatchOnlyAddressIsBoundAndLeadsToMyWallets() {
        val routes = mutableListOf<String>()
        openBindWallet { routes += it }
        rule.onNodeWithTag("method_watch").performClick()
        rule.onNodeWithTag("watch_address").performTextInput("0xabc")
        // Queued before the confirm click so the bind request gets a 200.
        env.ok(path = "/v2/user/bind-wallet")
        rule.onNodeWithText("wallet_bind_step_confirm_add").performClick()
        val body = env.request("/v2/user/bind-wallet").body.readUtf8()
        // The watch address goes in a JSON body with connect_type watch.
        assertTrue(body, body.contains("\"address\":\"0xabc\"") && body.contains("\"connect_type\":\"watch\""))
        env.await { rule.onAllNodes(hasTestTag("wallet_view_wallets")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("wallet_view_wallets").performClick()
        rule.mainClock.advanceTimeBy(300)
        env.await { routes == listOf("my_wallets") }
    }

    @Test
    fun myWalletsListsTheWalletsSyncsOneAndOpensBinding() {
        val answer = """{"summary":{"wallet_count":"1"},"list":[{"id":1,"wallet_name":"Main","address":"0x1111111111","chain":"eth"}]}"""
        env.ok(answer); env.ok(answer)
        val vm = MyWalletsViewModel(env.repository)
        rule.setContent {
            val nav = rememberNavController()
            // A NavHost with a plain-text bind_wallet destination lets the test see the navigation
            // as the text bind page.
            NavHost(nav, startDestination = "my_wallets") {
                composable("my_wallets") { MyWalletsRoute(navController = nav, viewModel = vm) }
                composable("bind_wallet") { Text("bind page") }
            }
        }
        env.await { shows("Main") }
        env.ok(path = "/v2/user/wallet-sync")
        rule.onNodeWithTag("wallet_sync_1").performClick()
        // The sync body is form-encoded with the row's address and chain.
        assertEquals("address=0x1111111111&chain=eth", env.request("/v2/user/wallet-sync").body.readUtf8())
        rule.onNodeWithText("my_wallets_add").performClick()
        env.await { shows("bind page") }
    }
}
