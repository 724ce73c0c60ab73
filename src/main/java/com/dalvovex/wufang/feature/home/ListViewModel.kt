/*
 * Drives the home list screen and its chat-history panel through two StateFlows, one for theme,
 * language, loading and nav config and one for the history sessions. The init block starts four
 * independent coroutines: it mirrors stored preferences, seeds items when empty, refreshes the nav
 * config, and clears behaviour IDs whenever the session reports logged out. History loading,
 * deleting and renaming call the remote source and fold each ApiResult into the history state. The
 * private helpers above the class turn DTOs into UI items and turn NetworkError values into
 * Chinese user-facing messages, with one helper set for loading and deleting and one for renaming.
 */
package com.dalvovex.wufang.feature.home

import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.remote.dto.ChatHistoryDto
import java.time.LocalDateTime
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.ThemeMode
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.ChatRemoteDataSource
import com.dalvovex.wufang.data.repository.HomeNavConfigRepository
import com.dalvovex.wufang.domain.model.FunItem
import com.dalvovex.wufang.domain.repository.FunItemRepository
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Upper bound on a trimmed rename title, compared with String.length, so 100 characters pass and
 * 101 are rejected; the toast text in renameChatHistory repeats this number.
 */
private const val ChatHistoryTitleMaxLength = 100

/**
 * Accepts a space-separated date and time with whole seconds, plus an optional fractional part of
 * 1 to 9 digits after a decimal point; the T form is handled by replacing T with a space before
 * parsing.
 */
private val ChatHistoryStartedAtFormatter = DateTimeFormatterBuilder()
    .appendPattern("yyyy-MM-dd HH:mm:ss")
    .optionalStart()
    .appendFraction(ChronoField.NANO_OF_SECOND, 1, 9, true)
    .optionalEnd()
    .toFormatter()

/**
 * Trims every field and swaps a null or blank title for a fixed placeholder, and keeps the raw
 * trimmed start text for display beside the parsed value.
 */
private fun ChatHistoryDto.toChatHistoryUiItem(): ChatHistoryUiItem {
    val startedAtText = startedAt.orEmpty().trim()
    val threadIdText = threadId.orEmpty().trim()
    val titleText =
        title
            .orEmpty()
            .trim()
            .ifBlank { "未命名会话" }

    return ChatHistoryUiItem(
        threadId = threadIdText,
        title = titleText,
        startedAtText = startedAtText,
        startedAt = startedAtText.parseChatHistoryStartedAt(),
    )
}

/**
 * Returns null for blank input or any text the formatter rejects, because runCatching swallows the
 * parse exception; for example "yyyy-MM-ddTHH:mm:ss.SSS" input parses after T becomes a space.
 */
private fun String.parseChatHistoryStartedAt(): LocalDateTime? {
    val normalized = trim().replace('T', ' ')
    if (normalized.isBlank()) return null
    return runCatching {
        LocalDateTime.parse(normalized, ChatHistoryStartedAtFormatter)
    }.getOrNull()
}

/**
 * Types that can carry a message prefer it and fall back to a fixed text; NoConnection and Timeout
 * always map to fixed texts.
 */
private fun NetworkError.toChatHistoryMessage(): String =
    when (this) {
        is NetworkError.Business -> message ?: "历史会话加载失败"
        is NetworkError.Http -> message ?: "服务器错误"
        NetworkError.NoConnection -> "网络连接失败"
        is NetworkError.Serialization -> message ?: "数据解析失败"
        NetworkError.Timeout -> "请求超时"
        is NetworkError.Unauthorized -> message ?: "登录状态已失效，请重新登录"
        is NetworkError.Unknown -> message ?: "历史会话加载失败"
    }

/**
 * Same mapping as the load messages but with rename fallbacks, and HTTP 404 always yields its own
 * text even when the error carries a message.
 */
