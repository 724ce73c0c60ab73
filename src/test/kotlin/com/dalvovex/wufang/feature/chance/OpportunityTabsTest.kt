/*
 * Drives the Opportunity tab's funding, launch pool, token unlock and prediction market pages
 * under Robolectric, with canned JSON per server path. Each test serves its endpoints, shows the
 * page in ChanceScreen and checks the first rows and the first request's query. It then taps
 * filters, sorts or toggles and waits for a request whose query carries every expected part. The
 * funding and launch pool tests keep their view model to call it directly, one to page after a
 * reload settles and one to send two quick choices in a row. The shows and requested helpers only
 * bind env's waits to this class's rule.
 */
package com.dalvovex.wufang.feature.chance

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.chance.tokenunlock.TokenUnlockContent
import com.dalvovex.wufang.feature.chance.tokenunlock.TokenUnlockViewModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Opportunity tab's pages: funding rounds, launch pools, token unlocks and prediction markets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h2400dp")
class OpportunityTabsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * A fresh env per test instance, closed in tearDown after Compose is idle.
     */
    private val env = ChanceTestEnv()

    @After
    fun tearDown() {
        rule.waitForIdle()
        env.close()
    }

    private fun shows(text: String) = env.shows(rule, text)

    /**
     * Waits for a request starting with the prefix whose text holds every one of the parts, in any
     * order.
     */
    private fun requested(prefix: String, vararg parts: String) = env.awaitRequest(rule, prefix, *parts)

    @Test
    fun fundingShowsStatsAndRoundsThenFiltersSortsAndPages() {
        // The stats endpoint feeds two lists, latest rounds and mainnet projects, each with one
        // row so the switch between them is visible.
        env.serve(
            "/v2/opportunity/funding-rounds-stats",
            """{"latest_funding_rounds":{"count":7,"list":[{"id":"r1","name":"Alpha Labs","display_date":"12-01"}]},
               "mainnet_projects_list":{"count":3,"list":[{"id":"m1","name":"Mainnet One","display_date":"12-02"}]}}""",
        )
        env.serve("/v2/opportunity/funding-rounds", """{"count":45,"list":[{"id":"a1","project_name":"Beta Protocol","round_name":"Seed","invests":[]}]}""")
        // The view model is kept so the test can wait on its container state and call loadMore
        // itself.
        val vm = env.vm(FundingViewModel(env.chance))
        rule.setContent { ChanceScreen { FundingTabContent(vm) } }

        shows("Alpha Labs"); shows("Beta Protocol")
        // The first load asks for page 1 of 20 rows, newest published first.
        requested("GET /v2/opportunity/funding-rounds?", "page=1", "page_size=20", "order=published_time desc")
        // Switching the stats card to mainnet launches shows the second list from the same stats
        // response, with no new request checked.
        rule.onNodeWithText("funding_filter_mainnet_launch").performClick()
        shows("Mainnet One")

        // The filter sheet collects its choices and sends them only on confirm.
        rule.onNodeWithText("funding_filter").performClick()
        rule.onNodeWithText("funding_filter_issued").performClick()
        // The date range's start (after the label row) opens the date picker; its confirm keeps the date.
        rule.onAllNodesWithText("funding_filter_unlimited")[1].performClick()
        rule.onNodeWithText("hardcoded_cn_2120").performClick()
        // The picker's confirm fills the start with 2000-01-01, which is then sent as date_start.
        shows("2000-01-01")
        rule.onNodeWithText("funding_filter_confirm").performClick()
        requested("GET /v2/opportunity/funding-rounds?", "token_status=ISSUED", "date_start=2000-01-01")
        rule.onNodeWithText("funding_sort_amount").performClick()
        // Changing the sort keeps the confirmed filter in the reload.
        requested("GET /v2/opportunity/funding-rounds?", "token_status=ISSUED", "order=amount desc")
        // The sorted first page is shown before the next one is asked for (a page that lands while the list reloads is dropped).
        env.await(rule) { vm.containerUiState.value is UiState.Success }
        // Served again so page 2 has a different row. A count of 45 with 20 per page means three
        // pages, so a second page is still due.
        env.serve("/v2/opportunity/funding-rounds", """{"count":45,"list":[{"id":"a2","project_name":"Gamma Chain","round_name":"A","invests":[]}]}""")
        rule.runOnIdle { vm.loadMore() }
        // The next page keeps the current sort and asks for page=2.
        requested("GET /v2/opportunity/funding-rounds?", "page=2", "order=amount desc")
        shows("Gamma Chain")
    }

    @Test
    fun launchPoolsShowPoolsAndReloadByStatusAndSort() {
        env.serve(
            "/v2/opportunity/launch-pool",
            """{"count":1,"list":[{"symbol":"NIGHT","exchange_name":"Binance","mining_status":"Farming","total_reward_amount_display":"1.2M"}]}""",
        )
        // Kept so the test can send a filter and a sort back to back without waiting between them.
        val vm = env.vm(LaunchPoolViewModel(env.chance))
        rule.setContent { ChanceScreen { LaunchPoolTabContent(vm) } }

        // The exchange name is matched with its leading space, as it is drawn.
        shows("NIGHT"); shows(" Binance")
        // The first load is page 1, newest start date first, with no status filter.
        requested("GET /v2/opportunity/launch-pool?", "page=1", "order=start_date desc")
        rule.onNodeWithText("launch_pool_status_completed").performClick()
        // The "completed" status tab is sent as mining_status=Completed.
        requested("GET /v2/opportunity/launch-pool?", "mining_status=Completed")
        rule.onNodeWithText("launch_pool_sort_mining_period").performClick()
        // The sort reload keeps the chosen status.
        requested("GET /v2/opportunity/launch-pool?", "mining_status=Completed", "order=mining_period_days desc")
        // A choice made while the previous reload is still out replaces that reload.
        rule.runOnIdle { vm.selectLaunchPoolFilter(LaunchPoolFilter.ONGOING); vm.selectLaunchPoolSort("project_name desc") }
        // ONGOING goes out as mining_status=Farming, and the wait passes only once a request
        // carries both the new status and the newest sort.
        requested("GET /v2/opportunity/launch-pool?", "mining_status=Farming", "order=project_name desc")
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // the start driver's width, with its text measured as drawn
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tokenUnlocksShowStatsAndListWithOrderAndToggles() {
        // One TGE unlock for the stats strip and one unlock day flagged as today.
        env.serve(
            "/v2/opportunity/coin-unlock-stats",
            """{"tge_unlocks":[{"id":1,"key":"tge-1","symbol":"TGEX","name":"Tge X"}],
               "unlock_activity":[{"date":"2026-12-15","display_date":"12/15","unlock_value":"3.2M","unlock_count":4,"is_today":true}]}""",
        )
        env.serve("/v2/opportunity/coin-unlock-list", """{"count":1,"list":[{"id":9,"key":"arb","symbol":"ARB","name":"Arbitrum"}]}""")
        val vm = env.vm(TokenUnlockViewModel(env.chance))
        // Both detail routes are named so the taps below show them as "route:..." text; the
        // {projectId} placeholder is matched as written.
        rule.setContent { ChanceScreen(listOf("tge_unlock_detail", "project_unlock_detail/{projectId}")) { TokenUnlockContent(vm) } }

        shows("TGEX"); shows("ARB")
        // The default order goes out as ord=1 on page 1.
        requested("GET /v2/opportunity/coin-unlock-list?", "ord=1", "page=1")
        // The order tabs and the boxes beside them share the row, so each takes taps.
        rule.onNodeWithText("hardcoded_cn_2139").performClick()
        rule.onNodeWithText("hardcoded_cn_2140").performClick()
        // Each box adds its own flag to the list reload while the order stays ord=1.
        requested("GET /v2/opportunity/coin-unlock-list?", "ord=1", "only_scheduled=1", "large_unlock=1")
        rule.onNodeWithText("每日线性解锁").assertIsDisplayed().performClick()
        // Only the last request is checked: earlier ones still carry only_scheduled, and after the
        // order change ord=2 is sent without it.
        env.await(rule) { env.requested("GET /v2/opportunity/coin-unlock-list?").last().let { "ord=2" in it && "only_scheduled" !in it } }
        env.shows(rule, "ARB")
        // Tapping an unlock row opens the project unlock route.
        rule.onNodeWithText("ARB").performClick()
        env.shows(rule, "route:project_unlock_detail/{projectId}")
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // After backing out, the view-all link opens the TGE unlock route.
        rule.onNodeWithText("token_unlock_view_all").performClick()
        env.shows(rule, "route:tge_unlock_detail")
    }

    @Test
    fun predictionMarketsShowOverviewAndMarketsAndFilterByPlatform() {
        // The overview returns one stat, drawn by its label.
        env.serve("/v2/poly-market/platform-comparison-summary", """{"list":[{"key":"vol","label":"Total volume","display_value":"$9.9B"}]}""")
        // The platform menu gives the filter chips; each chip's key is what the markets reload
        // sends.
        env.serve("/v2/poly-market/hot-markets-menu", """{"platforms":[{"key":"all","name":"Every platform"},{"key":"kalshi","name":"Kalshi"}]}""")
        env.serve("/v2/poly-market/hot-markets", """{"count":1,"list":[{"id":"m1","market_type":"binary","title":"Will BTC top 100k?","platform_name":"Polymarket","yes_percent":62}]}""")
        rule.setContent { ChanceScreen { PredictionMarketContent(env.vm(PredictionMarketViewModel(env.chance))) } }

        shows("Total volume"); shows("Will BTC top 100k?")
        // The first market load asks for page 1.
        requested("GET /v2/poly-market/hot-markets?", "page=1")
        rule.onNodeWithText("Kalshi").performClick()
        // Tapping "Kalshi" reloads the markets with its key, market=kalshi.
        requested("GET /v2/poly-market/hot-markets?", "market=kalshi")
    }
}
