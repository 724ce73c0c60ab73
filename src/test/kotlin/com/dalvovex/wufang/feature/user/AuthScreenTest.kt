package com.dalvovex.wufang.feature.user

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Login and register through their screens, real ViewModels and the repository on a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = UserTestEnv { rule.waitForIdle() }

    @After fun tearDown() = env.close()

    private fun fillLogin() {
        rule.onNodeWithTag("auth_email").performTextInput("a@b.example")
        rule.onNodeWithTag("auth_password").performTextInput("Passw0rd")
    }

    @Test
    fun emailLoginSendsTheFormSavesTheTokenAndLeaves() {
        var succeeded = false
        val viewModel = LoginViewModel(env.repository, env.context)
        rule.setContent { LoginScreen(onBack = {}, onSuccess = { succeeded = true }, onNavigate = {}, viewModel = viewModel) }
        env.ok("""{"token":"t-1"}""")
        fillLogin()
        rule.onNodeWithTag("auth_agree").performScrollTo().performClick()
        rule.onNodeWithTag("auth_submit").performScrollTo().performClick()
        val body = env.request("/v2/user/login").body.readUtf8()
        assertTrue(body, body.contains("email=a%40b.example") && body.contains("password=Passw0rd"))
        env.await { succeeded }
        assertEquals("t-1", env.sessionManager.currentToken())
    }

    @Test
    fun loginWithoutTheAgreementSendsNothing() {
        val viewModel = LoginViewModel(env.repository, env.context)
        rule.setContent { LoginScreen(onBack = {}, onSuccess = {}, onNavigate = {}, viewModel = viewModel) }
        fillLogin()
        rule.onNodeWithTag("auth_submit").performScrollTo().performClick()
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
        rule.onNodeWithTag("auth_password").performTextInput("lowercase1")
        rule.onNodeWithTag("auth_confirm_password").performTextInput("lowercase1")
        rule.onNodeWithTag("auth_agree").performScrollTo().performClick()
        rule.onNodeWithTag("auth_submit").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals(0, env.server.requestCount)

        viewModel.setPassword("Upper1case")
        viewModel.setConfirmPassword("Upper1case")
        env.ok("""{"token":"t-2"}""")
        rule.onNodeWithTag("auth_submit").performScrollTo().performClick()
        val body = env.request("/v2/user/register").body.readUtf8()
        assertTrue(body, body.contains("verify_code=123456") && body.contains("mode=2"))
        env.await { left }
    }
}
