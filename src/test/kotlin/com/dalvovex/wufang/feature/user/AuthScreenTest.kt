/*
 * Exercises login by email, phone and SMS code, the forgot-password flow, Google and Apple
 * sign-in, and registration, each through the real screen and ViewModel with a repository posting
 * to the local server in UserTestEnv. Tests fill fields by test tag, tick the agreement, submit,
 * then read the recorded form body with env.request and wait with env.await for the success
 * callback or a message. Several tests prove that invalid input or a missing agreement sends
 * nothing, by reading the server's request count. loginScreen places a toast host next to the
 * screen so that toast texts can be found as nodes.
 */
package com.dalvovex.wufang.feature.user

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.width
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToastHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Login and register through their screens, real ViewModels and the repository on a local server. The screen is as
 * wide as the start command's (360dp): there a dialog window of the platform's width holding a text field never got
 * idle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h780dp-xhdpi")
class AuthScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Gives the environment a way to let Compose settle while env.await polls.
     */
    private val env = UserTestEnv { rule.waitForIdle() }

    @After fun tearDown() = env.close()

    /**
     * Fills the email-and-password form that the login screen shows before any mode is picked; the
     * tests that call this never switch modes.
     */
    private fun fillLogin() {
        rule.onNodeWithTag("auth_email").performTextInput("a@b.example")
        rule.onNodeWithTag("auth_password").performTextInput("Passw0rd")
    }

    @Test
    fun emailLoginSendsTheFormSavesTheTokenAndLeaves() {
        var succeeded = false
        val viewModel = LoginViewModel(env.repository, env.context)
        rule.setContent { LoginScreen(onBack = {}, onSuccess = { succeeded = true }, onNavigate = {}, viewModel = viewModel) }
        // The answer is set up before the form is filled, since the submit tap sends the request
        // at once.
        env.ok("""{"token":"t-1"}""")
        fillLogin()
        // At 360dp the agreement box and the submit button can sit below the visible area, so each
        // is scrolled into view before the click.
        rule.onNodeWithTag("auth_agree").performScrollTo().performClick()
        rule.onNodeWithTag("auth_submit").performScrollTo().performClick()
        val body = env.request("/v2/user/login").body.readUtf8()
        assertTrue(body, body.contains("email=a%40b.example") && body.contains("password=Passw0rd"))
        env.await { succeeded }
        // The token from the login answer is now the session manager's current token.
        assertEquals("t-1", env.sessionManager.currentToken())
    }

    /**
     * Clears toasts left by an earlier test, then shows the screen with DalvoVexToastHost beside
     * it in a Box so toast messages become findable nodes, and returns the view model it created.
     */
    private fun loginScreen(onSuccess: () -> Unit = {}): LoginViewModel {
        DalvoVexToast.clear()
        val viewModel = LoginViewModel(env.repository, env.context)
        rule.setContent { Box { LoginScreen(onBack = {}, onSuccess = onSuccess, onNavigate = {}, viewModel = viewModel); DalvoVexToastHost() } }
        return viewModel
    }

    @Test
    fun smsLoginSendsTheCodeThenSignsInWithIt() {
        var succeeded = false
        loginScreen { succeeded = true }
        // The three mode tabs share the row whatever their labels' length (to a pixel).
        val widths = listOf("auth_mode_email", "auth_mode_phone", "auth_mode_sms").map { rule.onNodeWithText(it).getBoundsInRoot().width }
        // The failure message is the list of the three measured widths.
        assertTrue(widths.toString(), widths.max() - widths.min() <= 0.5.dp)
        rule.onNodeWithText("auth_mode_sms").performClick()
        rule.onNodeWithTag("auth_email").performTextInput("a@b.example")
        // In SMS mode the code is requested for the address in the email field, with event=login.
        rule.onNodeWithTag("auth_send_code").performClick()
        assertEquals("email=a%40b.example&event=login", env.request("/v2/user/send-code").body.readUtf8())
        rule.onNodeWithTag("auth_code").performTextInput("123456")
        rule.onNodeWithTag("auth_agree").performScrollTo().performClick()
        // This answer is bound to the login path so that no other call can take it.
        env.ok("""{"token":"t-3"}""", path = "/v2/user/login")
        rule.onNodeWithTag("auth_submit").performScrollTo().performClick()
        val body = env.request("/v2/user/login").body.readUtf8()
        // The body carries the code with mode=2 and no password field at all.
        assertTrue(body, body.contains("verify_code=123456") && body.contains("mode=2") && !body.contains("password"))
        env.await { succeeded }
        assertEquals("t-3", env.sessionManager.currentToken())
    }

    @Test
    fun phoneLoginShowsTheAreaCodeOnceAndAsksForTheNumber() {
        loginScreen()
        rule.onNodeWithText("auth_mode_phone").performClick()
        // Phone mode shows a +86 area code.
        rule.onNodeWithText("+86").assertExists()
        rule.onNodeWithTag("auth_agree").performScrollTo().performClick()
        // Submitting with an empty number is stopped on the device: a prompt asking for the phone
        // number appears, and the server gets nothing.
        rule.onNodeWithTag("auth_submit").performScrollTo().performClick()
        env.await { rule.onAllNodes(hasText("请输入手机号")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, env.server.requestCount)
    }

    @Test
    fun forgotPasswordSendsTheResetCodeThenResetsThePassword() {
        loginScreen()
        rule.onNodeWithText("auth_forgot_password").performScrollTo().performClick()
        // Lets the reset sheet finish opening before its email field is looked up.
        rule.waitForIdle()
        rule.onNodeWithTag("reset_email").performTextInput("a@b.example")
        rule.onNodeWithTag("reset_next").performClick()
        // The next button requests a reset code with event=resetPsw.
        assertEquals("email=a%40b.example&event=resetPsw", env.request("/v2/user/send-code").body.readUtf8())
        // The reset button's text appears once the sheet moves to its code-and-new-password step.
        env.await { rule.onAllNodes(hasText("auth_reset_btn")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("auth_code").performTextInput("654321")
        rule.onNodeWithTag("reset_password").performTextInput("Newpass1")
        rule.onNodeWithTag("reset_confirm_password").performTextInput("Newpass1")
        rule.onNodeWithTag("reset_submit").performClick()
        val body = env.request("/v2/user/reset-psw").body.readUtf8()
        // The new password is sent a second time as re_password, along with the code and mode=2.
        assertTrue(body, body.contains("mode=2") && body.contains("verify_code=654321") && body.contains("re_password=Newpass1"))
        // The sheet closes after the reset, so its button text is gone.
        env.await { rule.onAllNodes(hasText("auth_reset_btn")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun googleEndsWithoutPlayServicesAndAppleStartsItsSignInPage() {
        // With checkActivities(true), Robolectric fails any startActivity whose intent resolves to
        // no registered activity, so the Apple intent must name a real one.
        shadowOf(rule.activity.application).checkActivities(true)
        loginScreen()
        rule.onNodeWithTag("auth_agree").performScrollTo().performClick()
        rule.onNodeWithText("auth_google").performScrollTo().performClick()
        // The Google button ends with a toast that mentions Google Play.
        env.await { rule.onAllNodes(hasText("Google Play", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Clears that toast so the Apple message is the only one to wait for.
        DalvoVexToast.clear()
        rule.onNodeWithText("auth_apple").performClick()
        // The Apple button starts AppleSignInActivity for a result, and the shadow hands back that
        // intent.
        val apple = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(AppleSignInActivity::class.java.name, apple.intent.component!!.className)
        // Returning RESULT_CANCELED with no data produces a toast reporting the Apple
        // authorisation failure.
        shadowOf(rule.activity).receiveResult(apple.intent, Activity.RESULT_CANCELED, null)
        env.await { rule.onAllNodes(hasText("Apple 授权失败", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun loginWithoutTheAgreementSendsNothing() {
        val viewModel = LoginViewModel(env.repository, env.context)
        rule.setContent { LoginScreen(onBack = {}, onSuccess = {}, onNavigate = {}, viewModel = viewModel) }
        // The agreement box is left unticked.
        fillLogin()
        rule.onNodeWithTag("auth_submit").performScrollTo().performClick()
        // Lets any submit work finish, so that the zero request count is meaningful.
        rule.waitForIdle()
        assertEquals(0, env.server.requestCount)
    }

    @Test
    fun registerChecksThePasswordRulesBeforeSending() {
        var left = false
        val viewModel = RegisterViewModel(env.repository, env.context)
        rule.setContent { RegisterScreen(onBack = { left = true }, onNavigate = {}, viewModel = viewModel) }
        rule.onNodeWithTag("auth_email").performTextInput("a@b.example")
        rule.onNodeWithTag("auth_code").performTextInput("123456")
        // "lowercase1" has no uppercase letter, which the register rules reject before anything is
        // sent.
        rule.onNodeWithTag("auth_password").performTextInput("lowercase1")
        rule.onNodeWithTag("auth_confirm_password").performTextInput("lowercase1")
        rule.onNodeWithTag("auth_agree").performScrollTo().performClick()
        rule.onNodeWithTag("auth_submit").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals(0, env.server.requestCount)

        // The fields are set through the view model because typing into them again would add to
        // the text already there; "Upper1case" passes the rules.
        viewModel.setPassword("Upper1case")
        viewModel.setConfirmPassword("Upper1case")
        env.ok("""{"token":"t-2"}""")
        rule.onNodeWithTag("auth_submit").performScrollTo().performClick()
        val body = env.request("/v2/user/register").body.readUtf8()
        // Register also sends the code with mode=2.
        assertTrue(body, body.contains("verify_code=123456") && body.contains("mode=2"))
        // Registration leaves through onBack, so the left flag marks success.
        env.await { left }
    }
}
