/*
 * Backs the detail screen by resolving the incoming remote URL into a page URL and publishing it
 * as a state flow. The URL is resolved once at once, then again after the H5 package refresh. The
 * class also runs mention searches for comment input: it posts a loading state first, then
 * replaces it with the server result or an error message. It provides suspend calls for share
 * config, comment submission, image upload and feedback. These calls treat any non-200 status or
 * network failure as an error or a null result. One WebView is kept for the ViewModel's lifetime
 * and destroyed in onCleared.
 */
package com.dalvovex.wufang.feature.detail

import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.remote.dto.ContentCommentSegmentDto
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.datastore.AiPreferencesDataSource
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.DalvoVexApiService
import com.dalvovex.wufang.data.remote.dto.ContentCommentCreateRequestDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.util.createCompressedImageUploadPart
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Only these three trigger characters start a mention search; searchCommentMention ignores any
 * other trigger.
 */
private val CommentMentionTriggers = setOf("@", "$", "#")

/**
 * Maps each network error to a user-facing message. Kinds that carry a message use it when it is
 * non-null and fall back to a fixed text otherwise. NoConnection and Timeout always use fixed
 * text.
 */
fun NetworkError.toDetailMessage(): String {
    return when (this) {
        is NetworkError.Business -> message ?: "加载失败"
        is NetworkError.Http -> message ?: "服务器错误"
        NetworkError.NoConnection -> "网络连接失败"
        is NetworkError.Serialization -> message ?: "数据解析失败"
        NetworkError.Timeout -> "请求超时"
        is NetworkError.Unauthorized -> message ?: "登录状态已失效"
        is NetworkError.Unknown -> message ?: "加载失败"
    }
}

/**
 * Builds the request segment. Non-mention segments and mentions with non-blank text carry only
 * type and text.
 */
private fun Segment.toContentCommentSegmentDto(): ContentCommentSegmentDto {
    return if (type == "mention") {
        if (text.isNotBlank()) {
            ContentCommentSegmentDto(
                type = type,
                text = text
            )
        } else {
            // A mention without text is sent as its structured fields
            ContentCommentSegmentDto(
                type = type,
                trigger = trigger.takeIf { it.isNotBlank() },
                group = group.takeIf { it.isNotBlank() },
                id = id.takeIf { it.isNotBlank() },
                name = name.takeIf { it.isNotBlank() }
            )
        }
    } else {
        ContentCommentSegmentDto(
            type = type,
            text = text
        )
    }
}

