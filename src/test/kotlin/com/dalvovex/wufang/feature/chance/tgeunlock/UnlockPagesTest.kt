/*
 * Drives the TGE unlock list and one project's unlock schedule under Robolectric, with
 * ChanceTestEnv serving a canned JSON body per path and recording the requests made. The first
 * test renders TgeUnlockDetailRoute and checks three things: each tab or sort click sends a list
 * request with the matching status and order query, the search button only calls its callback, and
 * a row click reaches the project route. The second test builds ProjectUnlockViewModel for project
 * 42 and checks that the tab and the cliff and large chips change which schedule rows are shown.
 * Each test serves its paths before setContent, so the first load finds them.
 */
package com.dalvovex.wufang.feature.chance.tgeunlock

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.feature.chance.ChanceScreen
import com.dalvovex.wufang.feature.chance.ChanceTestEnv
import com.dalvovex.wufang.feature.chance.projectunlock.ProjectUnlockRoute
import com.dalvovex.wufang.feature.chance.projectunlock.ProjectUnlockViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The TGE unlock list (tabs, sort, search, project link) and one project's unlock schedule (tabs, cliff and large filters). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h2400dp")
class UnlockPagesTest {
    /**
     * Hosts the composable under test in a bare ComponentActivity; each test sets its own content.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * One environment per test instance, closed in tearDown.
     */
    private val env = ChanceTestEnv()

    @After
    fun tearDown() {
        // Lets pending UI work settle before the environment is closed under it.
        rule.waitForIdle()
        env.close()
    }

    /**
     * Polls for up to 10 s until no node has exactly this text, because a row leaves only after
     * the filter recomposes; on timeout waitUntil throws and the test fails.
     */
    private fun absent(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    @Test
    fun tgeUnlocksShowOverviewAndListByTabAndSortAndOpenProjectsAndSearch() {
        env.serve("/front/v2/unlock/tge/overview", """{"hero_card":{"value":"$1.2B","badge":"12 projects"},"tabs":[{"key":"upcoming","count":3}]}""")
        // One row only, so the later row click at the end has a single target.
        env.serve("/front/v2/unlock/tge/list", """{"count":1,"list":[{"id":"42","name":"Wormhole","symbol":"W","unlock_date":"2026-12-20"}]}""")
        // Counts onSearch calls; the search button must call the callback once and nothing more.
        var searches = 0
        rule.setContent {
            // The last step expects the text route:project_unlock_detail/{projectId} after a row
            // click, so this pattern is the target that navigation reaches.
            ChanceScreen(listOf("project_unlock_detail/{projectId}")) {
                TgeUnlockDetailRoute(onSearch = { searches++ }, viewModel = env.vm(TgeUnlockDetailViewModel(env.chance)))
            }
        }

        env.shows(rule, "$1.2B"); env.shows(rule, "Wormhole", substring = true)
        // The first load uses the defaults: the upcoming tab, unlock_date ascending, page 1.
        env.awaitRequest(rule, "GET /front/v2/unlock/tge/list?", "status=upcoming", "order=unlock_date asc", "page=1")
        rule.onNodeWithText("tge_unlock_tab_past").performClick()
        // The past tab is sent as status=released.
        env.awaitRequest(rule, "GET /front/v2/unlock/tge/list?", "status=released")
        rule.onNodeWithText("tge_unlock_sort_mcap").performClick()
        // The sort keeps the chosen tab: status stays released while the order becomes
        // unlock_value desc.
        env.awaitRequest(rule, "GET /front/v2/unlock/tge/list?", "status=released", "order=unlock_value desc")
        rule.onNodeWithText("tge_unlock_search").performClick()
        // Exactly one call, so the button did not fire twice.
        assertEquals(1, searches)
        env.shows(rule, "Wormhole", substring = true)
        rule.onNodeWithText("Wormhole", substring = true).performClick()
        // The row click ends on the project route named in the list given to ChanceScreen.
        env.shows(rule, "route:project_unlock_detail/{projectId}")
    }

    @Test
    fun projectUnlockShowsTheScheduleAndFiltersItOnTheClient() {
        env.serve("/v2/project/unlock-detail", """{"id":"42","name":"Wormhole","symbol":"W","cnt_all":3}""")
        // The three rows are picked so that each filter hides a different one: A is a done, large
        // cliff; B is an upcoming linear; C is an upcoming, not large cliff.
        env.serve(
            "/v2/project/unlock-list",
            """[{"date":"2025-01-01","type":"cliff","status":"done","large":true,"amount_text":"A-cliff-done"},
                {"date":"2026-01-01","type":"linear","status":"upcoming","large":false,"amount_text":"B-linear-upcoming"},
                {"date":"2027-01-01","type":"cliff","status":"upcoming","large":false,"amount_text":"C-cliff-upcoming"}]""",
        )
        // The projectId in the SavedStateHandle matches the route argument, so the view model and
        // the route ask for the same project.
        val vm = env.vm(ProjectUnlockViewModel(SavedStateHandle(mapOf("projectId" to "42")), env.chance))
        rule.setContent { ChanceScreen { ProjectUnlockRoute(projectId = "42", onBack = {}, viewModel = vm) } }

        // The header joins name and symbol; A and C both show, so the first tab lists done and
        // upcoming rows alike.
        env.shows(rule, "Wormhole (W)"); env.shows(rule, "A-cliff-done"); env.shows(rule, "C-cliff-upcoming")
        // The schedule is asked for with the project id as project_id.
        env.awaitRequest(rule, "GET /v2/project/unlock-list?project_id=42")
        rule.onNodeWithText("project_unlock_tab_upcoming").performClick()
        // The upcoming tab drops A, which is done, and keeps B.
        absent("A-cliff-done"); env.shows(rule, "B-linear-upcoming")
        rule.onNodeWithText("project_unlock_only_cliff").performClick()
        // Within upcoming, only-cliff drops B, which is linear, and keeps C.
        absent("B-linear-upcoming"); env.shows(rule, "C-cliff-upcoming")
        // Back to every status before the large filter.
        rule.onNodeWithText("common_all").performClick()
        rule.onNodeWithText("project_unlock_only_large").performClick()
        // Only A is large: it returns, and C, which is not large, stays hidden.
        env.shows(rule, "A-cliff-done"); absent("C-cliff-upcoming")
    }
}
