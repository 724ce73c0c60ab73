/*
 * Drives the price-alert and address-monitor pages as a signed-in user under Robolectric, with
 * canned JSON per server path. Each test loads the list and the pushed messages, flips the switch,
 * then edits, deletes and creates rules. It checks each change by waiting for a PATCH, POST or
 * DELETE whose body holds the expected fields. Where the test changes the server's answer,
 * env.serve is called again before the action that triggers the reload, so the reload returns the
 * new data. The last test makes deletes fail and checks that the monitor is loaded and shown
 * again.
 */
package com.dalvovex.wufang.feature.chance

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dalvovex.wufang.feature.chance.addressmonitor.AddressMonitorRoute
import com.dalvovex.wufang.feature.chance.addressmonitor.AddressMonitorViewModel
import com.dalvovex.wufang.feature.chance.pricealert.AlertDistanceType
import com.dalvovex.wufang.feature.chance.pricealert.AlertOperator
import com.dalvovex.wufang.feature.chance.pricealert.AlertStatusType
import com.dalvovex.wufang.feature.chance.pricealert.PriceAlertItem
import com.dalvovex.wufang.feature.chance.pricealert.PriceAlertRoute
import com.dalvovex.wufang.feature.chance.pricealert.PriceAlertViewModel
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in subscription tools: price alerts and the whale address monitor, each with its pushed messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h2400dp")
class SubscriptionToolsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * A fresh env per test instance, closed in tearDown once Compose is idle.
     */
    private val env = ChanceTestEnv()

    @Before
    fun signIn() {
        // Runs before each test, so both pages load as a signed-in user.
        env.login()
        // A "null" body answers every create, update, switch and delete sent under this path.
        env.serve("/front/v2/user/push-subscriptions", "null")
    }

    @After
    fun tearDown() {
        rule.waitForIdle()
        env.close()
    }

    @Test
    fun priceAlertsListHistorySwitchAndCreateUpdateDelete() {
        // Re-serves the alert list with the given threshold. trigger_type "2" is drawn as BELOW
        // and the threshold as a Double, so "80000" reads "BELOW 80000.0".
        fun alerts(price: String) = env.serve(
            "/front/v2/user/subscription-list?type=price_alert",
            """{"list":[{"id":"p1","name":"BTC","enabled":true,"trigger_type":"2","threshold_value":"$price","targets":[{"id":"bitcoin","type":"coin","value":"BTC"}],"current_value":"90000"}],"summary":{"count":1}}""",
        )
        alerts("80000")
        env.serve("/front/v2/user/message-list", """{"count":1,"list":[{"message_id":"h1","title":"BTC crossed 95k","time":"2026-12-01 10:00"}]}""")
        val vm = env.vm(PriceAlertViewModel(env.tools, env.userRepository))
        rule.setContent { ChanceScreen { PriceAlertRoute(onBack = {}, model = vm) } }

        env.shows(rule, "BTC crossed 95k"); env.shows(rule, "BELOW 80000.0"); env.shows(rule, "还 -", substring = true)
        // The history panel is loaded from the message list with type=subscription_push.
        env.awaitRequest(rule, "GET /front/v2/user/message-list?", "type=subscription_push")
        // The page has one switch; turning the alert off sends its status as the number 0.
        rule.onNode(isToggleable()).performClick()
        env.awaitRequest(rule, "PATCH /front/v2/user/push-subscriptions/p1/status", "\"enabled\":0")
        // More than one node reads exactly "BTC", so the first is tapped to open the alert's
        // action menu.
        rule.onAllNodes(hasText("BTC")).onFirst().performClick()
        rule.onNodeWithText("subscription_action_edit").performClick()
        // The edit form's field holding the current threshold is matched by its text and replaced.
        rule.onNode(hasSetTextAction() and hasText("80000")).performTextReplacement("85000")
        // Served before saving, so the list reload after the save returns the new threshold
        // checked below.
        alerts("85000")
        rule.onNodeWithText("hardcoded_cn_3085").performClick()
        // The update sends the whole rule: type, new threshold and trigger type, and enabled as
        // false because the switch above turned it off.
        env.awaitRequest(rule, "PATCH /front/v2/user/push-subscriptions/p1", "\"type\":\"price_alert\"", "\"threshold_value\":\"85000\"", "\"trigger_type\":\"2\"", "\"enabled\":false")
        env.shows(rule, "BELOW 85000.0")

        // An item with an empty id goes out as a create (POST), named by its symbol, with the
        // Double 4000.0 sent as the string "4000.0".
        rule.runOnIdle { vm.saveAlert(newAlert("ETH", 4000.0)) }
        env.awaitRequest(rule, "POST /front/v2/user/push-subscriptions", "\"rule_name\":\"ETH\"", "\"threshold_value\":\"4000.0\"")

        rule.onAllNodes(hasText("BTC")).onFirst().performClick()
        rule.onNodeWithText("subscription_action_delete").performClick()
        env.awaitRequest(rule, "DELETE /front/v2/user/push-subscriptions/p1")
    }

    @Test
    fun addressMonitorListFeedSwitchAndCreateUpdateDelete() {
        env.serve(
            "/front/v2/user/subscription-list?type=whale_wallet",
            """{"list":[{"id":"a1","name":"Orca fund","status":true,"targets":[{"id":"w","type":"wallet","value":"0x1234567890abcdef"}]}],"summary":{"count":1,"total":20}}""",
        )
        env.serve("/front/v2/user/message-list", """{"count":1,"list":[{"message_id":"f1","title":"Orca moved","content":"+500 ETH"}]}""")
        rule.setContent { ChanceScreen { AddressMonitorRoute(onBack = {}, viewModel = env.vm(AddressMonitorViewModel(env.tools, env.userRepository))) } }

        // "1/20" is the summary's count over its total. The wallet address is drawn as its first
        // six and last four characters.
        env.shows(rule, "Orca fund"); env.shows(rule, "Orca moved"); env.shows(rule, "1/20"); env.shows(rule, "0x1234...cdef")
        // Switching the monitor off sends enabled 0 on the status path.
        rule.onNode(isToggleable()).performClick()
        env.awaitRequest(rule, "PATCH /front/v2/user/push-subscriptions/a1/status", "\"enabled\":0")

        rule.onNodeWithText("Orca fund").performClick()
        rule.onNodeWithText("subscription_action_edit").performClick()
        rule.onNodeWithText("address_monitor_transfer_cex").performClick()
        rule.onNodeWithText("address_monitor_save_edit").performClick()
        // The trailing space in the prefix keeps the earlier "/a1/status" PATCH from matching.
        // transfer_to_cex comes from the option toggled in the edit form.
        env.awaitRequest(rule, "PATCH /front/v2/user/push-subscriptions/a1 ", "\"type\":\"whale_wallet\"", "transfer_to_cex")

        rule.onNodeWithText("Orca fund").performClick()
        rule.onNodeWithText("subscription_action_delete").performClick()
        env.awaitRequest(rule, "DELETE /front/v2/user/push-subscriptions/a1")
        // The deleted monitor must leave the list before the add form opens, so the create below
        // starts from an empty list.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Orca fund")).fetchSemanticsNodes().isEmpty() }

        rule.onNodeWithText("address_monitor_add_title").performClick()
        // The address field is the form's first text field.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("0xnewwallet")
        rule.onNodeWithText("address_monitor_transfer_cex").performClick()
        rule.onNodeWithText("address_monitor_confirm_add").performClick()
        // With no name typed, the rule name is the address's first eight characters: "0xnewwallet"
        // gives "0xnewwal".
        env.awaitRequest(rule, "POST /front/v2/user/push-subscriptions", "\"value\":\"0xnewwallet\"", "\"rule_name\":\"0xnewwal\"")
    }

    @Test
    fun aFailedAddressMonitorDeleteShowsTheMonitorAgain() {
        env.serve(
            "/front/v2/user/subscription-list?type=whale_wallet",
            """{"list":[{"id":"a1","name":"Orca fund","status":true,"targets":[{"id":"w","type":"wallet","value":"0x1234567890abcdef"}]}],"summary":{"count":1,"total":20}}""",
        )
        env.serve("/front/v2/user/message-list", """{"count":0,"list":[]}""")
        // Every delete on this path fails, so the server keeps the monitor.
        env.fail("DELETE /front/v2/user/push-subscriptions")
        rule.setContent { ChanceScreen { AddressMonitorRoute(onBack = {}, viewModel = env.vm(AddressMonitorViewModel(env.tools, env.userRepository))) } }

        env.shows(rule, "Orca fund")
        // The load count is taken before the delete, so the wait below passes only on a list load
        // made after it.
        val listLoads = env.requested("GET /front/v2/user/subscription-list").size
        rule.onNodeWithText("Orca fund").performClick()
        rule.onNodeWithText("subscription_action_delete").performClick()
        env.awaitRequest(rule, "DELETE /front/v2/user/push-subscriptions/a1")
        // The server kept the monitor: the list is asked for again and shows it.
        env.await(rule) { env.requested("GET /front/v2/user/subscription-list").size > listLoads }
        env.shows(rule, "Orca fund")
    }

    /**
     * Builds a switched-on UP alert with an empty id, which saveAlert sends as a create. Only the
     * symbol, name, target and switch state are checked in the request.
     */
    private fun newAlert(symbol: String, target: Double) = PriceAlertItem(
        id = "", coinSymbol = symbol, coinName = symbol, targetValue = target, currentPriceOrValue = 0.0,
        operator = AlertOperator.UP, isOn = true, isNear = false, progressPercent = 0f, distanceText = "", statusText = "",
        statusType = AlertStatusType.WATCH, distanceType = AlertDistanceType.UP, iconText = "", iconBgGradientColors = emptyList(),
    )
}
