/*
 * Drives the AI answer panel under a news item through one StateFlow, with one stream job held at
 * a time. showLocalAnswer must come first: it replaces the whole state and sets the context, and
 * askFollowUp, retry and ask all need that context. ask cancels any earlier job and clears the old
 * answer. It then folds each stream event into the state and carries the thread id from one
 * question to the next.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.data.remote.ChatRemoteDataSource
import com.dalvovex.wufang.data.remote.ChatStreamEvent
import com.dalvovex.wufang.data.remote.dto.ChatContentContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The inline AI answer under a news item: a prepared answer shown at once, or one streamed from
 * the chat socket, with follow-up questions asked in the same thread.
 */
@HiltViewModel
class NewsAiChatViewModel @Inject constructor(
    private val chatRemoteDataSource: ChatRemoteDataSource,
) : ViewModel() {
    private val _uiState = MutableStateFlow(NewsAiChatUiState())
    val uiState: StateFlow<NewsAiChatUiState> = _uiState.asStateFlow()
    /**
     * Each new ask and each dismiss cancels this job, so chunks of an older question never land in
     * the current answer.
     */
    private var streamJob: Job? = null

    /** Shows the item's prepared answer; without one the question is asked on the socket. */
    fun showLocalAnswer(
        contentKey: String,
        context: ChatContentContext,
        question: String,
        answer: String,
    ) {
        streamJob?.cancel()
        // A fresh state is built instead of a copy, so the thread id, follow-ups and error of a
        // previous item go back to their defaults.
        _uiState.value = NewsAiChatUiState(
            visible = true,
            contentKey = contentKey,
            context = context,
            question = question,
            answer = answer,
        )
        // A blank answer means nothing was prepared, so the question goes to the socket instead.
        if (answer.isBlank()) ask(question)
    }

    fun askFollowUp(question: String) {
        // Does nothing until showLocalAnswer has set a context.
        if (question.isBlank() || _uiState.value.context == null) return
        ask(question)
    }

    /** Asks the last question again. */
    fun retry() {
        val state = _uiState.value
        if (state.context == null || state.question.isBlank()) return
        ask(state.question)
    }

    fun dismiss() {
        streamJob?.cancel()
        streamJob = null
        // The question, answer and context are kept, only hidden, so a later follow-up still
        // works.
        _uiState.update { it.copy(visible = false, isStreaming = false) }
    }

    private fun ask(question: String) {
        // A state without context starts no stream and changes nothing.
        val context = _uiState.value.context ?: return
        streamJob?.cancel()
        _uiState.update {
            it.copy(
                question = question,
                answer = "",
                progressLabel = "",
                followUps = emptyList(),
                errorMessage = null,
                isStreaming = true,
            )
        }
        streamJob = viewModelScope.launch {
            // A blank thread id is sent as null, which asks for a new thread; once a Done brings a
            // non-blank id, later questions pass it along.
            chatRemoteDataSource.streamContentAnswer(
                question = question,
                context = context,
                threadId = _uiState.value.threadId.ifBlank { null },
            ).collect { event ->
                when (event) {
                    is ChatStreamEvent.Progress -> {
                        val (label) = event
                        _uiState.update { it.copy(progressLabel = label) }
                    }
                    is ChatStreamEvent.Content -> {
                        val (chunk) = event
                        // Chunks are appended in arrival order to the answer that was cleared
                        // above.
                        _uiState.update { it.copy(answer = it.answer + chunk) }
                    }
                    is ChatStreamEvent.FollowUps -> {
                        val (items) = event
                        _uiState.update { it.copy(followUps = items) }
                    }
                    is ChatStreamEvent.Done -> {
                        val (threadId) = event
                        _uiState.update {
                            // A blank id in Done keeps the thread id already held.
                            it.copy(isStreaming = false, progressLabel = "", threadId = threadId.ifBlank { it.threadId })
                        }
                    }
                    is ChatStreamEvent.Error -> {
                        val (message) = event
                        _uiState.update { it.copy(isStreaming = false, progressLabel = "", errorMessage = message) }
                    }
                }
            }
            // This runs only when the flow completes; a cancelled job leaves collect by throwing
            // and skips it, which is why dismiss clears isStreaming itself.
            _uiState.update { it.copy(isStreaming = false) }
        }
    }
}
