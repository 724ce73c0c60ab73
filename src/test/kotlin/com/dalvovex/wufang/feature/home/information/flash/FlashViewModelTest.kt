package com.dalvovex.wufang.feature.home.information.flash

import android.os.Looper
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Flash news: the index with its hot items, and the "helpful" vote on an item. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlashViewModelTest {
    private val bed = DataTestBed()

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        bed.close()
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        error("timed out")
    }

    private fun vote(selected: String) =
        """{"status":200,"data":{"content_type":"flash","content_id":"f1","selected":{"vote_type":"$selected"}}}"""

    @Test
    fun helpfulVoteMarksTheHotItemLikedOnlyWhenTheServerConfirmsIt() {
        bed.enqueue("""{"status":200,"data":{"hot":[{"id":"f1","title":"ETF"},{"id":"f2","title":"Fed"}],"category_filters":[]}}""")
        val vm = FlashViewModel(NewsRemoteDataSource(bed.api, bed.executor))
        waitFor { vm.uiState.value.hotItems.size == 2 }
        assertEquals("/v2/flash/index", bed.server.takeRequest().path)

        bed.enqueue(vote("unhelpful"))
        vm.submitHelpfulFeedback(vm.uiState.value.hotItems[0])
        val rejected = bed.server.takeRequest()
        assertEquals("/v2/content-feedback/submit", rejected.path)
        assertEquals("type=flash&id=f1&vote_type=helpful", rejected.body.readUtf8())
        waitFor { vm.uiState.value.pendingHelpfulFlashIds.isEmpty() }
        assertEquals(0, vm.uiState.value.hotItems[0].isLiked)

        bed.enqueue(vote("helpful"))
        vm.submitHelpfulFeedback(vm.uiState.value.hotItems[0])
        waitFor { vm.uiState.value.hotItems[0].isLiked == 1 }
        assertTrue(vm.uiState.value.pendingHelpfulFlashIds.isEmpty())

        // A liked item is not sent again.
        vm.submitHelpfulFeedback(vm.uiState.value.hotItems[0])
        assertEquals(3, bed.server.requestCount)
    }
}
