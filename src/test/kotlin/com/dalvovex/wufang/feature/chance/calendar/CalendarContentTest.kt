/*
 * Drives the Opportunity tab's event calendar under Robolectric, with canned JSON per server path.
 * showCalendar serves every endpoint the page calls, sets CalendarContent with a view model on the
 * test bed's session manager, and waits until the served event is drawn. The tests then check the
 * date and filter queries, page through the week and month views, and flip the event's reminder on
 * and off.
 */
package com.dalvovex.wufang.feature.chance.calendar

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalvovex.wufang.feature.chance.ChanceScreen
import com.dalvovex.wufang.feature.chance.ChanceTestEnv
import java.time.LocalDate
import java.time.YearMonth
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The event calendar of the Opportunity tab: the day's events by source, week/month navigation, the reminder toggle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h2400dp")
class CalendarContentTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * A fresh env per test instance, closed in tearDown once Compose is idle.
     */
    private val env = ChanceTestEnv()

    @After
    fun tearDown() {
        rule.waitForIdle()
        env.close()
    }

    private fun showCalendar() {
        env.serve("/v2/opportunity/calendar-filters", """{"tabs":[{"code":"all","name":"Everything"},{"code":"project","name":"Projects","count":"1"}]}""")
        // An empty month list leaves no dates marked, so only the day's event list drives what is
        // drawn.
        env.serve("/v2/opportunity/calendar-dates", """{"month":"","list":[]}""")
        env.serve(
            "/v2/opportunity/calendar",
            """{"count":1,"list":[{"source":"project","category":"Project events","count":1,"list":[{"id":5,"source":"project","title":"Mainnet launch day","event_date":"2026-12-15"}]}]}""",
        )
        // A "null" body answers both the add and the cancel reminder posts.
        env.serve("/v2/active/activity-push", "null")
        rule.setContent { ChanceScreen { CalendarContent(env.vm(CalendarViewModel(env.chance, env.bed.sessionManager))) } }
        env.shows(rule, "Mainnet launch day")
    }

    @Test
    fun showsTheDaysEventsAndFiltersBySource() {
        showCalendar()
        // The first load is for today, read from the same device clock the page uses, with
        // my_follow=0.
        val today = LocalDate.now().toString()
        env.awaitRequest(rule, "GET /v2/opportunity/calendar?", "date=$today", "my_follow=0")
        // A source group is drawn as its category and count: "Project events" with count 1 gives
        // "Project events (1)".
        env.shows(rule, "Project events (1)")
        // A filter chip reads its name and count, so "Projects" with "1" is "Projects 1"; tapping
        // it reloads with that tab's code as source.
        rule.onNodeWithText("Projects 1").performClick()
        env.awaitRequest(rule, "GET /v2/opportunity/calendar?", "source=project")
    }

    @Test
    fun weekAndMonthViewsPageThroughTheCalendar() {
        showCalendar()
        // The first "›" steps forward in the week view before the switch to the month view.
        rule.onNodeWithText("›").performClick()
        rule.onNodeWithText("calendar_month_view").performClick()
        // After the switch the toggle offers the week view, which shows the month view is active.
        env.shows(rule, "calendar_week_view")
        rule.onNodeWithText("›").performClick()
        // In the month view "›" moves one month, so the marked-dates request asks for next month.
        env.awaitRequest(rule, "GET /v2/opportunity/calendar-dates?", "month=${YearMonth.now().plusMonths(1)}")
        // The scroll animation ends before the test does.
        rule.waitForIdle()
    }

    @Test
    fun reminderToggleAddsThenCancelsTheServerReminder() {
        showCalendar()
        rule.onNodeWithText("calendar_reminder_off").performClick()
        // The reminder goes out as a form body for event 5: status=1 adds it, status=2 below
        // cancels it, and type=2 is sent both times.
        env.awaitRequest(rule, "POST /v2/active/activity-push", "id=5&status=1&type=2")
        env.shows(rule, "calendar_reminder_on")
        rule.onNodeWithText("calendar_reminder_on").performClick()
        env.awaitRequest(rule, "POST /v2/active/activity-push", "id=5&status=2&type=2")
        env.shows(rule, "calendar_reminder_off")
    }
}
