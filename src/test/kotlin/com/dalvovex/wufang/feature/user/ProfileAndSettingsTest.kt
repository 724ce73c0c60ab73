/*
 * Covers the forgot-password sheet, profile field edits, Google, Twitter and Telegram binding,
 * settings log-out, the do-not-disturb period and the AI preference pages. Network tests follow
 * one pattern: set an answer with env.ok or env.fail, act, read the recorded request with
 * env.request, then wait with env.await. Third-party binding is checked through the intents
 * Robolectric records when the page opens a link in the browser. The AI pages write to a
 * preferences DataStore in a fresh file per test, which the test reads back through
 * AiPreferencesDataSource.
 */
package com.dalvovex.wufang.feature.user

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.navigation.compose.rememberNavController
import com.dalvovex.wufang.core.datastore.AiPreferencesDataSource
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.repository.SysConfigCache
import com.dalvovex.wufang.feature.user.push.NotificationSettingsUiState
import com.dalvovex.wufang.feature.user.push.NotificationSettingsViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf

/** Forgot password, edit profile and third-party binding, settings log-out, notification DND and the AI preference pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileAndSettingsTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Idles the main looper as well as Compose while env waits.
     */
    private val env = UserTestEnv { ShadowLooper.idleMainLooper(); rule.waitForIdle() }

    @After fun tearDown() = env.close()

    @Test
    fun forgotPasswordSendsTheCodeThenTheNewPassword() {
        var dismissed = false
        // The sheet takes the repository directly, with no view model.
        rule.setContent { ForgotPasswordSheet(repository = env.repository, onDismiss = { dismissed = true }) }
        rule.onNodeWithTag("reset_email").performTextInput("a@b.example")
        env.ok()
        rule.onNodeWithTag("reset_next").performClick()
        assertEquals("email=a%40b.example&event=resetPsw", env.request("/v2/user/send-code").body.readUtf8())
        // The submit tag appears only after the sheet moves to its second step.
        env.await { rule.onAllNodes(androidx.compose.ui.test.hasTestTag("reset_submit")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("auth_code").performTextInput("654321")
        rule.onNodeWithTag("reset_password").performTextInput("New1pass")
        rule.onNodeWithTag("reset_confirm_password").performTextInput("New1pass")
        env.ok()
        rule.onNodeWithTag("reset_submit").performClick()
        val body = env.request("/v2/user/reset-psw").body.readUtf8()
        // Besides mode=2 and the code, the email is sent again with the new password.
        assertTrue(body, body.contains("mode=2") && body.contains("verify_code=654321") && body.contains("email=a%40b.example"))
        env.await { dismissed }
    }

    @Test
    fun editProfileLoadsTheUserUpdatesAFieldAndBindsGoogle() {
        env.ok("""{"uid":"7","nickname":"Ann"}""", path = "/v2/user/info")
        // No UI here: the view model loads the user when it is created, which is why the info
        // request is awaited right after construction.
        val vm = UserInfoViewModel(env.repository, env.userInfoDataSource, SysConfigCache(env.context), env.context)
        env.request("/v2/user/info")
        env.await { vm.uiState.value.userInfo?.nickname == "Ann" }

        env.ok(path = "/v2/user/update-info")
        // The value is trimmed before sending, so " Bea " goes out as value=Bea.
        vm.updateUserInfo(UserInfoField.Nickname, " Bea ")
        assertEquals("field=nickname&value=Bea", env.request("/v2/user/update-info").body.readUtf8())

        env.ok(path = "/v2/user/bind-google")
        vm.bindGoogle("id-token")
        // The Google id token is sent as credential.
        assertEquals("credential=id-token", env.request("/v2/user/bind-google").body.readUtf8())
    }

    @Test
    fun theGenderPickerSendsThePickedGender() {
        // Starts with sex "1", so the pick must change it.
        env.ok("""{"uid":"7","nickname":"Ann","sex":"1"}""", path = "/v2/user/info")
        val vm = UserInfoViewModel(env.repository, env.userInfoDataSource, SysConfigCache(env.context), env.context)
        rule.setContent { UserInfoRoute(onBack = {}, onCancelAccount = {}, onNavigate = {}, viewModel = vm) }
        env.await { vm.uiState.value.userInfo?.nickname == "Ann" }
        rule.onNodeWithText("user_info_gender").performScrollTo().performClick()
        // Picks the female option; its answer is set up before the next tap, which sends it.
        rule.onNodeWithText("女").performClick()
        env.ok(path = "/v2/user/update-info")
        rule.onNodeWithText("hardcoded_cn_2120").performClick()
        // The picked option goes out as field=sex with value 2.
        assertEquals("field=sex&value=2", env.request("/v2/user/update-info").body.readUtf8())
    }

    @Test
    fun settingsLogOutCallsTheServerAndLeaves() {
        env.sessionManager.saveToken("t")
        // Log-out with a saved token calls the server and then clears the token.
        val vm = SettingsViewModel(env.sessionManager, env.remote, SysConfigCache(env.context), env.repository)
        env.ok(path = "/v2/user/logout")
        vm.logout()
        env.request("/v2/user/logout")
        env.await { vm.logoutSuccess.value }
        assertNull(env.sessionManager.currentToken())
    }

    @Test
    fun twitterIsBoundWithTheCodeTheBrowserBringsBack() {
        // is_bound "0" leaves Twitter unbound, so its row offers binding.
        env.ok("""{"uid":"7","nickname":"Ann","social_accounts":{"twitter":{"is_bound":"0"}}}""", path = "/v2/user/info")
        val vm = UserInfoViewModel(env.repository, env.userInfoDataSource, SysConfigCache(env.context), env.context)
        rule.setContent { UserInfoRoute(onBack = {}, onCancelAccount = {}, onNavigate = {}, viewModel = vm) }
        env.await { vm.uiState.value.userInfo?.nickname == "Ann" }
        rule.onNodeWithText("user_info_twitter").performScrollTo().performClick()
        env.ok("""{"authorize_url":"https://x.example/oauth"}""", path = "/v2/user/twitter-bind-prepare")
        // The bind button fetches an authorize url and starts an activity with that url as its
        // data.
        rule.onNodeWithTag("third_party_bind").performClick()
        env.await { shadowOf(rule.activity).peekNextStartedActivity()?.dataString == "https://x.example/oauth" }
        env.ok(path = "/v2/user/bind-twitter")
        // Acts as the browser's return: the code given to the callback is posted to bind-twitter.
        TwitterAuthManager.onCallbackReceived("c0de")
        assertEquals("code=c0de", env.request("/v2/user/bind-twitter").body.readUtf8())
    }

    @Test
    fun telegramOpensTheBotLinkAndIsBoundOnceTheServerConfirms() {
        env.ok("""{"uid":"7","nickname":"Ann"}""", path = "/v2/user/info")
        val vm = UserInfoViewModel(env.repository, env.userInfoDataSource, SysConfigCache(env.context), env.context)
        rule.setContent { UserInfoRoute(onBack = {}, onCancelAccount = {}, onNavigate = {}, viewModel = vm) }
        env.await { vm.uiState.value.userInfo?.nickname == "Ann" }
        rule.onNodeWithText("user_info_telegram").performScrollTo().performClick()
        // The bind session answer supplies the bot link that the page opens.
        env.ok("""{"open_url":"https://t.example/bot?start=k"}""", path = "/v2/user/telegram-bind-session")
        rule.onNodeWithTag("telegram_open").performClick()
        env.await { shadowOf(rule.activity).peekNextStartedActivity()?.dataString == "https://t.example/bot?start=k" }
        env.ok(path = "/v2/user/telegram-bind-status")
        // The same bind tag then asks the server for the bind status, sent as a POST.
        rule.onNodeWithTag("third_party_bind").performClick()
        assertEquals("POST", env.request("/v2/user/telegram-bind-status").method)
        // Once the status call succeeds, the open-link button is gone.
        env.await { rule.onAllNodes(hasTestTag("telegram_open")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theDoNotDisturbRowOpensThePeriodSheetAndSavesThePick() {
        env.sessionManager.saveToken("t")
        // Do-not-disturb runs from 23:00 to 08:00, and there are three subscriptions.
        env.ok("""{"push_allsw":1,"disturb":{"start":"23:00","end":"08:00"},"push_subscription_count":3}""")
        val vm = NotificationSettingsViewModel(env.pushRepository())
        rule.setContent { NotificationManagementRoute(onNavigate = {}, viewModel = vm) }
        // The subscription count text appears only after the config has loaded.
        env.await { rule.onAllNodes(hasText("3 条")).fetchSemanticsNodes().isNotEmpty() }
        // The period is shown as start, an em dash, then end.
        rule.onNodeWithText("23:00 \u2014 08:00").assertExists()
        rule.onNodeWithText("hardcoded_cn_2331").performScrollTo().performClick()
        env.ok()
        // Picking a preset saves it at once, with no confirm step.
        rule.onNodeWithText("22:00 \u2014 07:00").performClick()
        val body = env.request("/v2/user/save-push").body.readUtf8()
        assertTrue(body, body.contains("22:00") && body.contains("07:00"))
        // The row then shows the new period.
        rule.onNodeWithText("22:00 \u2014 07:00").assertExists()
    }

    @Test
    fun aDoNotDisturbPickTheServerRefusesIsUndone() {
        env.sessionManager.saveToken("t")
        env.ok("""{"push_allsw":1,"disturb":{"start":"23:00","end":"08:00"},"push_subscription_count":3}""")
        val vm = NotificationSettingsViewModel(env.pushRepository())
        rule.setContent { NotificationManagementRoute(onNavigate = {}, viewModel = vm) }
        env.await { rule.onAllNodes(hasText("3 条")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("hardcoded_cn_2331").performScrollTo().performClick()
        // The save of the next pick gets a 500 answer.
        env.fail(500, "down")
        rule.onNodeWithText("22:00 \u2014 07:00").performClick()
        env.request("/v2/user/save-push")
        // After the failed save the view model restores the previous start, 23:00, and the row
        // shows the old period again.
        env.await { (vm.uiState.value as NotificationSettingsUiState.Success).config.disturbSettings.startHour == "23:00" }
        rule.onNodeWithText("23:00 \u2014 08:00").assertExists()
    }

    @Test
    fun anAiPreferenceSwitchIsStored() = runBlocking {
        // nanoTime in the file name gives each test its own file, so the store starts empty with
        // defaults and no two active DataStores share one file.
        val source = AiPreferencesDataSource(PreferenceDataStoreFactory.create { File(env.context.filesDir, "ai_test_${System.nanoTime()}.preferences_pb") })
        val vm = AIPreferenceViewModel(source)
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) { AIPreferenceRoute(onBack = {}, viewModel = vm) }
        }
        // Auto-translate is on in an empty store.
        assertTrue(source.aiPreferences.first().autoTranslate)
        rule.onNodeWithTag("switch_ai_auto_translate").performClick()
        // The write is asynchronous, so the test polls the stored value rather than trusting the
        // switch.
        env.await { runBlocking { !source.aiPreferences.first().autoTranslate } }
        assertFalse(source.aiPreferences.first().autoTranslate)
    }

    @Test
    fun theReplyLanguageAndHistoryRetentionPagesStoreThePick() {
        val source = AiPreferencesDataSource(PreferenceDataStoreFactory.create { File(env.context.filesDir, "ai_test_${System.nanoTime()}.preferences_pb") })
        val vm = AIPreferenceViewModel(source)
        // A snapshot state: flipping it swaps the page in the same composition, so both pages
        // share one view model and one store.
        var retention by mutableStateOf(false)
        rule.setContent {
            if (retention) HistoryRetentionRoute(onBack = {}, viewModel = vm) else AIResponseLanguageRoute(onBack = {}, viewModel = vm)
        }
        rule.onNodeWithTag("option_ai_response_language_option_2").performClick()
        retention = true
        rule.onNodeWithTag("option_history_retention_option_3").performClick()
        // Both picks, language index 2 and retention index 3, end up in the one store.
        env.await { runBlocking { source.aiPreferences.first().let { it.aiResponseLanguageIndex == 2 && it.historyRetentionIndex == 3 } } }
    }
}
