/*
 * Drives the emotion section by running independent network loads, each of which merges its own
 * slice into EmotionUiState through updateState. init, retry and refresh fire the same six loads.
 * Each remote result yields data only on ApiResult.Success with status 200, and a failure leaves
 * the earlier value in place. The last tweet request and token range are kept in fields so that
 * retry and refresh can repeat them. Translations are tracked per tweet key, with a loading guard
 * against duplicate requests.
 */
package com.dalvovex.wufang.feature.home.information.emotion

import com.dalvovex.wufang.data.remote.dto.XRecentTweetDto
import com.dalvovex.wufang.data.remote.dto.XTweetFilterOptionDto
import com.dalvovex.wufang.data.remote.dto.XTweetListTabsDto
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

private const val TweetListFirstPage = 1
/**
 * Page size and prefetch distance passed to createPagingListState for every tweet list.
 */
private const val TweetListPageSize = 20
private const val TweetListPrefetchDistance = 4
private const val DefaultTokenSentimentRange = "24h"

/**
 * The response envelope's status must equal this; any other value is treated like an error and
 * yields null.
 */
private const val SuccessStatusCode = 200

/**
 * Picks the tab value to show first: defaultTab, or defaultValue when defaultTab is blank, matched
 * against each tab's key or value; failing that, the tab with isDefault 1, and failing that, the
 * first tab. For example, defaultTab "" and defaultValue "hot" with a tab of key "hot" and value
 * "h1" gives "h1". tabs.first() needs a non-empty list, which loadTweetListTabs guarantees.
 */
private fun XTweetListTabsDto.resolveDefaultTab(tabs: List<XTweetFilterOptionDto>): String =
    defaultTab.ifBlank { defaultValue }.let { selectedTab ->
        tabs.firstOrNull { it.key == selectedTab || it.value == selectedTab }?.value
            ?: (tabs.firstOrNull { it.isDefault == 1 } ?: tabs.first()).value
    }

/**
 * Identity of a tweet, used as the translation map key: the rest id, else the link, else username,
 * creation time and text joined with "-", e.g. "alice-2h-gm". Only when all three are null does it
 * fall back to hashCode.
 */
val XRecentTweetDto.emotionTweetKey: String
    get() = tweetRestId?.takeIf { it.isNotBlank() } ?: linkUrl?.takeIf { it.isNotBlank() } ?: listOfNotNull(username, tweetCreatedAt, fullText)
        .joinToString("-")
        .ifBlank { hashCode().toString() }