private fun NetworkError.toRenameChatHistoryMessage(): String =
    when (this) {
        is NetworkError.Business -> message ?: "重命名会话失败"
        is NetworkError.Http ->
            when (code) {
                404 -> "会话不存在或无权修改"
                else -> message ?: "重命名会话失败"
            }
        NetworkError.NoConnection -> "网络连接失败"
        is NetworkError.Serialization -> message ?: "数据解析失败"
        NetworkError.Timeout -> "请求超时"
        is NetworkError.Unauthorized -> message ?: "登录状态已失效，请重新登录"
        is NetworkError.Unknown -> message ?: "重命名会话失败"
    }

@HiltViewModel
class ListViewModel @Inject constructor(
    private val repository: FunItemRepository,
    private val userPreferencesDataSource: UserPreferencesDataSource,
    private val sessionManager: SessionManager,
    private val chatRemoteDataSource: ChatRemoteDataSource,
    private val userRepository: UserRepository,
    private val homeNavConfigRepository: HomeNavConfigRepository
) : ViewModel() {

    /**
     * Starts from the cached nav config so the screen has a value before the refresh below
     * completes.
     */
    private val _uiState = MutableStateFlow(ListUiState(navConfig = homeNavConfigRepository.getCached()))
    val uiState: StateFlow<ListUiState> = _uiState.asStateFlow()

    private val _chatHistoryUiState = MutableStateFlow(ChatHistoryUiState())
    val chatHistoryUiState: StateFlow<ChatHistoryUiState> = _chatHistoryUiState.asStateFlow()
    /**
     * Thread IDs with a rename request in flight, used to drop repeat requests for the same
     * session.
     */
    private val renamingChatHistoryIds = mutableSetOf<String>()

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a collector that resubscribes does not
     * reload from the start.
     */
    val items: Flow<PagingData<FunItem>> = repository.getPagedFunItems().cachedIn(viewModelScope)
    val isLogin: StateFlow<Boolean> = sessionManager.isLogin

    init {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime, and every preferences emission rewrites theme and
            // language in the UI state.
            userPreferencesDataSource.userPreferences.collect { preferences ->
                _uiState.update {
                    it.copy(
                        themeMode = preferences.themeMode,
                        languageTag = AppLanguage.fromLanguageTag(preferences.languageTag).languageTag
                    )
                }
            }
        }
        viewModelScope.launch {
            // isLoading becomes false only after seedIfEmpty returns.
            _uiState.update { it.copy(isLoading = true) }
            repository.seedIfEmpty()
            _uiState.update { it.copy(isLoading = false) }
        }
        viewModelScope.launch {
            // A null result leaves the cached config in place; only a returned config replaces it.
            homeNavConfigRepository.refreshUnlessSkipped()?.let { configDto ->
                _uiState.update { it.copy(navConfig = configDto) }
            }
        }
        viewModelScope.launch {
            // Each false emission clears behaviour IDs, including the first value if the user
            // starts logged out.
            sessionManager.isLogin.collect { isLogin ->
                if (!isLogin) {
                    userRepository.clearUserBehaviorIds()
                }
            }
        }
    }

    /**
     * The argument is the current theme, so true stores LIGHT and false stores DARK.
     */
    fun toggleThemeMode(isDarkTheme: Boolean) {
        viewModelScope.launch {
            userPreferencesDataSource.setThemeMode(
                if (isDarkTheme) ThemeMode.LIGHT else ThemeMode.DARK
            )
        }
    }

    /**
     * Only writes the next language to preferences; uiState changes afterwards through the
     * preferences collector in init.
     */
    fun toggleLanguage() {
        viewModelScope.launch {
            userPreferencesDataSource.setLanguageTag(
                AppLanguage.fromLanguageTag(_uiState.value.languageTag).next().languageTag
            )
        }
    }

    fun syncUserBehaviorIdsIfLoggedIn() {
        // Reads the current login value once, before launching, so nothing is synced when logged
        // out.
        if (!sessionManager.isLogin.value) return
        viewModelScope.launch {
            userRepository.syncUserBehaviorIds()
        }
    }

    fun loadChatHistory() {
        // Skips the call while a load is already marked in progress.
        if (_chatHistoryUiState.value.isLoading) return
        viewModelScope.launch {
            // Clears any earlier error before the request so a stale message is not shown during
            // loading.
            _chatHistoryUiState.update { it.copy(isLoading = true, errorMessage = null) }
            when (val result = chatRemoteDataSource.getChatHistory()) {
                is ApiResult.Success -> {
                    result.data
                        ?.map { it.toChatHistoryUiItem() }
                        ?.sortedByDescending { session -> session.startedAt ?: LocalDateTime.MIN }
                        ?.let { sessions ->
                            _chatHistoryUiState.update {
                                it.copy(
                                    isLoading = false,
                                    sessions = sessions,
                                    errorMessage = null
                                )
                            }
                        } ?: _chatHistoryUiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = ""
                            )
                        }
                }

                is ApiResult.Error -> {
                    _chatHistoryUiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = result.error.toChatHistoryMessage()
                        )
                    }
                }
            }
        }
    }

    fun delChatHistory(id: String) {
        // Blank IDs return before any network call.
        val targetId = id.trim()
        if (targetId.isBlank()) return

        viewModelScope.launch {
            when (val result = chatRemoteDataSource.delChatHistory(targetId)) {
                is ApiResult.Success -> {
                    // On success the session is removed from the local list instead of reloading
                    // the whole history.
                    _chatHistoryUiState.update { state ->
                        state.copy(
                            sessions = state.sessions.filterNot { it.threadId == targetId },
                            errorMessage = null
                        )
                    }
                }

                is ApiResult.Error -> {
                    _chatHistoryUiState.update {
                        it.copy(
                            errorMessage = result.error.toChatHistoryMessage()
                        )
                    }
                }
            }
        }
    }

    fun renameChatHistory(
        id: String,
        title: String
    ) {
        val targetId = id.trim()
        val nextTitle = title.trim()
        // A blank ID returns silently, while an invalid title shows a toast and returns.
        if (targetId.isBlank()) return
        if (nextTitle.isBlank()) {
            DalvoVexToast.info("会话标题不能为空")
            return
        }
        if (nextTitle.length > ChatHistoryTitleMaxLength) {
            DalvoVexToast.info("会话标题不能超过 100 个字符")
            return
        }
        // Skips the request when the session already shows this exact title.
        if (_chatHistoryUiState.value.sessions.any { it.threadId == targetId && it.title == nextTitle }) return
        // add returns false when this ID is already being renamed, so a second tap does nothing.
        if (!renamingChatHistoryIds.add(targetId)) return

        viewModelScope.launch {
            try {
                when (val result = chatRemoteDataSource.renameChatHistory(
                    threadId = targetId,
                    title = nextTitle
                )) {
                    is ApiResult.Success -> {
                        // Prefers the non-blank trimmed title from the response, otherwise uses
                        // the title that was sent.
                        val updatedTitle = result.data.title?.trim()?.takeIf { it.isNotBlank() }
                            ?: nextTitle
                        _chatHistoryUiState.update { state ->
                            state.copy(
                                sessions = state.sessions.map { session ->
                                    if (session.threadId == targetId) {
                                        session.copy(title = updatedTitle)
                                    } else {
                                        session
                                    }
                                },
                                errorMessage = null
                            )
                        }
                        DalvoVexToast.success("会话标题已更新")
                    }

                    is ApiResult.Error -> {
                        DalvoVexToast.error(result.error.toRenameChatHistoryMessage())
                    }
                }
            } finally {
                // Runs on success, error or cancellation, so the ID can be renamed again later.
                renamingChatHistoryIds.remove(targetId)
            }
        }
    }
}
