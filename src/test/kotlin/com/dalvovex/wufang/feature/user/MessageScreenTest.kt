/*
 * Renders MessageRoute inside a NavHost whose only other destination is a coin page that prints
 * its coin id. This shows that tapping a price alert marks the message read on the server and
 * navigates to coin/btc. The tab's list view model comes from an owner that env.owner builds under
 * "message_tab_" plus the tab key. The page view model loads the tabs from one answer, and the
 * list loads from another, each bound to its path.
 */
package com.dalvovex.wufang.feature.user

import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dalvovex.wufang.core.navigation.LocalNavController
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The message centre screen: a tab's messages from the server; a tap marks the message read and opens its target. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Idles Robolectric's main looper as well as Compose, so work posted to the main thread runs
     * while env waits.
     */
    private val env = UserTestEnv { ShadowLooper.idleMainLooper(); rule.waitForIdle() }

    @After fun tearDown() = env.close()

    @Test
    fun tappingAPriceAlertMarksItReadAndOpensTheCoin() {
        env.ok("""{"tabs":[{"key":"subscription_push","label":"Subs","unread_count":1}]}""", path = "/front/v2/user/message-tabs")
        // Type 2 with child type 1 and target id "btc" is what the dispatcher routes to coin/btc.
        env.ok("""{"count":1,"list":[{"message_id":"m1","type":2,"child_type":1,"target_id":"btc","title":"BTC up 5%","read_status":0}]}""", path = "/front/v2/user/message-list")
        val page = MessageViewModel(env.repository)
        val owner = env.owner("message_tab_subscription_push" to MessageTabViewModel(env.repository))
        rule.setContent {
            val nav = rememberNavController()
            CompositionLocalProvider(LocalNavController provides nav) {
                NavHost(nav, startDestination = "messages") {
                    composable("messages") {
                        CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { MessageRoute(onBack = {}, onNotificationManagement = {}, viewModel = page) }
                    }
                    // Shows the coinId argument so that the text proves the navigation reached the
                    // right coin.
                    composable("coin/{coinId}") { Text("coin page ${it.arguments?.getString("coinId")}") }
                }
            }
        }
        env.await { rule.onAllNodes(hasText("BTC up 5%")).fetchSemanticsNodes().isNotEmpty() }
        // The answer for the read call is set up before the tap that triggers it.
        env.ok(path = "/front/v2/user/message/m1/read")
        rule.onNodeWithText("BTC up 5%").performClick()
        // Waiting for this request shows that the tap marked the message read on the server.
        env.request("/front/v2/user/message/m1/read")
        env.await { rule.onAllNodes(hasText("coin page btc")).fetchSemanticsNodes().isNotEmpty() }
    }
}