@HiltViewModel
class EmotionViewModel @Inject constructor(
    private val newsRemoteDataSource: NewsRemoteDataSource,
    private val marketRemoteDataSource: MarketRemoteDataSource
) : DalvoVexPagingViewModel<EmotionUiState>() {

    /**
     * Remembered so that retry and refresh reload the tweet tab and ranking range the user last
     * picked.
     */
    private var lastRequest = EmotionTweetListRequest()
    private var lastTokenSentimentRange = DefaultTokenSentimentRange

    init {
        // Publishes an empty state at once so the screen can render before any request returns.
        toSuccess(EmotionUiState())
        loadSentimentOverview()
        loadTokenSentimentRankings()
        loadTopUserStanceDistribution()
        loadTweetStanceFilters()
        loadTweetListTabs()
        loadTweetList(lastRequest)
    }

    override fun retry() {
        loadSentimentOverview()
        loadTokenSentimentRankings(lastTokenSentimentRange)
        loadTopUserStanceDistribution()
        loadTweetStanceFilters()
        loadTweetListTabs()
        loadTweetList(lastRequest)
    }

    /**
     * Same as retry, except that the tweet list goes through the store's refresh instead of
     * ensure.
     */
    override fun refresh() {
        loadSentimentOverview()
        loadTokenSentimentRankings(lastTokenSentimentRange)
        loadTopUserStanceDistribution()
        loadTweetStanceFilters()
        loadTweetListTabs()
        refreshTweetList(lastRequest)
    }

    fun loadTweetList(request: EmotionTweetListRequest) {
        // A blank tab is ignored and does not overwrite lastRequest, so retry keeps using the
        // previous valid request.
        if (request.tab.isBlank()) return
        lastRequest = request
        updateState { state ->
            state.copy(
                tweetLists = state.tweetLists.ensure(request) {
                    createTweetListState(request)
                }
            )
        }
    }

    fun refreshTweetList(request: EmotionTweetListRequest) {
        if (request.tab.isBlank()) return
        lastRequest = request
        updateState { state ->
            state.copy(
                tweetLists = state.tweetLists.refresh(request) {
                    createTweetListState(request)
                }
            )
        }
    }

    fun loadSentimentOverview() {
        launch {
            val overview = when (val result = marketRemoteDataSource.getMarketSentimentOverview()) {
                is ApiResult.Success -> result.data.takeIf { it.status == SuccessStatusCode }?.data
                is ApiResult.Error -> null
            }
            // A failed or non-200 response is dropped silently, keeping any overview already
            // shown.
            overview?.let { data ->
                updateState { state ->
                    state.copy(sentimentOverview = data)
                }
            }
        }
    }

    fun loadTokenSentimentRankings(range: String = lastTokenSentimentRange) {
        // Normalizes the range, e.g. " 7D " becomes "7d" and "" becomes "24h".
        val normalizedRange = range.trim().ifBlank { DefaultTokenSentimentRange }.lowercase()
        lastTokenSentimentRange = normalizedRange
        updateState { state ->
            state.copy(
                tokenSentimentRankings =
                    if (state.selectedTokenSentimentRange == normalizedRange) {
                        state.tokenSentimentRankings
                    } else {
                        null
                    },
                selectedTokenSentimentRange = normalizedRange,
                isTokenSentimentRankingsLoading = true
            )
        }

        launch {
            val rankings = when (val result = marketRemoteDataSource.getTokenSentimentRankings(normalizedRange)) {
                is ApiResult.Success -> result.data.takeIf { it.status == SuccessStatusCode }?.data
                is ApiResult.Error -> null
            }

            // The server may report its own range; that value becomes the selected one, with the
            // requested range as fallback.
            val resolvedRange = rankings?.range
                ?.takeIf { it.isNotBlank() }
                ?: normalizedRange

            // Only adopt the server's range if no newer range was requested meanwhile
            if (lastTokenSentimentRange == normalizedRange) {
                lastTokenSentimentRange = resolvedRange
            }

            updateState { state ->
                if (state.selectedTokenSentimentRange != normalizedRange) {
                    return@updateState state
                }
                state.copy(
                    tokenSentimentRankings = rankings ?: state.tokenSentimentRankings,
                    isTokenSentimentRankingsLoading = false,
                    selectedTokenSentimentRange = resolvedRange
                )
            }
        }
    }

    fun loadTopUserStanceDistribution() {
        launch {
            val distribution = when (val result = marketRemoteDataSource.getTopUserStanceDistribution()) {
                is ApiResult.Success -> result.data.takeIf { it.status == SuccessStatusCode }?.data
                is ApiResult.Error -> null
            }
            distribution?.let { data ->
                updateState { state ->
                    state.copy(topUserStanceDistribution = data)
                }
            }
        }
    }

    fun loadTweetStanceFilters() {
        launch {
            val filters = when (val result = newsRemoteDataSource.getTweetStanceFilters()) {
                is ApiResult.Success -> result.data.takeIf { it.status == SuccessStatusCode }?.data?.list
                    ?.filter { it.key.isNotBlank() && it.name.isNotBlank() }
                    ?.distinctBy { it.key }
                    ?.takeIf { it.isNotEmpty() }
                is ApiResult.Error -> null
            }
            filters?.let { stanceFilters ->
                updateState { state ->
                    state.copy(tweetStanceFilters = stanceFilters)
                }
            }
        }
    }

    fun loadTweetListTabs() {
        launch {
            val tabsData = when (val result = newsRemoteDataSource.getTweetListTabs()) {
                is ApiResult.Success -> result.data.takeIf { it.status == SuccessStatusCode }?.data
                is ApiResult.Error -> null
            }
            val tabs = tabsData?.list
                ?.filter { it.value.isNotBlank() && it.name.isNotBlank() }
                ?.distinctBy { it.key.ifBlank { it.value } }
                ?.takeIf { it.isNotEmpty() }
            tabs?.let { tabList ->
                updateState { state ->
                    state.copy(
                        tweetListTabs = tabList,
                        defaultTweetListTab = tabsData.resolveDefaultTab(tabList)
                    )
                }
            }
        }
    }

    fun toggleTweetTranslation(item: XRecentTweetDto) {
        val itemKey = item.emotionTweetKey
        val existing = currentData?.tweetTranslations?.get(itemKey)
        // Ignores taps while a translation is in flight, so the same tweet is not requested twice
        // at once.
        if (existing?.isLoading == true) return

        // A translation is already cached: just flip between original and translated text
        if (existing?.translatedText != null || existing?.translatedQuotedText != null) {
            updateTweetTranslation(itemKey) {
                existing.copy(isTranslated = !existing.isTranslated)
            }
            return
        }

        val mainText = item.fullText?.takeIf { it.isNotBlank() }
        val quotedText = item.quotedTweet?.fullText?.takeIf { it.isNotBlank() }
        val hasSourceText = listOfNotNull(mainText, quotedText).isNotEmpty()
        // A tweet with no non-blank main or quoted text has nothing to translate.
        if (!hasSourceText) return

        updateTweetTranslation(itemKey) {
            EmotionTweetTranslationState(isLoading = true)
        }

        launch {
            // The main and quoted texts are translated one after the other, and either may fail on
            // its own.
            val translatedMainText = mainText?.let { requestTweetTranslation(it) }
            val translatedQuotedText = quotedText?.let { requestTweetTranslation(it) }
            val hasAnyTranslation = translatedMainText != null || translatedQuotedText != null

            updateTweetTranslation(itemKey) {
                if (hasAnyTranslation) {
                    EmotionTweetTranslationState(
                        isTranslated = true,
                        translatedText = translatedMainText,
                        translatedQuotedText = translatedQuotedText
                    )
                } else {
                    // When both requests fail, the entry is reset with no text, so the next tap
                    // retries instead of toggling.
                    EmotionTweetTranslationState(isLoading = false)
                }
            }
        }
    }

    /**
     * Returns null on error, on a non-200 status or on blank translated content.
     */
    private suspend fun requestTweetTranslation(content: String): String? {
        return when (val result = marketRemoteDataSource.reqAITranslate(content)) {
            is ApiResult.Success -> result.data.takeIf { it.status == SuccessStatusCode }?.data?.content?.takeIf { it.isNotBlank() }
            is ApiResult.Error -> null
        }
    }

    private fun createTweetListState(request: EmotionTweetListRequest): DalvoVexPagingListState<XRecentTweetDto> {
        // Builds a fresh EmotionTweetPagingSource from the given request.
        return createPagingListState(TweetListPageSize, TweetListPrefetchDistance) {
            EmotionTweetPagingSource(
                request = request,
                newsRemoteDataSource = newsRemoteDataSource
            )
        }
    }

    private fun updateState(transform: (EmotionUiState) -> EmotionUiState) {
        // Falls back to a default state if none has been published yet, then publishes the
        // transformed result via toSuccess.
        val currentState = currentData ?: EmotionUiState()
        toSuccess(transform(currentState))
    }

    private fun updateTweetTranslation(
        itemKey: String,
        transform: (EmotionTweetTranslationState?) -> EmotionTweetTranslationState
    ) {
        updateState { state ->
            val previous = state.tweetTranslations[itemKey]
            state.copy(
                tweetTranslations = state.tweetTranslations + (itemKey to transform(previous))
            )
        }
    }
}
