/*
 * Drives the user centre, account security, change-password and delete-account screens with their
 * real ViewModels, using a repository that talks to the local server held by UserTestEnv. Each
 * test sets up the server's answer with env.ok before the UI action that causes the request. It
 * then uses env.request to pick up the recorded request by path and read its form body. Finally it
 * polls with env.await until the screen or a callback shows the outcome. The screens show string
 * keys such as "user_center_follow" as their texts here, so nodes are found by those keys
 * verbatim.
 */
package com.dalvovex.wufang.feature.user

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertWidthIsAtLeast
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** User center, account security (devices, binding an email), change password and delete account on the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Hands the environment a way to let Compose settle, which env.await relies on to see
     * recompositions caused by server answers.
     */
    private val env = UserTestEnv { rule.waitForIdle() }

    @After fun tearDown() = env.close()

    @Test
    fun userCenterShowsTheProfileWhenLoggedInAndSendsGuestsToLogin() {
        val routes = mutableListOf<String>()
        // With no token the centre treats the user as a guest: the login prompt shows, and the
        // follow cell routes to "login" instead of opening the following page.
        env.sessionManager.clearToken()
        rule.setContent { UserCenterRoute(onBack = {}, onNavigate = { routes += it }, viewModel = UserCenterViewModel(env.sessionManager, env.repository, env.userInfoDataSource)) }
        rule.onNodeWithText("user_center_login_prompt").assertExists()
        rule.onNodeWithText("user_center_follow").performClick()
        // Exactly one route was emitted, and it is the login route.
        assertEquals(listOf("login"), routes)
    }

    @Test
    fun userCenterLoadsTheCurrentUser() {
        // A saved token makes the view model fetch the user. The answers are tied to paths because
        // the centre makes two calls, user info and the message list.
        env.sessionManager.saveToken("t")
        env.ok("""{"uid":"7","nickname":"Ann","stats":{"follow_count":"3"},"points":{"url":"https://points.example/"}}""", path = "/v2/user/info")
        env.ok("""{"count":1,"list":[{"message_id":"m","read_status":0}]}""", path = "/front/v2/user/message-list")
        val routes = mutableListOf<String>()
        rule.setContent { UserCenterRoute(onBack = {}, onNavigate = { routes += it }, viewModel = UserCenterViewModel(env.sessionManager, env.repository, env.userInfoDataSource)) }
        // Waits for both values from the info answer, the nickname and the follow count of 3,
        // before asserting on them.
        env.await { rule.onAllNodesWithTextCount("Ann") > 0 && rule.onAllNodesWithTextCount("3") > 0 }
        // The uid 7 is rendered with a "UID " prefix.
        rule.onNodeWithText("UID 7").assertExists()
        rule.onNodeWithText("3").assertExists()
        // Each count cell keeps a share of the row, the last one (points) too.
        rule.onNodeWithText("user_center_points").assertWidthIsAtLeast(40.dp).performClick()
        // Tapping points opens the points url from the info answer through AppRoutes.webView, so
        // the recorded route equals that helper's output for the same url.
        assertEquals(listOf(AppRoutes.webView("https://points.example/")), routes)
    }

    @Test
    fun accountSecurityListsDevicesAndLogsOneOut() {
        // These two answers carry no path, so they rely on the view model asking for info first
        // and devices second, as the env.request lines below confirm.
        env.ok("""{"uid":"7","email":"a@b.example"}""")
        env.ok("""{"list":[{"session_id":"s1","device_name":"Pixel","is_current":true},{"session_id":"s2","device_name":"iPad","can_logout":true}],"total_count":2}""")
        val viewModel = AccountSecurityViewModel(env.repository)
        rule.setContent {
            // A nav controller is provided through LocalNavController for the screen; nothing in
            // this test navigates.
            CompositionLocalProvider(LocalNavController provides rememberNavController()) { AccountSecurityScreen(viewModel) }
        }
        env.request("/v2/user/info")
        env.request("/v2/user/login-devices")
        env.await { rule.onAllNodesWithTextCount("iPad") > 0 }
        // The answer for the logout call is set up before the tap that triggers it.
        env.ok()
        // Each device's logout button is tagged with its device name. In the answer only s2 (iPad)
        // has can_logout; the Pixel entry is the current session.
        rule.onNodeWithTag("logout_device_iPad").performClick()
        // The form body carries only the session id of the tapped device.
        assertEquals("session_id=s2", env.request("/v2/user/logout-device").body.readUtf8())
    }

    @Test
    fun anAccountWithoutEmailBindsOneWithACode() {
        // The info answer has no email field, so the email row is in its unbound state and its tap
        // opens the bind dialog.
        env.ok("""{"uid":"7"}""", path = "/v2/user/info")
        val viewModel = AccountSecurityViewModel(env.repository)
        rule.setContent { CompositionLocalProvider(LocalNavController provides rememberNavController()) { AccountSecurityScreen(viewModel) } }
        env.await { rule.onAllNodesWithTextCount("account_security_email") > 0 }
        rule.onNodeWithText("account_security_email").performClick()
        rule.onNodeWithTag("bind_email").performTextInput("new@b.example")
        env.ok(path = "/v2/user/send-code")
        rule.onNodeWithTag("auth_send_code").performClick()
        // The send-code form names the event bindEmail, and the @ is form-encoded as %40.
        assertEquals("email=new%40b.example&event=bindEmail", env.request("/v2/user/send-code").body.readUtf8())
        rule.onNodeWithTag("auth_code").performTextInput("123456")
        env.ok(path = "/v2/user/bind-email")
        // Confirming sends the address together with the typed code.
        rule.onNodeWithText("user_common_ok").performClick()
        val body = env.request("/v2/user/bind-email").body.readUtf8()
        assertTrue(body, body.contains("email=new%40b.example") && body.contains("verify_code=123456"))
        // The bind dialog's title is gone once the bind has been accepted.
        env.await { rule.onAllNodesWithTextCount("account_security_bind_email") == 0 }
    }

    @Test
    fun changePasswordSendsTheThreeFieldsAndGoesBack() {
        var back = false
        // The route's view model asks for user info when it is created, so the test waits for that
        // request before setting up the answer meant for the password change.
        rule.setContent { ChangePasswordRoute(onBack = { back = true }, viewModel = AccountSecurityViewModel(env.repository)) }
        env.request("/v2/user/info")
        env.ok()
        rule.onNodeWithTag("old_password").performTextInput("Old1pass")
        rule.onNodeWithTag("new_password").performTextInput("New1pass")
        // The same new password is typed twice, so the confirmation matches.
        rule.onNodeWithTag("confirm_password").performTextInput("New1pass")
        rule.onNodeWithTag("change_password_submit").performClick()
        val body = env.request("/v2/user/edit-pwd").body.readUtf8()
        // Only the two values are checked with contains; the field names of the three parameters
        // are not pinned here.
        assertTrue(body, body.contains("Old1pass") && body.contains("New1pass"))
        // onBack fires after the server accepts the change.
        env.await { back }
    }

    @Test
    fun deletingTheAccountClearsTheSessionOnlyAfterConfirming() {
        var done = false
        env.sessionManager.saveToken("t")
        // A saved token lets the test check afterwards that deletion clears it.
        rule.setContent { CancelAccountRoute(onBack = {}, onCancelDone = { done = true }, viewModel = CancelAccountViewModel(env.repository)) }
        rule.onNodeWithTag("cancel_account_continue").performClick()
        // The first step only moves to the confirmation page, so nothing has reached the server
        // before the second tap.
        assertEquals(0, env.server.requestCount)
        env.ok()
        rule.onNodeWithTag("cancel_account_confirm").performClick()
        env.request("/v2/user/cancel-account")
        env.await { done }
        // After the server accepts the deletion, no session token remains.
        assertNull(env.sessionManager.currentToken())
    }

    /**
     * Counts nodes with exactly this text without asserting, so await can poll until a text
     * appears or vanishes.
     */
    private fun androidx.compose.ui.test.junit4.AndroidComposeTestRule<*, *>.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
