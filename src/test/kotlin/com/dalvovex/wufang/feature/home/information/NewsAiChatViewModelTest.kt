/*
 * Drives NewsAiChatViewModel over a real ChatRemoteDataSource aimed at the bed's server and reads
 * uiState straight after each call, with no waits. The first test shows a prepared answer at once
 * and then hides it. The second gives no prepared answer and no saved token, then checks that an
 * error is shown and that nothing reached the server.
 */
package com.dalvovex.wufang.feature.home.information

import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.ChatRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ChatContentContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The inline AI answer under a news item: a prepared answer, the login a live answer needs, dismiss. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
// Own sandbox, for the same reason as ChatHistoryTest (the socket URL is read once per class loader).
@Config(application = android.app.Application::class, instrumentedPackages = ["com.dalvovex.wufang.feature.home.information"])
class NewsAiChatViewModelTest {
    private val bed = DataTestBed()
    /**
     * Created in setUp after Main is replaced, so its coroutines start on the unconfined
     * dispatcher.
     */
    private lateinit var vm: NewsAiChatViewModel

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        vm = NewsAiChatViewModel(ChatRemoteDataSource(bed.api, bed.executor, bed.sessionManager, OkHttpClient(), AndroidAppLogger()))
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        bed.close()
    }

    @Test
    fun preparedAnswerShowsAtOnceAndDismissHidesIt() {
        // The last argument is the prepared answer. A non-empty one must be visible under its
        // content key at once, without streaming.
        vm.showLocalAnswer("news:1", ChatContentContext.News("1"), "Why up?", "ETF inflows")
        val state = vm.uiState.value
        assertTrue(state.visible)
        assertEquals("news:1" to "ETF inflows", state.contentKey to state.answer)
        assertFalse(state.isStreaming)

        vm.dismiss()
        assertFalse(vm.uiState.value.visible)
    }

    @Test
    fun questionWithoutPreparedAnswerNeedsALogin() {
        // An empty prepared answer and no saved token: the state is visible but carries an error
        // instead of an answer.
        vm.showLocalAnswer("news:2", ChatContentContext.News("2"), "And now?", "")
        val state = vm.uiState.value
        assertTrue(state.visible)
        assertFalse(state.isStreaming)
        assertEquals("", state.answer)
        assertTrue(state.errorMessage.orEmpty().isNotBlank())
        // Zero requests shows that no live answer was attempted without a login.
        assertEquals(0, bed.server.requestCount)
    }
}
