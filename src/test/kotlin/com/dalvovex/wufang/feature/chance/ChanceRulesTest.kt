/*
 * UI tests of the Opportunity screens through ChanceTestEnv, whose MockWebServer answers by path
 * prefix and records each request with its decoded path and body. Each test composes a screen
 * inside ChanceScreen and drives it through its ViewModel or by tapping. It then waits for text on
 * screen, or for a recorded request holding the expected query parts. ViewModels are created
 * through env.vm, so tearDown clears them together with the server.
 */
package com.dalvovex.wufang.feature.chance

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dalvovex.wufang.core.designsystem.component.LoadMoreState
import com.dalvovex.wufang.data.repository.ChainCache
import com.dalvovex.wufang.data.repository.ScanHistoryCache
import com.dalvovex.wufang.feature.chance.calendar.CalendarContent
import com.dalvovex.wufang.feature.chance.calendar.CalendarViewModel
import com.dalvovex.wufang.feature.chance.contractscan.ContractScanRoute
import com.dalvovex.wufang.feature.chance.contractscan.ContractScanViewModel as ContractScanPageViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the Opportunity and Discover jobs rest on: filters, paging keys, login-required branches, error answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h2400dp")
class ChanceRulesTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = ChanceTestEnv()

    @After
    fun tearDown() {
        // Lets pending UI work settle before the ViewModels are cleared and the server is shut
        // down.
        rule.waitForIdle()
        env.close()
    }

    /**
     * The most recent matching request, or "" when there is none.
     */
    private fun lastRequest(prefix: String) = env.requested(prefix).lastOrNull().orEmpty()

    /**
     * A stats request matches both routes, and the longer "funding-rounds-stats" key wins; list
     * requests match only "funding-rounds".
     */
    private fun showFunding(): FundingViewModel {
        env.serve("/v2/opportunity/funding-rounds-stats", "{}")
        env.serve("/v2/opportunity/funding-rounds", """{"count":45,"list":[{"id":"a1","project_name":"Beta Protocol","invests":[]}]}""")
        val vm = env.vm(FundingViewModel(env.chance))
        rule.setContent { ChanceScreen { FundingTabContent(vm) } }
        env.shows(rule, "Beta Protocol")
        return vm
    }

    @Test
    fun fundingFiltersAreAppliedRemovedAndResetInTheRequest() {
        val vm = showFunding()
        rule.runOnIdle { vm.applyDialogFilters(FundingFilterState(amountMin = "5", tokenStatus = TokenStatusFilter.NOT_ISSUED)) }
        env.awaitRequest(rule, "GET /v2/opportunity/funding-rounds?", "amount_min=5", "token_status=NOT_ISSUED")
        // Removal works by query key; the applied state's amountMin is emptied along with the
        // request parameter.
        rule.runOnIdle { vm.removeFilters(listOf("amount_min")) }
        rule.waitUntil(10_000) { lastRequest("GET /v2/opportunity/funding-rounds?").let { "token_status" in it && "amount_min" !in it } }
        assertEquals("", vm.appliedFilterState.value?.amountMin)
        // The "view all" button of the stats block filters the list by the shown category.
        rule.onNodeWithText("funding_view_all_format funding_filter_recent_funding").performClick()
        env.awaitRequest(rule, "GET /v2/opportunity/funding-rounds?", "token_status=NOT_ISSUED", "category=latest_funding")
        // Reset drops every applied filter, including the category set by the button.
        rule.runOnIdle { vm.resetFilterParams() }
        rule.waitUntil(10_000) { lastRequest("GET /v2/opportunity/funding-rounds?").let { "token_status" !in it && "category" !in it } }
    }

    @Test
    fun pagingStopsAtTheServerCountAndAFailedPageIsAskedAgain() {
        // The "?page=2" key is longer than the plain route, so only page 2 fails while page 1 is
        // served normally.
        env.fail("/v2/opportunity/funding-rounds?page=2")
        val vm = showFunding()
        rule.runOnIdle { vm.loadMore() }
        env.await(rule) { vm.loadMoreState.value is LoadMoreState.Failed }
        // The same key as the fail above, so this replaces the error answer for the retry.
        env.serve("/v2/opportunity/funding-rounds?page=2", """{"count":45,"list":[{"id":"a2","project_name":"Gamma"}]}""")
        env.serve("/v2/opportunity/funding-rounds?page=3", """{"count":45,"list":[{"id":"a3","project_name":"Delta"}]}""")
        rule.runOnIdle { vm.loadMore() }
        env.shows(rule, "Gamma")
        // Page 3 covers 60 rows of 45: all are loaded, and no fourth page is asked for.
        rule.runOnIdle { vm.loadMore() }
        env.await(rule) { vm.loadMoreState.value == LoadMoreState.AllLoaded }
        rule.runOnIdle { vm.loadMore() }
        // Page 2 is asked twice: once when it failed and once when it was retried.
        assertEquals(2, env.requested("GET /v2/opportunity/funding-rounds?page=2&").size)
        assertEquals(1, env.requested("GET /v2/opportunity/funding-rounds?page=3&").size)
        // Even the extra loadMore after AllLoaded sends nothing.
        assertFalse(env.requests.any { "page=4" in it })
    }

    @Test
    fun predictionMarketFiltersLeaveOutAllAndEmptyValues() {
        env.serve("/v2/poly-market/hot-markets", """{"count":0,"list":[]}""")
        val vm = env.vm(PredictionMarketViewModel(env.chance))
        rule.setContent { ChanceScreen { PredictionMarketContent(vm) } }
        env.awaitRequest(rule, "GET /v2/poly-market/hot-markets?")
        // "all" and an empty category must be left out, while status and frequency go out, the
        // latter as recurrence.
        rule.runOnIdle { vm.updateFilter(FilterState(platformKey = "all", status = "open", category = "", frequency = "daily")) }
        env.awaitRequest(rule, "GET /v2/poly-market/hot-markets?", "status=open", "recurrence=daily")
        val last = lastRequest("GET /v2/poly-market/hot-markets?")
        // The request itself is the failure message, so a wrong query shows up in the output.
        assertFalse(last, "market=" in last || "category=" in last)
    }

    @Test
    fun errorAnswersShowTheServerMessageAndRetryLoadsAgain() {
        // Only the stats endpoint fails, and the screen must show the server's msg.
        env.fail("/v2/opportunity/funding-rounds-stats", msg = "stats down")
        env.serve("/v2/opportunity/funding-rounds", """{"count":1,"list":[{"id":"a1","project_name":"Beta Protocol","invests":[]}]}""")
        rule.setContent { ChanceScreen { FundingTabContent(env.vm(FundingViewModel(env.chance))) } }
        env.shows(rule, "stats down")
        // The stats answer is fixed before the retry tap, so the reload succeeds and the list
        // appears.
        env.serve("/v2/opportunity/funding-rounds-stats", "{}")
        rule.onNodeWithText("action_retry").performClick()
        env.shows(rule, "Beta Protocol")
    }

    @Test
    fun aFailedContractScanShowsNoReport() {
        env.fail("/v2/contract/security-info", msg = "scan down")
        val vm = env.vm(ContractScanPageViewModel(ChainCache(env.bed.context, env.chance), ScanHistoryCache(env.bed.context), env.tools))
        rule.setContent { ChanceScreen { ContractScanRoute(vm) } }
        // The address field is the only node that takes text input.
        rule.onNode(hasSetTextAction()).performTextInput("0xabc")
        rule.onNodeWithText("chance_contract_scan_btn_scan").performClick()
        // The failed scan leaves the empty state instead of a report.
        env.shows(rule, "contract_scan_empty")
        // No chain came from the server: the scan goes out under the preset chain id.
        env.awaitRequest(rule, "POST /v2/contract/security-info", "chain_id=ETH")
    }

    @Test
    fun followedEventsAreOnlyForSignedInUsers() {
        env.serve("/v2/opportunity/calendar-filters", """{"tabs":[{"code":"all","name":"Everything"}]}""")
        env.serve("/v2/opportunity/calendar", """{"list":[]}""")
        val vm = env.vm(CalendarViewModel(env.chance, env.bed.sessionManager))
        rule.setContent { ChanceScreen { CalendarContent(vm) } }
        env.shows(rule, "Everything")
        // Signed out, the follow chip is not shown at all.
        assertTrue(rule.onAllNodes(hasText("calendar_my_follow")).fetchSemanticsNodes().isEmpty())
        rule.runOnIdle { vm.selectMyFollow(true) }
        // Even a direct ViewModel call sends no followed-only request while signed out.
        rule.runOnIdle { assertFalse(env.requests.any { "my_follow=1" in it }) }

        // Saving a token is enough for the chip to appear and for its tap to send my_follow=1.
        env.login()
        rule.onNodeWithText("calendar_my_follow").performClick()
        env.awaitRequest(rule, "GET /v2/opportunity/calendar?", "my_follow=1")
    }
}
