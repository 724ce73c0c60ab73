/*
 * Renders UiText values inside a Compose test activity and finds them by their displayed text.
 * Resource must format its string with the given argument list, and Dynamic must show its text
 * unchanged.
 */
package com.dalvovex.wufang.core.model

import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dalvovex.wufang.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The harness on the project's own code: UiText.asString() reads the app's resources in a ComponentActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UiTextComposeTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun resourceTextIsFormattedWithItsArguments() {
        rule.setContent {
            Text(UiText.Resource(R.string.wallet_syncing_fmt, listOf("0xab")).asString())
            Text(UiText.Dynamic("plain").asString())
        }
        // The match is on the exact string, so the formatted resource must place 0xab after the
        // text wallet_syncing_fmt and a space.
        rule.onNodeWithText("wallet_syncing_fmt 0xab").assertExists()
        rule.onNodeWithText("plain").assertExists()
    }
}
