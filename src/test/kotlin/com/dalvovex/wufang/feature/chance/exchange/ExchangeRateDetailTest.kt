/*
 * Drives the currency converter page under Robolectric with one served rates response and a
 * DataStore-backed preferences source. The test checks the rate line, applies a quick amount, and
 * picks a new target currency in the selector. It then waits until the pick is both drawn and
 * saved to preferences, so display and storage are each checked.
 */
package com.dalvovex.wufang.feature.chance.exchange

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.feature.chance.ChanceScreen
import com.dalvovex.wufang.feature.chance.ChanceTestEnv
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The currency converter: server rates, quick amounts, and a target currency picked in the selector and saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h2400dp")
class ExchangeRateDetailTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = ChanceTestEnv()

    @After
    fun tearDown() {
        rule.waitForIdle()
        env.close()
    }

    @Test
    fun convertsWithServerRatesAndSavesThePickedCurrency() {
        env.serve(
            "/config/exchange-rates",
            """{"hot":[{"id":"BTC","name":"Bitcoin","unit":"BTC","value":"1"}],
               "fiat":[{"id":"USD","name":"US Dollar","unit":"USD","value":"90000"},{"id":"EUR","name":"Euro","unit":"EUR","value":"80000"}]}""",
        )
        // A nanoTime file name gives each run its own DataStore file, so no saved currency carries
        // over from another test.
        val preferences = UserPreferencesDataSource(
            PreferenceDataStoreFactory.create { File(env.bed.context.filesDir, "prefs_${System.nanoTime()}.preferences_pb") },
        )
        val vm = env.vm(ExchangeRateDetailViewModel(UserRemoteDataSource(env.bed.api, env.bed.executor), preferences))
        rule.setContent { ChanceScreen { ExchangeRateDetailRoute(vm) } }

        // Rates are relative to BTC at 1, so USD at 90000 reads "1 BTC = 90,000 USD".
        env.shows(rule, "1 BTC = 90,000 USD")
        rule.onNodeWithText("1000").performClick()
        // 1000 × 90000 = 90,000,000, matched as a substring without grouping separators.
        env.shows(rule, "90000000", substring = true)
        // The first "USD" node is the target currency button, which opens the selector.
        rule.onAllNodesWithText("USD").onFirst().performClick()
        // The last node containing "EUR" is the selector's entry, not another EUR label drawn
        // earlier on the page.
        rule.onAllNodesWithText("EUR", substring = true).onLast().performClick()
        env.shows(rule, "1 BTC = 80,000 EUR")
        // The saved preference is read with first() inside waitUntil, so the check polls until the
        // DataStore write lands.
        rule.waitUntil(10_000) { runBlocking { preferences.userPreferences.first().exchangeRateToCurrency } == "EUR" }
    }
}
