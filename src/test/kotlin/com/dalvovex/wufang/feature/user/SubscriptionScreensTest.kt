/*
 * Drives the subscription screens in Robolectric through a Compose rule, backed by UserTestEnv's
 * local server. Each test queues server answers before setting content, hands view models to the
 * screens through env.owner, then uses env.request and env.await to wait. Both of those run the
 * rule's waitForIdle while they wait, so the UI recomposes as answers arrive. The first test
 * checks the list and the body the status switch sends. The second walks the target search into
 * the form, then checks that submitting at the free-plan cap navigates only to the upgrade URL and
 * creates nothing.
 */
package com.dalvovex.wufang.feature.user

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.repository.SysConfigCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My subscriptions (a tab's list, switching one off) and creating one: the target search fills the form; a free plan at the cap goes to the upgrade page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * The idle hook is this rule's waitForIdle, so each env wait also lets the composition settle.
     */
    private val env = UserTestEnv { rule.waitForIdle() }

    /**
     * Shuts down the mock server and the in-memory database so the next test starts on fresh ones.
     */
    @After fun tearDown() = env.close()

    @Test
    fun theAllTabListsTheSubscriptionsAndTheSwitchTurnsOneOff() {
        // Queued before content is set because the route fetches tabs and the list as it composes.
        // Each answer is bound to a path, so the order of the two fetches does not matter.
        env.ok("""{"tabs":[{"key":"price_alert","label":"Price","count":1}]}""", path = "/front/v2/user/subscription-tabs")
        env.ok("""{"count":1,"list":[{"id":"s1","name":"BTC alert","category":"price_alert","status":true}]}""", path = "/front/v2/user/subscription-list")
        // The models are registered under the keys the route looks them up by. A lookup under any
        // other key would not get these instances.
        val owner = env.owner(
            "subscribe_list_7" to SubscribeListViewModel(env.repository),
            "sub_list_all" to SubscriptionTabListViewModel(env.repository),
        )
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { SubscriptionRoute(onBack = {}, onNewSubscription = {}, onEditSubscription = {}) }
        }
        // Consumes the recorded list request once it reaches the server, then waits for the row to
        // render.
        env.request("/front/v2/user/subscription-list")
        env.await { rule.onAllNodes(hasText("BTC alert")).fetchSemanticsNodes().isNotEmpty() }
        // The top bar counts the one subscription once, not again through the all tab.
        rule.onNode(hasText("1") and hasParent(hasAnySibling(hasText("hardcoded_cn_2439")))).assertExists()
        // Queued before the click so the status request gets a 200.
        env.ok(path = "/front/v2/user/push-subscriptions/s1/status")
        // onNode needs exactly one match, so this relies on the single row's switch being the only
        // toggleable node.
        rule.onNode(isToggleable()).performClick()
        // The subscription starts with status true, so switching it off sends enabled 0.
        assertEquals("""{"enabled":0}""", env.request("/front/v2/user/push-subscriptions/s1/status").body.readUtf8())
    }

    @Test
    fun theSearchPicksTheCoinAndTheFreePlanCapOpensTheUpgradePage() {
        // The page loads once from the ViewModel and once from the screen's first effect.
        repeat(2) { env.ok("""{"uid":"7","stats":{"subscription_count":"20"},"membership":{"plan_code":"free","url":"https://m.example/up"}}""", path = "/v2/user/info") }
        // Queued three times so repeated searches while the picker opens each get the coin list.
        // Answers that are not taken stay in the queue.
        repeat(3) { env.ok("""{"count":1,"list":[{"id":"bitcoin","symbol":"btc","title":"Bitcoin"}]}""", path = "/front/v2/search") }
        // Every onNavigate target is recorded, so the final check can require exactly one
        // navigation.
        val routes = mutableListOf<String>()
        val vm = NewSubscriptionViewModel(env.repository, env.remote, SavedStateHandle(), SysConfigCache(env.context))
        // The search view model sits under the default key (null), where the route finds it. The
        // form view model is passed to the route directly.
        val owner = env.owner(null to SubscribeTargetSearchViewModel(env.remote))
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                NewSubscriptionRoute(onBack = {}, onDone = {}, onNavigate = { routes += it }, viewModel = vm)
            }
        }
        env.await { rule.onAllNodes(androidx.compose.ui.test.hasTestTag("add_target")).fetchSemanticsNodes().isNotEmpty() }
        // The scroll brings the control into view before the click, and the wait before it ensures
        // the form has rendered.
        rule.onNodeWithTag("add_target").performScrollTo().performClick()
        assertEquals("coins", env.request("/front/v2/search").requestUrl!!.queryParameter("type"))
        env.await { rule.onAllNodes(hasText("BTC")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("BTC").performClick()
        rule.onNodeWithText("btc").assertExists()

        // Submitting before user info has loaded would skip the cap check, so this waits for the
        // count of 20 first.
        env.await { (vm.uiState.value as? UiState.Success)?.data?.userInfo?.stats?.subscriptionCount == "20" }
        rule.onNodeWithText("hardcoded_cn_3513").performClick()
        env.await { routes.isNotEmpty() }
        // The upgrade page is the detail route of the membership url from user info.
        assertEquals(listOf(AppRoutes.detail("https://m.example/up")), routes)
        // Drains the remaining recorded requests. takeRequest returns null after 10 ms with none
        // left, which ends the sequence. None may be a push-subscription request.
        assertTrue(generateSequence { env.server.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS) }
            .none { it.path!!.startsWith("/front/v2/user/push-subscriptions") })
    }
}
