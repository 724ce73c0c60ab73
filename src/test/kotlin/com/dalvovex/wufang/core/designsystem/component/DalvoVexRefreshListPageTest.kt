/*
 * Drives DalvoVexRefreshListPage through its states using a ViewModel whose fetches wait on a
 * channel, so the test decides when each page arrives and what it holds. With the main clock
 * paused, each step queues a reply, advances one frame, then looks for a node. A null reply brings
 * up the error text and a retry action. An empty page brings up no_data. A forced refresh with
 * rows shows the rows. The retry and empty checks match on the literal texts action_retry and
 * no_data.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.viewmodel.DalvoVexRefreshListViewModel
import com.dalvovex.wufang.core.viewmodel.PageResult
import kotlinx.coroutines.channels.Channel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** DalvoVexRefreshListPage in the app theme with its ViewModel base: loading, error with retry, empty, content. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DalvoVexRefreshListPageTest {
    /** Each fetch waits for the next reply the test sends; a null reply is a failed page. */
    private class RepliesViewModel : DalvoVexRefreshListViewModel<List<String>>() {
        /**
         * UNLIMITED capacity lets trySend queue a reply before any fetch is waiting, so a send
         * never fails or blocks.
         */
        val replies = Channel<PageResult<List<String>>?>(Channel.UNLIMITED)
        /**
         * receive suspends the fetch until the test sends something, so the page stays loading
         * until then.
         */
        override suspend fun fetchListData(pageParams: Map<String, String>) = replies.receive()
    }

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun pageMovesThroughLoadingErrorEmptyAndContent() {
        val vm = RepliesViewModel()
        // With autoAdvance off, frames move only on advanceTimeByFrame, so the loading indicator
        // is still on screen when it is checked.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            DalvoVexTheme {
                DalvoVexRefreshListPage(contract = vm) { rows -> items(rows) { Text(it) } }
            }
        }
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithContentDescription("loading").assertExists()

        // A null reply is a failed page, which moves the screen to the error state.
        vm.replies.trySend(null)
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithText("\u52a0\u8f7d\u5931\u8d25").assertExists()

        // The empty reply is queued before the click, so the fetch started by retry finds it at
        // once.
        vm.replies.trySend(PageResult(emptyList()))
        rule.onNodeWithText("action_retry").performClick()
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithText("no_data").assertExists()

        vm.replies.trySend(PageResult(listOf("first row", "second row")))
        // forceRefresh starts a new fetch, which takes the two-row reply queued just above.
        vm.forceRefresh()
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithText("second row").assertExists()
    }
}
