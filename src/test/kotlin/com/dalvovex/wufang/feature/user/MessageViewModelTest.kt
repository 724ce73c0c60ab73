/*
 * Tests MessageViewModel and MessageTabViewModel without any UI. The page model loads tabs. The
 * tab model loads one page of a type, marks a message read and follows the page's mark-all-read
 * event. Dispatchers.Main is replaced with an unconfined test dispatcher before any view model
 * exists, so their coroutines start at once, and it is restored after each test. Unkeyed answers
 * are set up one at a time, right before the call that consumes them.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.data.bean.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Messages: tabs, one tab's list with its paging keys, mark one read, mark all read, and an error answer. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageViewModelTest {
    private lateinit var env: UserTestEnv

    /**
     * Main is swapped before any view model is created, so their coroutines start eagerly.
     */
    @Before fun setUp() { Dispatchers.setMain(UnconfinedTestDispatcher()); env = UserTestEnv() }
    @After fun tearDown() { env.close(); Dispatchers.resetMain() }

    /**
     * Empty unless the list state is Success.
     */
    private fun MessageTabViewModel.items() = (listUiState.value as? UiState.Success)?.data.orEmpty()

    @Test
    fun tabsListMarkReadAndMarkAllRead() {
        // The answer for the tabs request that the page makes when it is created.
        env.ok("""{"total_count":2,"unread_count":2,"tabs":[{"key":"system_notice","label":"系统","count":2,"unread_count":2}]}""")
        val page = MessageViewModel(env.repository)
        env.request("/front/v2/user/message-tabs")
        env.await { page.uiState.value is UiState.Success }
        assertEquals(listOf("system_notice"), (page.uiState.value as UiState.Success).data.tabs.map { it.key })

        env.ok("""{"count":2,"list":[{"message_id":"m1","type":3,"title":"A","read_status":0},{"message_id":"m2","type":3,"title":"B","read_status":0}]}""")
        val list = MessageTabViewModel(env.repository)
        list.setType("system_notice")
        // Links the list to the page's mark-all-read events, so page.markAllRead also updates
        // these items.
        list.collectMarkAllRead(page.markAllReadEvent)
        list.retryList()
        val listUrl = env.request("/front/v2/user/message-list").requestUrl!!
        assertEquals("system_notice", listUrl.queryParameter("type"))
        // Paging starts at page 1.
        assertEquals("1", listUrl.queryParameter("page"))
        env.await { list.items().size == 2 }

        env.ok()
        list.markItemAsRead(list.items()[0])
        env.request("/front/v2/user/message/m1/read")
        // Only the tapped item flips to read; the other stays unread.
        env.await { list.items()[0].isRead && !list.items()[1].isRead }

        env.ok()
        page.markAllRead()
        env.request("/front/v2/user/message/read-all")
        // The read-all answer reaches the list through the linked event, so every item ends up
        // read.
        env.await { list.items().all { it.isRead } }
    }

    @Test
    fun aFailedTabsAnswerShowsTheErrorState() {
        env.fail(500, "boom")
        val page = MessageViewModel(env.repository)
        // A 500 on the tabs call ends in UiState.Error.
        env.await { page.uiState.value is UiState.Error }
    }
}
