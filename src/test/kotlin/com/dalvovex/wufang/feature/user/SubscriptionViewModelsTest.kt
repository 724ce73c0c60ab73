/*
 * Tests the subscription view models against UserTestEnv's server in Robolectric. Main is replaced
 * by an UnconfinedTestDispatcher, so view-model coroutines start at once on the calling thread.
 * Each test queues answers, triggers a load or an action, uses env.request to check what reached
 * the server, and uses env.await to wait for the resulting UiState. newSubscription builds a
 * create-form view model loaded with a given plan and subscription count, on tab 5 with an AI
 * monitor rule filled in. The three submit and refresh tests start from it.
 */
package com.dalvovex.wufang.feature.user

import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.repository.SysConfigCache
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My subscriptions (list, delete), creating one (the free-plan cap, the request it sends) and editing one. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionViewModelsTest {
    /**
     * Created in setUp after Main is replaced, so each test gets its own server and database.
     */
    private lateinit var env: UserTestEnv

    /**
     * Main is set before the env is built. resetMain in tearDown runs after close and restores the
     * real Main for later test classes.
     */
    @Before fun setUp() { Dispatchers.setMain(UnconfinedTestDispatcher()); env = UserTestEnv() }
    @After fun tearDown() { env.close(); Dispatchers.resetMain() }

    @Test
    fun deletingASubscriptionDropsItFromTheShownList() {
        // Has no path, so it answers the first request of any path.
        env.ok("""{"count":2,"list":[{"id":"s1","name":"BTC"},{"id":"s2","name":"ETH"}]}""")
        val list = SubscriptionTabListViewModel(env.repository)
        // The type must be set before loading, because the list request carries it as its type
        // query.
        list.setType("price_alert")
        list.retryList()
        assertEquals("price_alert", env.request("/front/v2/user/subscription-list").requestUrl!!.queryParameter("type"))
        env.await { list.listUiState.value is UiState.Success }
        // Gives the delete request an empty 200.
        env.ok()
        list.deleteSubscription("s1")
        env.request("/front/v2/user/push-subscriptions/s1")
        // Waits until the shown list holds only s2 after the delete succeeds.
        env.await { (list.listUiState.value as UiState.Success).data.map { it.id } == listOf("s2") }
    }

    private fun newSubscription(planCode: String, count: Int): NewSubscriptionViewModel {
        // The count goes in as a JSON string, the same form the screen test's user info uses.
        env.ok("""{"uid":"7","stats":{"subscription_count":"$count"},"membership":{"plan_code":"$planCode"}}""")
        val vm = NewSubscriptionViewModel(env.repository, env.remote, SavedStateHandle(), SysConfigCache(env.context))
        vm.retryPage()
        // Waits for the user-info request that retryPage starts.
        env.request("/v2/user/info")
        env.await { vm.uiState.value is UiState.Success }
        // Tab 5 is the tab an ai_monitor subscription opens in, as the editing test below shows.
        vm.onTabSelected(5)
        vm.updateContentData { it.copy(aiSmartMonitor = AiSmartMonitorData(naturalLanguageRule = "BTC below 50k")) }
        return vm
    }

    @Test
    fun theFreePlanCapOpensTheUpgradePageInsteadOfSending() {
        val vm = newSubscription(planCode = "free", count = 20)
        var upgrade = false
        // Collection starts before onSubmit so the first upgrade emission cannot be missed. The
        // job is cancelled once it has arrived.
        val job = kotlinx.coroutines.CoroutineScope(Dispatchers.Unconfined).launch { vm.upgradeEffect.first(); upgrade = true }
        vm.onSubmit()
        env.await { upgrade }
        job.cancel()
        // The only request is the user-info load from newSubscription, so submit sent nothing.
        assertEquals(1, env.server.requestCount)
    }

    @Test
    fun aPaidPlanPastTheCapSendsTheAiMonitorRule() {
        // Same count of 20 as the free case, but on the pro plan the submit goes out.
        val vm = newSubscription(planCode = "pro", count = 20)
        env.ok(path = "/front/v2/user/push-subscriptions")
        vm.onSubmit()
        val body = env.request("/front/v2/user/push-subscriptions").body.readUtf8()
        assertTrue(body, body.contains("\"type\":\"ai_monitor\"") && body.contains("BTC below 50k"))
    }

    @Test
    fun anEditMadeWhileTheUserInfoRefreshesIsKept() {
        val vm = newSubscription(planCode = "pro", count = 1)
        // The user-info answer waits until the form has been edited.
        val gate = CountDownLatch(1)
        // The wrapper picks the queued answer through the original dispatcher first, then holds a
        // user-info answer on the server thread until the gate opens or 5 s pass.
        val answers = env.server.dispatcher
        env.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answers.dispatch(request)
                .also { if (request.path!!.startsWith("/v2/user/info")) gate.await(5, TimeUnit.SECONDS) }
        }
        env.ok("""{"uid":"7","nickname":"Ann","membership":{"plan_code":"pro"}}""", path = "/v2/user/info")
        vm.refreshUserInfo()
        // Once the refresh request is at the server, its answer is still held. The edit below
        // therefore lands while the refresh is in flight.
        env.request("/v2/user/info")
        vm.updateContentData { it.copy(aiSmartMonitor = AiSmartMonitorData(naturalLanguageRule = "ETH above 5k")) }
        gate.countDown()
        env.await { (vm.uiState.value as UiState.Success).data.userInfo?.nickname == "Ann" }
        // The refreshed user info is merged in without replacing the form content edited
        // meanwhile.
        assertEquals("ETH above 5k", (vm.uiState.value as UiState.Success).data.contentData.aiSmartMonitor?.naturalLanguageRule)
    }

    @Test
    fun editingLoadsTheSubscriptionIntoItsTabAndPatchesTheSameId() {
        env.ok("""{"uid":"7","membership":{"plan_code":"free"}}""", path = "/v2/user/info")
        env.ok("""{"type":"ai_monitor","rule_name":"R","natural_language_prompt":"ETH above 5k"}""", path = "/front/v2/user/push-subscriptions/s9")
        // An id in the SavedStateHandle opens the form on the existing subscription s9.
        val vm = NewSubscriptionViewModel(env.repository, env.remote, SavedStateHandle(mapOf("id" to "s9")), SysConfigCache(env.context))
        vm.retryPage()
        assertEquals("GET", env.request("/front/v2/user/push-subscriptions/s9").method)
        // The loaded type ai_monitor selects tab 5, and its prompt fills the AI monitor rule.
        env.await { (vm.uiState.value as? UiState.Success)?.data?.selectedTab == 5 }
        assertEquals("ETH above 5k", (vm.uiState.value as UiState.Success).data.contentData.aiSmartMonitor?.naturalLanguageRule)
        env.ok(path = "/front/v2/user/push-subscriptions/s9")
        vm.onSubmit()
        val request = env.request("/front/v2/user/push-subscriptions/s9")
        // With an id, submit patches s9 instead of creating a new subscription.
        assertEquals("PATCH", request.method)
        assertTrue(request.body.readUtf8().contains("ETH above 5k"))
    }
}