@HiltViewModel
class DetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val informationH5Manager: InformationH5Manager,
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
    private val aiPreferencesDataSource: AiPreferencesDataSource,
) : ViewModel() {
    /**
     * The navigation argument "url" defaults to empty when absent. An empty value gives the
     * Missing state, and loadInformationUrl returns early.
     */
    private val remoteUrl: String = savedStateHandle["url"] ?: ""
    /**
     * This is declared before the init block so that it exists when init calls
     * setResolvedInformationUrl. Its first value is already resolved, so collectors start from a
     * real state.
     */
    private val _uiState = MutableStateFlow(resolveInformationUiState(remoteUrl))
    val uiState: StateFlow<DetailUiState> = _uiState.asStateFlow()
    private val _mentionSearchState = MutableStateFlow(DetailMentionSearchUiState())
    val mentionSearchState: StateFlow<DetailMentionSearchUiState> = _mentionSearchState.asStateFlow()
    /**
     * Holds the in-flight mention request so that a newer search, or a clear, can cancel it before
     * its result is written.
     */
    private var mentionSearchJob: Job? = null
    /**
     * Created lazily by obtainWebView and reused until onCleared. It is built from the application
     * context, not from the caller's context.
     */
    private var retainedWebView: DetailInnerWebView? = null

    init {
        loadInformationUrl(remoteUrl)
    }

    /**
     * A blank URL maps to Missing. Otherwise the manager's resolved URL is paired with the
     * original remote URL, so both stay available to the screen.
     */
    fun resolveInformationUiState(remoteUrl: String): DetailUiState {
        return when {
            remoteUrl.isBlank() -> DetailUiState.Missing
            else -> DetailUiState.Success(informationH5Manager.resolveInformationUrl(remoteUrl), remoteUrl)
        }
    }

    fun loadInformationUrl(remoteUrl: String) {
        if (remoteUrl.isBlank()) return
        // Publishes the URL that can be resolved now, so the screen has a Success state without
        // waiting for the refresh.
        setResolvedInformationUrl(remoteUrl)
        // Re-resolve once the H5 package has been refreshed.
        viewModelScope.launch {
            informationH5Manager.refreshIfNeeded()
            setResolvedInformationUrl(remoteUrl)
        }
    }

    private fun setResolvedInformationUrl(remoteUrl: String) {
        val nextState = resolveInformationUiState(remoteUrl)
        // Success is a data class, so resolving to the same URL pair compares equal and writes
        // nothing.
        if (_uiState.value != nextState) {
            _uiState.value = nextState
        }
    }

    fun updateAiQuota(aiCount: Int, limit: Int) {
        aiPreferencesDataSource.setAiQuota(aiCount, limit)
    }

    fun clearInformationH5Data() {
        informationH5Manager.clearH5Data()
    }

    fun obtainWebView(context: Context): DetailInnerWebView {
        // Every call after the first returns the same instance, so callers share one WebView until
        // onCleared destroys it.
        return retainedWebView ?: DetailInnerWebView(context.applicationContext).also { retainedWebView = it }
    }

    fun clearCommentMentionSearch() {
        // Cancel first so that a pending request does not later overwrite the reset state.
        mentionSearchJob?.cancel()
        _mentionSearchState.value = DetailMentionSearchUiState()
    }

    suspend fun getShareData(type: String, id: String): ExchangeRecommendDto? {
        // A blank type or id returns null with no network call. A failure or a non-200 status also
        // returns null, so callers cannot tell these cases apart.
        if (type.isBlank() || id.isBlank()) return null
        return when (val result = networkExecutor.execute { apiService.getShareConfig(type, id) }) {
            is ApiResult.Success -> result.data.takeIf { it.status == 200 }?.data
            is ApiResult.Error -> null
        }
    }

    fun searchCommentMention(
        trigger: String,
        group: String? = null,
        keyword: String = "",
    ) {
        if (!CommentMentionTriggers.contains(trigger)) return
        // The previous state is reused only for the same trigger. Switching from @ to #, for
        // example, starts with no remembered group, tabs or list.
        val current = _mentionSearchState.value.takeIf { it.trigger == trigger }
        // A non-blank explicit group wins. Otherwise the last non-blank group for this trigger is
        // used, or else null. Example: group null with a previous group "a" requests "a".
        val requestedGroup = group.takeUnless { it.isNullOrBlank() } ?: current?.group?.takeUnless { it.isBlank() }
        val normalizedKeyword = keyword.trim()
        mentionSearchJob?.cancel()
        // The loading state keeps the old tabs and list, and it also clears any earlier error
        // message.
        _mentionSearchState.value = DetailMentionSearchUiState(
            trigger = trigger,
            group = requestedGroup.orEmpty(),
            keyword = normalizedKeyword,
            tabs = current?.tabs.orEmpty(),
            list = current?.list.orEmpty(),
            isLoading = true,
        )
        mentionSearchJob = viewModelScope.launch {
            when (
                val result = networkExecutor.execute {
                    // A blank keyword is sent as null rather than as an empty string.
                    apiService.searchCommentMention(
                        trigger,
                        requestedGroup,
                        normalizedKeyword.ifBlank { null },
                    )
                }
            ) {
                is ApiResult.Success -> {
                    val payload = result.data.data
                    // A 200 status with a payload replaces the whole state. Each blank payload
                    // field falls back to the requested value, and the group finally falls back to
                    // the first tab's key. Example: a blank payload group, requestedGroup null and
                    // tabs [k1, k2] give group k1.
                    if (result.data.status == 200 && payload != null) {
                        val resolvedGroup = payload.group.ifBlank { requestedGroup.orEmpty() }
                        _mentionSearchState.value = DetailMentionSearchUiState(
                            trigger = payload.trigger.ifBlank { trigger },
                            group = resolvedGroup.ifBlank { payload.tabs.firstOrNull()?.key.orEmpty() },
                            keyword = payload.keyword.ifBlank { normalizedKeyword },
                            tabs = payload.tabs,
                            list = payload.list,
                            isLoading = false,
                            errorMessage = null,
                        )
                    } else {
                        // A failure keeps the tabs and list from the loading state; it only stops
                        // loading and sets a message, with a fixed fallback when the server
                        // message is blank.
                        _mentionSearchState.value = _mentionSearchState.value.copy(
                            isLoading = false,
                            errorMessage = result.data.msg.ifBlank { "加载失败" },
                        )
                    }
                }
                is ApiResult.Error -> {
                    _mentionSearchState.value = _mentionSearchState.value.copy(
                        isLoading = false,
                        errorMessage = result.error.toDetailMessage(),
                    )
                }
            }
        }
    }

    suspend fun submitComment(
        context: Context,
        request: DetailWebCommentRequest,
        imageUrls: List<String>,
        segments: List<Segment>,
    ): ApiResult<Unit> {
        // A blank content id fails at once, without a network call.
        if (request.contentId.isBlank()) return ApiResult.Error(NetworkError.Business("评论对象为空"))
        // The arguments are positional, so their order must follow the DTO constructor's parameter
        // order.
        val requestDto = ContentCommentCreateRequestDto(
            request.contentId,
            request.parentId,
            request.contentType,
            imageUrls,
            segments.map { it.toContentCommentSegmentDto() },
        )
        // Only status 200 counts as success. A blank server message is replaced by a fixed
        // fallback, and network errors pass through unchanged.
        return when (val result = networkExecutor.execute { apiService.createContentComment(requestDto) }) {
            is ApiResult.Success -> if (result.data.status == 200) ApiResult.Success(Unit)
            else ApiResult.Error(NetworkError.Business(result.data.msg.ifBlank { "评论提交失败" }))
            is ApiResult.Error -> ApiResult.Error(result.error)
        }
    }

    suspend fun uploadCommentImage(context: Context, uri: Uri): ApiResult<String> {
        return uploadImage(context = context, uri = uri, fileNamePrefix = "comment")
    }

    suspend fun uploadFeedbackImage(context: Context, uri: Uri): ApiResult<String> {
        return uploadImage(context = context, uri = uri, fileNamePrefix = "feedback")
    }

    /**
     * Comment and feedback images go to the same endpoint and differ only in the file name prefix
     * given to the compressed part.
     */
    private suspend fun uploadImage(context: Context, uri: Uri, fileNamePrefix: String): ApiResult<String> {
        // When no upload part can be built, this returns a read error before any request is made.
        val part = createCompressedImageUploadPart(context, uri, fileNamePrefix)
            ?: return ApiResult.Error(NetworkError.Business("图片读取失败"))
        return when (val result = networkExecutor.execute { apiService.uploadCommentImage(part) }) {
            is ApiResult.Success -> {
                val url = result.data.data?.url.orEmpty()
                // Success needs both status 200 and a non-blank URL, so a 200 response without a
                // URL is still an upload failure.
                if (result.data.status == 200 && url.isNotBlank()) {
                    ApiResult.Success(url)
                } else {
                    ApiResult.Error(NetworkError.Business(result.data.msg.ifBlank { "图片上传失败" }))
                }
            }
            is ApiResult.Error -> ApiResult.Error(result.error)
        }
    }

    suspend fun submitFeedback(
        feedbackType: Int,
        feedbackContent: String,
        userMobile: String,
        feedbackAttachments: List<String>,
        pageUrl: String,
    ): ApiResult<Unit> {
        // Blank content is rejected locally. Content and phone are trimmed before sending, but
        // pageUrl is sent as given.
        if (feedbackContent.isBlank()) {
            return ApiResult.Error(NetworkError.Business("请输入反馈内容"))
        }
        return when (
            val result = networkExecutor.execute {
                // An empty attachment list is replaced by a one-element list before sending.
                apiService.submitFeedback(
                    feedbackType,
                    feedbackContent.trim(),
                    userMobile.trim(),
                    feedbackAttachments.ifEmpty { listOf("") },
                    pageUrl,
                )
            }
        ) {
            is ApiResult.Success -> if (result.data.status == 200) {
                ApiResult.Success(Unit)
            } else {
                ApiResult.Error(NetworkError.Business(result.data.msg.ifBlank { "反馈提交失败" }))
            }
            is ApiResult.Error -> ApiResult.Error(result.error)
        }
    }

    override fun onCleared() {
        // The WebView is detached from any parent first, then its loading is stopped and it is
        // destroyed. The field is then cleared so that the destroyed instance is never handed out
        // again.
        retainedWebView?.let { webView ->
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.stopLoading()
            webView.destroy()
        }
        retainedWebView = null
        super.onCleared()
    }
}
