/*
 * Renders author feature routes with their real ViewModels over the in-memory
 * DefaultAuthorRepository, inside the app theme, and waits for known text to appear. Each
 * ViewModel gets its id through a SavedStateHandle built from key-value pairs. The follow checks
 * read the button's current glyph, tap it, and wait for the other glyph.
 */
package com.dalvovex.wufang.feature.author

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.data.repository.DefaultAuthorRepository
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The author column, KOL, report column, report article and tag routes on the in-memory author repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthorRoutesTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * JUnit builds a new test instance for each test, so follow state set by one test does not
     * reach another.
     */
    private val repository = DefaultAuthorRepository()

    /**
     * The keys must be the names the ViewModels read, such as "authorId".
     */
    private fun args(vararg pairs: Pair<String, Long>) = SavedStateHandle(mapOf(*pairs))

    private fun show(content: @Composable () -> Unit) = rule.setContent { DalvoVexTheme { content() } }

    /**
     * Polls for up to ten seconds; the substring match lets the text be part of a longer label.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Taps the follow button and waits for it to show the other state. */
    private fun toggleFollow() {
        // The starting state is read from the screen, so the toggle works whichever follow state
        // the repository starts with.
        val followed = rule.onAllNodes(hasText("✓")).fetchSemanticsNodes().isNotEmpty()
        rule.onNodeWithText(if (followed) "✓" else "+").performClick()
        waitForText(if (followed) "+" else "✓")
    }

    @Test
    fun authorColumnShowsTheAuthorAndFollowToggles() {
        show { AuthorColumnDetailRoute({}, {}, AuthorColumnDetailViewModel(args("authorId" to 1002L), repository)) }
        waitForText("Arthur Hayes")
        toggleFollow()
    }

    @Test
    fun kolShowsTheKolAndFollowToggles() {
        show { KOLDetailRoute({}, KOLDetailViewModel(args("authorId" to 1001L), repository)) }
        waitForText("Vitalik Buterin")
        toggleFollow()
    }

    @Test
    fun aKolWithoutItsFullProfileShowsTheError() {
        show { KOLDetailRoute({}, KOLDetailViewModel(args("authorId" to 1002L), repository)) }
        // The same id that loads as a column author has no KOL profile, so the KOL screen ends in
        // its error text.
        waitForText("load_failed")
    }

    @Test
    fun reportColumnArticleAndTagShowTheirDetail() {
        show {
            Column {
                // Each route gets a 150 dp box, so all three fit in one composition and each can
                // be checked by its own text.
                Box(Modifier.height(150.dp)) { ReportColumnDetailRoute({}, ReportColumnDetailViewModel(args("columnId" to 1L), repository)) }
                Box(Modifier.height(150.dp)) { ReportArticleDetailRoute({}, ReportArticleDetailViewModel(args("articleId" to 100L), repository)) }
                Box(Modifier.height(150.dp)) { TagDetailRoute({}, TagDetailViewModel(args("tagId" to 1L), repository)) }
            }
        }
        waitForText("每日 · 09:00 更新")
        waitForText("RWA 代币化浪潮")
        waitForText("Binance Coin")
    }
}
