/*
 * Builds a ListViewModel whose real repositories and data sources send all HTTP traffic to one
 * MockWebServer, then drives its chat history state and its theme and language toggles. The
 * dispatcher records every request and answers by path and method, so tests can assert on the
 * exact calls made. Replies arrive on OkHttp threads, so tests poll state through waitFor, which
 * also runs the Robolectric main looper. setUp swaps Main for an unconfined dispatcher and
 * tearDown restores it.
 */
package com.dalvovex.wufang.feature.home

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource
import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.paging.FunItemRemoteMediator
import com.dalvovex.wufang.data.remote.ChatRemoteDataSource
import com.dalvovex.wufang.data.remote.DalvoVexApiService
import com.dalvovex.wufang.data.remote.FunItemRemoteDataSource
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.repository.DefaultFunItemRepository
import com.dalvovex.wufang.data.repository.DefaultUserRepository
import com.dalvovex.wufang.data.repository.HomeNavConfigRepository
import android.os.Looper
import com.dalvovex.wufang.core.model.ThemeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * ListViewModel: the quick theme/language toggles, and the AI tab's chat history drawer through the real
 * chat data source: load and delete, a rename through the drawer's rows and their dialog, and a failed load. The
 * agent's absolute URLs are sent to the local server.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
// Its own sandbox: the chat data source reads its socket URL once per class loader, and the data
// layer's socket test sets that URL for its own server.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.dalvovex.wufang.feature.home"])
class ChatHistoryTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val bed = DataTestBed()
    private val requests = mutableListOf<RecordedRequest>()
    /**
     * A file name made unique with System.nanoTime gives each test a fresh DataStore. DataStore
     * does not allow two active instances on one file within a process.
     */
    private val preferences = UserPreferencesDataSource(
        PreferenceDataStoreFactory.create { File(bed.context.filesDir, "prefs_${System.nanoTime()}.preferences_pb") },
    )
    /**
     * A var so a test can replace it before the first load; the dispatcher reads it on every GET
     * of the history. It lists t-1 before t-2, but t-2 has the later started_at, so a newest-first
     * state must reverse the reply.
     */
    private var historyReply = MockResponse().setBody(
        """[{"thread_id":"t-1","title":"Old","started_at":"2026-12-01 10:00:00"},""" +
            """{"thread_id":"t-2","title":"BTC","started_at":"2026-12-02 09:00:00"}]""",
    )

    @Before
    fun setUp() {
        // An unconfined Main makes coroutines launched on the main dispatcher start at once on the
        // calling thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                // Cases match top to bottom. A GET of the history gets historyReply, any other
                // history method (the DELETE) gets an empty object, and the conversations path
                // (the rename PATCH) gets a new title. Everything else gets a success envelope
                // with null data.
                val path = request.path.orEmpty()
                return when {
                    path.startsWith("/agent/api/chat/history") && request.method == "GET" -> historyReply
                    path.startsWith("/agent/api/chat/history") -> MockResponse().setBody("{}")
                    // This title differs from the one typed in the dialog, so seeing it on screen
                    // shows the row took the server's answer.
                    path.startsWith("/agent/api/chat/conversations") -> MockResponse().setBody("""{"title":"Renamed"}""")
                    else -> MockResponse().setBody("""{"status":200,"data":null}""")
                }
            }
        }
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        bed.close()
    }

    /** Retrofit answers on OkHttp's threads: waits (running the main looper) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 200 tries 25 ms apart, about 5 seconds plus idle time. Each try first runs pending
        // main-looper work, so results posted back from OkHttp threads reach the state before
        // done() is checked. It throws when the condition never holds.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        error("timed out")
    }

    private fun viewModel(): ListViewModel {
        val local = bed.server.url("/")
        // Every host, the agent's absolute URLs included, goes to the local server.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(local.host).port(local.port).build()
            // Path and query are kept while scheme, host and port are forced to the local server.
            // An absolute https URL to any host therefore reaches the dispatcher with its path
            // intact.
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        // The same rewriting client goes to Retrofit and to ChatRemoteDataSource, so calls made
        // through either one are redirected.
        val api = Retrofit.Builder().baseUrl(local).client(client)
            .addConverterFactory(MoshiConverterFactory.create()).build().create(DalvoVexApiService::class.java)
        return ListViewModel(
            DefaultFunItemRepository(bed.database.funItemDao(), FunItemRemoteMediator(bed.database, FunItemRemoteDataSource(api, bed.executor))),
            preferences,
            bed.sessionManager,
            ChatRemoteDataSource(api, bed.executor, bed.sessionManager, client, AndroidAppLogger()),
            DefaultUserRepository(UserRemoteDataSource(api, bed.executor), bed.sessionManager, bed.userInfoDataSource, bed.database.userBehaviorIdDao()),
            HomeNavConfigRepository(bed.context, api),
        )
    }

    @Test
    fun historyLoadsNewestFirstThenRenamesAndDeletes() {
        // The token is saved before the load because the history GET is checked for it in the
        // Authorization header.
        bed.sessionManager.saveToken("tok")
        val vm = viewModel()

        vm.loadChatHistory()
        waitFor { vm.chatHistoryUiState.value.sessions.isNotEmpty() }
        val loaded = vm.chatHistoryUiState.value
        // The reply listed t-1 first; the state lists t-2, the later session, first.
        assertEquals(listOf("t-2" to "BTC", "t-1" to "Old"), loaded.sessions.map { it.threadId to it.title })
        // single fails unless exactly one recorded request has this path with no query string.
        val get = requests.single { it.path == "/agent/api/chat/history" }
        assertEquals("Bearer tok", get.getHeader("Authorization"))

        // Deleting t-2 must leave only t-1 in state after the server's empty reply, with no error
        // message set.
        vm.delChatHistory("t-2")
        waitFor { vm.chatHistoryUiState.value.sessions.size == 1 }
        assertEquals("/agent/api/chat/history/t-2", requests.single { it.method == "DELETE" }.path)
        assertEquals(listOf("t-1"), vm.chatHistoryUiState.value.sessions.map { it.threadId })
        assertNull(vm.chatHistoryUiState.value.errorMessage)
    }

    /** The drawer's rows as HomeScreen lists them; the screen is as wide as the start command's (360dp). */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    fun aChatIsRenamedThroughItsRowsDialog() {
        // The history is loaded before content is set, so the rows are composed from a state that
        // already holds both sessions.
        val vm = viewModel()
        vm.loadChatHistory()
        waitFor { vm.chatHistoryUiState.value.sessions.isNotEmpty() }
        rule.setContent {
            val sessions = vm.chatHistoryUiState.collectAsState().value.sessions
            LazyColumn {
                // ChatHistoryItemContent yields an item builder that is called with the
                // LazyItemScope and the index. Only its rename callback is wired, to the view
                // model.
                items(sessions.size) { index ->
                    ChatHistoryItemContent(sessions, {}, {}, { item, title -> vm.renameChatHistory(item.threadId, title) })(this, index)
                }
            }
        }
        // Rows follow the state's order t-2, t-1, so index 1 is t-1's rename button; that is why
        // the PATCH path below names t-1.
        rule.onAllNodesWithContentDescription("home_chat_history_rename")[1].performClick()
        // The dialog with its field is open: the app must get idle.
        rule.waitForIdle()
        // The spaces around the name check trimming: the request body below carries New name
        // without them.
        rule.onNode(hasSetTextAction()).performTextReplacement("  New name ")
        rule.onNodeWithText("home_chat_history_confirm").performClick()
        // Waits up to 5 seconds for the server's title to appear in the list, which can only
        // happen after the PATCH reply is applied.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Renamed")).fetchSemanticsNodes().isNotEmpty() }
        val patch = requests.single { it.method == "PATCH" }
        assertEquals("/agent/api/chat/conversations/t-1/title", patch.path)
        assertEquals("""{"title":"New name"}""", patch.body.readUtf8())
    }

    @Test
    fun failedLoadShowsAnErrorAndKeepsNoSessions() {
        // A 500 for the history GET, set before viewModel() is built and before the load.
        historyReply = MockResponse().setResponseCode(500)
        val vm = viewModel()
        vm.loadChatHistory()
        // Waits on isLoading rather than on sessions, because sessions stay empty on failure.
        waitFor { !vm.chatHistoryUiState.value.isLoading }
        val state = vm.chatHistoryUiState.value
        assertEquals(emptyList<ChatHistoryUiItem>(), state.sessions)
        assert(!state.errorMessage.isNullOrBlank()) { "error message expected, got ${state.errorMessage}" }
        assert(!state.isLoading)
    }

    @Test
    fun quickTogglesStoreTheOtherThemeAndTheNextLanguage() = runBlocking {
        val vm = viewModel()
        // The argument is the current darkness: false must store DARK and true must store LIGHT.
        vm.toggleThemeMode(isDarkTheme = false)
        waitFor { vm.uiState.value.themeMode == ThemeMode.DARK }
        vm.toggleThemeMode(isDarkTheme = true)
        waitFor { vm.uiState.value.themeMode == ThemeMode.LIGHT }
        // From fresh preferences one toggle gives EN and the next gives ZH-TC. EN is also read
        // back from the DataStore to show it was stored, not only shown.
        vm.toggleLanguage()
        waitFor { vm.uiState.value.languageTag == "EN" }
        assertEquals("EN", preferences.userPreferences.first().languageTag)
        vm.toggleLanguage()
        waitFor { vm.uiState.value.languageTag == "ZH-TC" }
    }
}
