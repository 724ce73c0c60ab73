/*
 * Drives the Discover tab's three pages through Compose UI under Robolectric, with ChanceTestEnv
 * answering each server path with the JSON body given to env.serve. Each test serves its endpoints
 * first, then sets the page inside ChanceScreen with its view models passed through env.vm. It
 * then checks the drawn text and waits for the request that a tap should send. The tools hub test
 * also seeds the local scan history and shows that a guarded card routes to login until env.login
 * is called. tearDown waits for Compose to go idle before closing the env, so no pending load runs
 * against a closed env.
 */
package com.dalvovex.wufang.feature.chance

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.dalvovex.wufang.core.auth.LoginGuard
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.repository.CachedAuthScan
import com.dalvovex.wufang.data.repository.CachedContractScan
import com.dalvovex.wufang.data.repository.ScanHistoryCache
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Discover tab's pages: lost paradise, activities and the tools hub with its five cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h2400dp")
class DiscoverTabsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * JUnit builds a new instance for each test, so each test gets its own env and its own
     * preferences store.
     */
    private val env = ChanceTestEnv()
    /**
     * The nanoTime suffix gives every instance its own DataStore file. DataStore does not allow
     * two active stores on one file, and a shared file would also carry saved preferences from one
     * test into the next.
     */
    private val preferences = UserPreferencesDataSource(
        PreferenceDataStoreFactory.create { File(env.bed.context.filesDir, "prefs_${System.nanoTime()}.preferences_pb") },
    )

    @After
    fun tearDown() {
        rule.waitForIdle()
        env.close()
    }

    @Test
    fun lostParadiseShowsItsSectionsAndReloadsSubjectsByType() {
        env.serve("/v2/aradise-lost/overview", """{"stats":[{"key":"projects","name":"Dead projects","value":"1280"}]}""")
        env.serve("/v2/aradise-lost/list", """{"list":[{"id":"7","name":"Terra","cause":"Depeg"}]}""")
        env.serve(
            "/v2/aradise-lost/subjects",
            """{"list":[{"id":"3","name":"Do Kwon"}],"type_filters":[{"name":"Everyone","value":"0","count":2},{"name":"Founders","value":"2","count":1}]}""",
        )
        env.serve("/v2/aradise-lost/bubble-projects", """{"list":[{"id":"9","name":"FTX"}]}""")
        env.serve("/v2/aradise-lost/major-events", """{"list":[]}""")
        rule.setContent { ChanceScreen(viewModels = listOf(env.vm(LostParadiseViewModel(env.chance)))) { LostParadiseContent() } }

        env.shows(rule, "Dead projects"); env.shows(rule, "Terra"); env.shows(rule, "Do Kwon"); env.shows(rule, "FTX", substring = true)
        rule.onNodeWithText("Founders").performClick()
        // The "Founders" filter's value "2" comes back as type=2 on the subjects reload.
        env.awaitRequest(rule, "GET /v2/aradise-lost/subjects?", "type=2")
    }

    @Test
    fun activitiesShowHotRankAndListAndFilterByCategory() {
        env.serve("/v2/active/activity-filters", """{"category":[{"key":"","name":"All"},{"key":"meetup","name":"Meetups"}],"status":[],"time":[]}""")
        env.serve("/v2/active/activity-hot-rank", """{"title":"Hot now","list":[{"rank":1,"id":4,"title":"Token2049"}]}""")
        env.serve("/v2/active/activity-list", """{"count":1,"list":[{"id":8,"title":"ETH Denver side event"}]}""")
        rule.setContent { ChanceScreen { ActivitiesContent(env.vm(ActivitiesViewModel(env.chance, preferences))) } }

        env.shows(rule, "Hot now"); env.shows(rule, "Token2049"); env.shows(rule, "ETH Denver side event")
        // Opening the category menu lists the server's categories; picking "Meetups" reloads the
        // list with that entry's key, so category=meetup.
        rule.onNodeWithText("chance_filter_all_category").performClick()
        rule.onNodeWithText("Meetups").performClick()
        env.awaitRequest(rule, "GET /v2/active/activity-list?", "category=meetup")
    }

    @Test
    fun toolsHubShowsItsFiveCardsAndGuardsTheLoginTools() {
        env.serve("/config/exchange-rates", """{"hot":[{"id":"BTC","unit":"BTC","value":"1"},{"id":"USD","unit":"USD","value":"90000"}]}""")
        env.serve("/front/v2/user/subscription-list?type=price_alert", """{"count":1,"list":[{"id":"p1","name":"BTC above 100k"}],"summary":{"count":1}}""")
        env.serve("/front/v2/user/subscription-list?type=whale_wallet", """{"count":1,"list":[],"summary":{"count":1,"total":5}}""")
        env.serve("/front/v2/user/message-list", """{"count":1,"list":[{"message_id":"m1","title":"Whale moved 500 BTC"}]}""")
        // One contract scan and one auth scan are stored up front so the hub's two scan cards have
        // rows; their name and address are checked below.
        val history = ScanHistoryCache(env.bed.context).apply {
            addContractScan(CachedContractScan("0xcontract", "Pepe token", "1", 2, 0, 5, "Danger", 1L))
            addAuthScan(CachedAuthScan("0xwallet000", "1", 3, 0, 1, 2, 80, 1L))
        }
        // ToolsViewModel gets a LoginGuard built on the test bed's session manager, and the login
        // routing checked below depends on that session.
        val vms = listOf(
            env.vm(ToolsViewModel(LoginGuard(env.bed.sessionManager))), env.vm(ContractScanViewModel(history)), env.vm(AuthorizationCheckViewModel(history)),
            env.vm(ExchangeRateViewModel(UserRemoteDataSource(env.bed.api, env.bed.executor), preferences)),
            env.vm(PriceAlertViewModel(env.tools, env.userRepository)), env.vm(WalletTrackingViewModel(env.tools)),
        )
        // The routes named here are the ones expected below as "route:..." text: first "login",
        // then "price_alert".
        rule.setContent { ChanceScreen(listOf("login", "price_alert"), vms) { ToolsContent() } }

        // The rate line comes from the hot list: USD value 90000 against BTC value 1 is drawn as
        // "1 BTC = 90,000 USD", with a grouping separator.
        env.shows(rule, "Pepe token"); env.shows(rule, "0xwallet000"); env.shows(rule, "1 BTC = 90,000 USD")
        env.shows(rule, "BTC above 100k"); env.shows(rule, "Whale moved 500 BTC")
        // The subtitle's <b> counts are drawn as emphasis, without their tags.
        env.shows(rule, "活跃 1 个 · 24H 触发 0 个")
        // While signed out, tapping the price-alert entry routes to login instead of the tool.
        rule.onNodeWithText("BTC above 100k").performClick()
        env.shows(rule, "route:login")
        env.login()
        // Backing out of the login route returns to the hub. The same tap, now signed in, opens
        // the price-alert route.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("BTC above 100k").performClick()
        env.shows(rule, "route:price_alert")
    }
}
