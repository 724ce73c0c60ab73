/*
 * Checks DetailViewModel's submit rules against DataTestBed's server. One run covers three cases:
 * a missing URL, a comment with no content id, and whitespace-only feedback; these are refused
 * with an error before any request is made. A server refusal sent as an envelope comes back as an
 * error carrying the server's message.
 */
package com.dalvovex.wufang.feature.detail

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.datastore.AiPreferencesDataSource
import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.DataTestBed
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules under the h5 page's comment and feedback: what is refused before a request, and the server's refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DetailViewModelTest {
    /**
     * Holds the server, API and context for this test; closed after it.
     */
    private val bed = DataTestBed()

    @After
    fun tearDown() = bed.close()

    /**
     * The URL comes through the SavedStateHandle key url.
     */
    private fun viewModel(url: String) = DetailViewModel(
        SavedStateHandle(mapOf("url" to url)),
        InformationH5Manager(bed.context, bed.api, AndroidAppLogger()),
        bed.api,
        bed.executor,
        AiPreferencesDataSource(PreferenceDataStoreFactory.create { File(bed.context.filesDir, "ai_${System.nanoTime()}.preferences_pb") }),
    )

    @Test
    fun commentsWithoutTheirContentAndBlankFeedbackAreRefusedWithoutARequestAndTheServersRefusalIsPassedOn() = runBlocking {
        val viewModel = viewModel("")
        // An empty URL gives the Missing state.
        assertEquals(DetailUiState.Missing, viewModel.uiState.value)
        // An empty content id is refused locally.
        assertTrue(viewModel.submitComment(bed.context, DetailWebCommentRequest(contentId = ""), emptyList(), emptyList()) is ApiResult.Error)
        // Text of spaces only counts as blank.
        assertTrue(viewModel.submitFeedback(0, "   ", "", emptyList(), "https://x.example/7") is ApiResult.Error)
        // Zero requests proves both refusals happened before the network.
        assertEquals(0, bed.server.requestCount)

        // Status 403 inside the envelope, with its own msg.
        bed.enqueue("""{"status":403,"msg":"comments closed","data":null}""")
        val refused = viewModel.submitComment(bed.context, DetailWebCommentRequest("7", "news"), emptyList(), listOf(Segment(type = "text", text = "hi")))
        // The server's msg reaches the caller unchanged through toDetailMessage.
        assertEquals("comments closed", (refused as ApiResult.Error).error.toDetailMessage())
        // The refused comment still went to the create endpoint.
        assertEquals("/v2/content-comment/create", bed.server.takeRequest().path)
    }
}
