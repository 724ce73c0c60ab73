/*
 * Runs a create-or-edit form for push subscriptions with six tabs: price alert, whale wallet,
 * author updates, theme push, funding updates and AI monitor. doFetchPage builds the first state.
 * With an "id" in saved state it loads that subscription and parses it; otherwise it prefills from
 * the "payload" navigation argument. Edits flow through updateContentData and onTabSelected, and
 * onSubmit turns ContentData back into a PushSubscriptionRequestDto with buildRequestDto. Display
 * labels map to wire codes in parseDtoToContentData and back in buildRequestDto, so the two tables
 * must change together. One-off events leave through four SharedFlows, and originalContentData
 * holds what onReset restores.
 */
package com.dalvovex.wufang.feature.user

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageContentViewModel
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.PushSubscriptionRequestDto
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionTargetDto
import com.dalvovex.wufang.data.repository.SysConfigCache
import com.dalvovex.wufang.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The page state type is NewSubscriptionUiState with Unit as the container type; uiState,
 * toSuccess, currentData and launch come from DalvoVexPageContentViewModel.
 */
class NewSubscriptionViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val userRemoteDataSource: UserRemoteDataSource,
    private val savedStateHandle: SavedStateHandle,
    private val sysConfigCache: SysConfigCache
) : DalvoVexPageContentViewModel<NewSubscriptionUiState, Unit>() {

    /**
     * Non-null means edit mode: doFetchPage loads this subscription, and onSubmit calls
     * updateSubscription instead of createSubscription and shows the update message.
     */
    val subscriptionId: String? = savedStateHandle["id"]
    /**
     * Decoded on first access, which happens only on the new-subscription path of doFetchPage;
     * that path runs when subscriptionId is null or when the detail result is neither Success nor
     * Error.
     */
    private val payload: NewSubscriptionPayload? by lazy {
        savedStateHandle.get<String>("payload").deserializeNewSubscriptionPayload()
    }
    /**
     * Form data as loaded from an existing subscription, including the search-enriched coin
     * target. It stays null for new subscriptions, so onReset falls back to an empty ContentData.
     */
    private var originalContentData: ContentData? = null

    /**
     * Base for every new-subscription result in doFetchPage; each return copies it and overrides
     * only the tab, content, user info and config it needs.
     */
    private val initialState = NewSubscriptionUiState(selectedTab = 0, loading = false, contentData = ContentData())

    /**
     * These flows use MutableSharedFlow defaults: no replay and no buffer. An effect emitted while
     * nothing collects is dropped, and emit suspends until active collectors take it.
     */
    private val _toastEffect = MutableSharedFlow<UiText>()
    val toastEffect: SharedFlow<UiText> = _toastEffect.asSharedFlow()

    private val _successEffect = MutableSharedFlow<UiText>()
    val successEffect: SharedFlow<UiText> = _successEffect.asSharedFlow()

    private val _closeEffect = MutableSharedFlow<Unit>()
    val closeEffect: SharedFlow<Unit> = _closeEffect.asSharedFlow()

    private val _upgradeEffect = MutableSharedFlow<Unit>()
    val upgradeEffect: SharedFlow<Unit> = _upgradeEffect.asSharedFlow()

    /**
     * Turns a stored subscription's wire codes into the form labels of one tab. Frequency labels
     * depend on the tab: tab 0 uses short labels and other tabs use the aggregate or digest forms,
     * matching the lists in onTabSelected. For example, "batch_1h" gives "1小时" on tab 0 and "聚合 1
     * 小时" on tab 2. An unknown code gives "一次性" on tab 0 and "实时" elsewhere, the same defaults
     * buildRequestDto applies.
     */
    private fun parseDtoToContentData(tabIndex: Int, dto: PushSubscriptionRequestDto): ContentData {
        val frequency = when (dto.frequency) {
            "realtime" -> "实时"
            "once" -> "一次性"
            "daily_digest" -> if (tabIndex == 0) "每日" else "每日摘要"
            "batch_1h" -> if (tabIndex == 0) "1小时" else "聚合 1 小时"
            "batch_5m" -> if (tabIndex == 0) "5分钟" else "聚合 5 分钟"
            else -> if (tabIndex == 0) "一次性" else "实时"
        }
        
        // The name is stored only under the current tab's key. buildRequestDto reads
        // ruleNames[tabIndex] and uses getDefaultRuleName when the entry is missing or empty.
        val ruleNames = mutableMapOf(tabIndex to dto.ruleName)
        // Missing channels default to site-only, the same fallback buildRequestDto uses for an
        // empty list.
        val pushChannels = dto.channels ?: listOf("site")
        // The stored enabled flag becomes dndEnabled, and buildRequestDto sends dndEnabled back as
        // enabled.
        val dndEnabled = dto.enabled
        
        // Only the section for tabIndex is filled and the rest stay null. buildRequestDto
        // substitutes an empty default for a null section, so its require checks then fail with
        // that tab's message.
        var priceAlert: PriceAlertData? = null
        var whaleWalletTracking: WhaleWalletTrackingData? = null
        var authorDynamic: AuthorDynamicData? = null
        var themePush: ThemePushData? = null
        var fundingDynamic: FundingDynamicData? = null
        var aiSmartMonitor: AiSmartMonitorData? = null

        when (tabIndex) {
            0 -> { // 资产动态
                val triggerType = dto.triggerType
                // Code "3" has no case of its own and lands in else, like any unknown code.
                // buildRequestDto maps that label back to "3", so an unknown stored code is saved
                // as "3" on the next submit.
                val mappedTriggerType = when (triggerType) {
                    "1" -> "价格跌破 ⩽"
                    "2" -> "价格突破 ⩾"
                    "4" -> "24H 跌幅 ⩾"
                    "5" -> "价格突破移动均线"
                    else -> "24H 涨幅 ⩾"
                }
                
                // Only the first target is read. Its id becomes rawId and its value becomes title;
                // doFetchPage later uses both to find the coin again by search.
                val target = dto.targets?.firstOrNull()
                val monitorTarget = if (target != null) {
                    SearchResultItemDto(
                        rawId = target.id,
                        title = target.value,
                        name = target.name ?: ""
                    )
                } else null
                
                priceAlert = PriceAlertData(
                    monitorTarget = monitorTarget,
                    triggerType = mappedTriggerType,
                    threshold = dto.thresholdValue ?: "",
                    aiInterpretation = dto.aiSummaryEnabled ?: false
                )
            }
            1 -> { // 鲸鱼钱包
                // Unknown action codes pass through unchanged, and buildRequestDto's reverse table
                // also passes unknown labels through, so they keep their value through a save.
                val actions = dto.actionTypes?.map { 
                    when(it) {
                        "large_transfer" -> "大额转仓"
                        "authorize_token" -> "授权代币"
                        "transfer_to_cex" -> "转入 CEX"
                        "transfer_from_cex" -> "转出 CEX"
                        else -> it
                    }
                } ?: emptyList()
                
                val target = dto.targets?.firstOrNull()
                whaleWalletTracking = WhaleWalletTrackingData(
                    walletAddress = target?.value ?: "",
                    walletName = target?.name ?: target?.value ?: "",
                    triggerAmount = dto.thresholdValue ?: "",
                    currency = dto.thresholdUnit ?: "USD",
                    actions = actions,
                    aiInterpretation = dto.aiSummaryEnabled ?: false
                )
            }
            2 -> { // 作者动态
                val target = dto.targets?.firstOrNull()
                // Any target type other than "kol", including a missing target, selects the author
                // scope.
                val scope = if (target?.type == "kol") "KOL" else "资讯作者"
                val authorName = target?.value ?: ""
                // A null action list defaults to the publish label. An empty list stays empty and
                // fails the "请选择触发行为" check in buildRequestDto.
                val triggerActions = dto.actionTypes?.map { 
                    when(it) {
                        "publish_content" -> "发布新内容"
                        "neodoxy" -> "新观点 / 立场"
                        else -> it
                    }
                } ?: listOf("发布新内容")
                
                authorDynamic = AuthorDynamicData(
                    scope = scope,
                    authorName = authorName,
                    triggerActions = triggerActions,
                    filterKeywords = dto.keywordFilters?.joinToString(",") ?: "",
                    aiInterpretation = dto.aiSummaryEnabled ?: false
                )
            }
            3 -> { // 主题推送
                val target = dto.targets?.firstOrNull()
                // Only "report_theme" selects the report label; every other or missing type
                // selects the topic label.
                themePush = ThemePushData(
                    type = if (target?.type == "report_theme") "主题报告" else "话题",
                    topicName = target?.value ?: ""
                )
            }
            4 -> { // 融资动态
                val target = dto.targets?.firstOrNull()
                // An unknown or missing type becomes the project label, which buildRequestDto
                // sends as "project".
                val focusType = when(target?.type) {
                    "people" -> "人物"
                    "organization" -> "机构"
                    else -> "项目"
                }
                // Null event types default to the funding-round label; an empty list stays empty
                // and fails the event-type check on submit.
                val fundingRounds = dto.eventTypes?.map { 
                    when(it) {
                        "token_unlock" -> "代币解锁"
                        "major_announcement" -> "重大公告"
                        "funding_round" -> "融资动态"
                        else -> it
                    }
                } ?: listOf("融资动态")
                
                fundingDynamic = FundingDynamicData(
                    focusType = focusType,
                    monitorTarget = target?.value ?: "",
                    fundingRounds = fundingRounds
                )
            }
            5 -> { // AI 智能监控
                // Only the prompt is restored for this tab. buildRequestDto rebuilds the other AI
                // monitor fields on its own.
                aiSmartMonitor = AiSmartMonitorData(
                    naturalLanguageRule = dto.naturalLanguagePrompt ?: ""
                )
            }
        }

        return ContentData(
            ruleNames = ruleNames,
            pushChannels = pushChannels,
            pushFrequency = frequency,
            dndEnabled = dndEnabled,
            priceAlert = priceAlert,
            whaleWalletTracking = whaleWalletTracking,
            authorDynamic = authorDynamic,
            themePush = themePush,
            fundingDynamic = fundingDynamic,
            aiSmartMonitor = aiSmartMonitor
        )
    }

    /**
     * This screen loads everything in doFetchPage, so the container step has no work.
     */
    override suspend fun doFetchContainer() {
        // Nothing to load for the container
    }

    /**
     * Returns one of four first states, in this order: the existing subscription, a wallet
     * prefill, a coin prefill, or a bare or empty form. A failed user request is tolerated and
     * leaves userInfo null, which onSubmit reads as zero subscriptions and no plan.
     */
    override suspend fun doFetchPage(): NewSubscriptionUiState {
        val sysConfig = sysConfigCache.get()
        val userResult = userRepository.getCurrentUser()
        val userInfo = if (userResult is ApiResult.Success) userResult.data else null
        
        if (subscriptionId != null) {
            // An Error result throws below. Any other non-Success result falls through to the
            // new-subscription path.
            val detailResult = userRepository.getSubscriptionDetail(subscriptionId)
            if (detailResult is ApiResult.Success) {
                val detail = detailResult.data
                val type = detail.type
                // An unrecognised type opens the price alert tab.
                val tabIndex = when(type) {
                    "price_alert" -> 0
                    "whale_wallet" -> 1
                    "author_update" -> 2
                    "theme_push" -> 3
                    "finance_update" -> 4
                    "ai_monitor" -> 5
                    else -> 0
                }
                val parsedContentData = parseDtoToContentData(tabIndex, detail)
                // A stored price-alert target carries only id, title and name, so it is looked up
                // by coin search to fill symbol, logo and image. The other tabs use the parsed
                // data as is.
                val contentData = if (tabIndex == 0) {
                    val monitorTarget = parsedContentData.priceAlert?.monitorTarget
                    if (monitorTarget != null) {
                        val targetRawId = monitorTarget.id
                        // The search key prefers the id, then the title, then the name. For
                        // example, id "" with title "BTC" gives cid "BTC"; if both id and title
                        // are empty, the name is used.
                        val targetTitle = monitorTarget.title.ifEmpty { monitorTarget.name }
                        val cid = targetRawId.ifEmpty { targetTitle }
                        var finalTarget = monitorTarget
                        if (cid.isNotEmpty()) {
                            try {
                                // Only the first page of 20 results is checked. A coin outside it
                                // is not matched, and the parsed target is kept.
                                val searchResult = userRemoteDataSource.searchCoinSection(cid, "coins", page = 1, pageSize = 20)
                                val searchList = if (searchResult is ApiResult.Success) searchResult.data.data?.list else null
                                // A case-insensitive id match wins. Only without one is
                                // targetTitle compared against symbol, tokenSymbol and title.
                                val found = searchList?.find { it.id.equals(targetRawId, ignoreCase = true) }
                                    ?: searchList?.find { 
                                        it.symbol.equals(targetTitle, ignoreCase = true) || 
                                        it.tokenSymbol.equals(targetTitle, ignoreCase = true) ||
                                        it.title.equals(targetTitle, ignoreCase = true)
                                    }
                                
                                if (found != null) {
                                    // Each field falls back to its sibling when empty, so title
                                    // and name, and logo and image, are filled whenever either
                                    // side has a value.
                                    val searchTitle = found.title.takeIf { it.isNotEmpty() } ?: found.name
                                    val searchName = found.name.takeIf { it.isNotEmpty() } ?: found.title
                                    val searchSymbol = found.symbol.takeIf { it.isNotEmpty() } ?: found.tokenSymbol
                                    val searchLogo = found.logo.takeIf { it.isNotEmpty() } ?: found.image
                                    val searchImage = found.image.takeIf { it.isNotEmpty() } ?: found.logo

                                    finalTarget = SearchResultItemDto(
                                        rawId = found.rawId ?: found.id,
                                        title = searchTitle,
                                        name = searchName,
                                        logo = searchLogo,
                                        image = searchImage,
                                        symbol = searchSymbol
                                    )
                                }
                            } catch (e: Exception) {
                                // ignore and keep monitorTarget
                            }
                        }
                        parsedContentData.copy(priceAlert = parsedContentData.priceAlert?.copy(monitorTarget = finalTarget))
                    } else {
                        parsedContentData
                    }
                } else {
                    parsedContentData
                }
                
                // Stored after enrichment, so onReset brings back the resolved coin without
                // searching again.
                originalContentData = contentData

                return NewSubscriptionUiState(
                    selectedTab = tabIndex,
                    loading = false,
                    contentData = contentData,
                    userInfo = userInfo,
                    sysConfig = sysConfig
                )
            } else if (detailResult is ApiResult.Error) {
                // A detail error fails the whole page load with a fixed message instead of opening
                // an empty form.
                throw Exception("获取订阅详情失败")
            }
        }

        // New subscription: pre-fill from the navigation payload
        val initialCoinId = payload?.coinId
        val initialWalletAddress = payload?.walletAddress
        val initialWalletName = payload?.walletName ?: ""
        // An explicit payload tab wins; otherwise a wallet address implies tab 1 and a coin id
        // implies tab 0. For example, coinId with tabIndex 3 gives 3 here, but the coin branch
        // below still runs and opens tab 0.
        val initialTabIndex = payload?.tabIndex ?: when {
            initialWalletAddress != null -> 1
            initialCoinId != null -> 0
            else -> null
        }
        // A wallet prefill needs both tab 1 and an address. An address with another explicit tab
        // is ignored.
        if (initialTabIndex == 1 && initialWalletAddress != null) {
            // A blank name shows the address as the wallet name.
            val resolvedWalletName = initialWalletName.ifBlank { initialWalletAddress }
            val initialData = ContentData(
                whaleWalletTracking = WhaleWalletTrackingData(
                    walletAddress = initialWalletAddress,
                    walletName = resolvedWalletName,
                    currency = "USD"
                )
            )

            return initialState.copy(
                selectedTab = 1,
                contentData = initialData,
                userInfo = userInfo,
                sysConfig = sysConfig
            )
        }

        // Runs whenever a coin id is present, whatever tab the payload asked for, and always
        // selects tab 0.
        if (initialCoinId != null) {
            var fetchedItem: SearchResultItemDto? = null

            // Fetch coin details by searching by id
            try {
                // Uses the same search and matching order as the edit path above, but the payload
                // coin id is the key for id, symbol and title alike.
                val result = userRemoteDataSource.searchCoinSection(
                    keyword = initialCoinId,
                    type = "coins",
                    page = 1,
                    pageSize = 20
                )
                val list = if (result is ApiResult.Success) result.data.data?.list else null
                // Exact id match takes priority, fall back to symbol, token symbol or title
                fetchedItem = list?.find { it.id.equals(initialCoinId, ignoreCase = true) }
                    ?: list?.find {
                        it.symbol.equals(initialCoinId, ignoreCase = true) ||
                            it.tokenSymbol.equals(initialCoinId, ignoreCase = true) ||
                            it.title.equals(initialCoinId, ignoreCase = true)
                    }
            } catch (e: Exception) {
                // Search failure is handled like no match, so the fallback target below is used.
                fetchedItem = null
            }

            // Build the monitor target
            val monitorTarget = if (fetchedItem != null) {
                val searchTitle = fetchedItem.title.takeIf { it.isNotEmpty() } ?: fetchedItem.name
                val searchName = fetchedItem.name.takeIf { it.isNotEmpty() } ?: fetchedItem.title
                val searchSymbol = fetchedItem.symbol.takeIf { it.isNotEmpty() } ?: fetchedItem.tokenSymbol
                val searchLogo = fetchedItem.logo.takeIf { it.isNotEmpty() } ?: fetchedItem.image
                val searchImage = fetchedItem.image.takeIf { it.isNotEmpty() } ?: fetchedItem.logo
                SearchResultItemDto(
                    rawId = fetchedItem.rawId ?: fetchedItem.id,
                    title = searchTitle,
                    name = searchName,
                    logo = searchLogo,
                    image = searchImage,
                    symbol = searchSymbol
                )
            } else {
                // API unavailable or coin not resolvable: use the ID directly as the target
                SearchResultItemDto(
                    rawId = initialCoinId,
                    title = initialCoinId,
                    name = initialCoinId,
                    logo = "",
                    image = "",
                    symbol = initialCoinId
                )
            }

            // Build initial UI state with coin pre-filled and price alert tab selected
            val initialData = ContentData(
                priceAlert = PriceAlertData(monitorTarget = monitorTarget)
            )

            return initialState.copy(
                selectedTab = 0,
                contentData = initialData,
                userInfo = userInfo,
                sysConfig = sysConfig
            )
        }

        // Only a tab was requested: it is selected with empty content.
        if (initialTabIndex != null) {
            return initialState.copy(
                selectedTab = initialTabIndex,
                userInfo = userInfo,
                sysConfig = sysConfig
            )
        }

        // Nothing to prefill: an empty form on tab 0.
        return initialState.copy(
            userInfo = userInfo,
            sysConfig = sysConfig
        )
    }

    /**
     * Keeps the push frequency valid when moving between the price alert tab and the others, which
     * use different label sets. For example, "5分钟" on tab 0 becomes "聚合 5 分钟" on tab 1. Switching
     * back turns it into "一次性", because the aggregate label is not in the tab-0 list. Section data
     * of every tab is kept, and the call does nothing unless the state is Success.
     */
    fun onTabSelected(index: Int) {
        val state = uiState.value
        if (state is UiState.Success) {
            val current = state.data
            val oldIndex = current.selectedTab
            val oldFreq = current.contentData.pushFrequency
            
            val frequency = if (index == 0 && oldIndex != 0) {
                // Switching to Price Alert: keep a frequency it supports, otherwise "一次性"
                if (oldFreq !in listOf("一次性", "实时", "5分钟", "1小时", "每日")) "一次性" else oldFreq
            } else if (index != 0 && oldIndex == 0) {
                // Switching from Price Alert to Whale/Other
                when (oldFreq) {
                    "5分钟" -> "聚合 5 分钟"
                    "1小时" -> "聚合 1 小时"
                    "每日" -> "每日摘要"
                    "一次性" -> "实时"
                    else -> oldFreq
                }
            } else {
                // Keep current frequency if it's the same type or if we are just switching between non-price-alert tabs
                oldFreq
            }

            toSuccess(
                current.copy(
                    selectedTab = index,
                    contentData = current.contentData.copy(
                        pushFrequency = frequency
                    )
                )
            )
        }
    }

    /**
     * Restores the loaded snapshot in edit mode or an empty form otherwise. selectedTab, userInfo
     * and loading are left as they are, so after a tab switch the content resets but the tab
     * stays.
     */
    fun onReset() {
        val state = uiState.value
        if (state is UiState.Success) {
            val data = originalContentData?.copy() ?: ContentData()
            toSuccess(state.data.copy(contentData = data))
        }
    }

    /**
     * Every form edit goes through this call: the lambda gets the current content and its result
     * replaces it. Nothing happens while the state is not Success.
     */
    fun updateContentData(update: (ContentData) -> ContentData) {
        val state = uiState.value
        if (state is UiState.Success) {
            toSuccess(state.data.copy(contentData = update(state.data.contentData)))
        }
    }

    /**
     * Checks the quota, marks loading, validates and builds the request, then creates or updates
     * and reports through the effects. The quota check runs in edit mode too. A missing or
     * non-numeric subscriptionCount counts as 0. Any non-empty planCode other than "free" counts
     * as pro. For example, count "20" with no plan code emits upgradeEffect and sends nothing.
     */
    fun onSubmit() {
        val state = uiState.value
        if (state !is UiState.Success) return
        
        val data = state.data
        val subCount = data.userInfo?.stats?.subscriptionCount?.toIntOrNull() ?: 0
        val planCode = data.userInfo?.membership?.planCode
        val isPro = planCode != "free" && !planCode.isNullOrEmpty()
        if (subCount >= 20 && !isPro) {
            launch { _upgradeEffect.emit(Unit) }
            return
        }
        
        // data is captured before this call, and every later toSuccess in this method copies it.
        // The state published after the request is therefore the pre-submit form with loading
        // reset.
        toSuccess(data.copy(loading = true))
        
        launch {
            // require and requireNotNull in buildRequestDto throw IllegalArgumentException with
            // the field message. It is shown as a toast, with a generic message if the exception
            // has none.
            val requestDto = try {
                buildRequestDto(data.selectedTab, data.contentData)
            } catch (e: Exception) {
                toSuccess(data.copy(loading = false))
                _toastEffect.emit(UiText.Dynamic(e.message ?: "验证失败，请检查必填项"))
                return@launch
            }
            
            // null comes only from a tab index outside 0 to 5; loading is cleared without a toast.
            if (requestDto == null) {
                toSuccess(data.copy(loading = false))
                return@launch
            }

            val result = if (subscriptionId != null) {
                userRepository.updateSubscription(subscriptionId, requestDto)
            } else {
                userRepository.createSubscription(requestDto)
            }
            
            // Loading is cleared before any effect, whatever the outcome.
            toSuccess(data.copy(loading = false))
            
            if (result is ApiResult.Success) {
                // The success message is emitted first, then the repository is notified, then
                // closeEffect. Collectors therefore see the message before the close.
                _successEffect.emit(UiText.Dynamic(if (subscriptionId != null) "更新成功" else "订阅成功"))
                userRepository.notifySubscriptionUpdated()
                _closeEffect.emit(Unit)
            } else {
                // Any result that is neither Success nor Error gets the generic network message.
                val msg = if (result is ApiResult.Error) result.error.asUiText() else UiText.Dynamic("网络异常，请重试")
                _toastEffect.emit(msg)
            }
        }
    }

    /**
     * Validates the active tab's section and converts labels to wire codes. Both label sets for a
     * frequency map to the same code, so a value kept through onTabSelected still resolves.
     * Missing required fields throw IllegalArgumentException for onSubmit to show, and an unknown
     * tab returns null.
     */
    private fun buildRequestDto(tabIndex: Int, contentData: ContentData): PushSubscriptionRequestDto? {
        val frequency = when (contentData.pushFrequency) {
            "一次性" -> "once"
            "实时" -> "realtime"
            "5分钟", "聚合 5 分钟" -> "batch_5m"
            "1小时", "聚合 1 小时" -> "batch_1h"
            "每日", "每日摘要" -> "daily_digest"
            else -> if (tabIndex == 0) "once" else "realtime"
        }
        
        // For example, ruleNames {0: ""} on tab 0 fails the non-empty check and takes
        // getDefaultRuleName(0).
        val defaultName = contentData.ruleNames[tabIndex]?.takeIf { it.isNotEmpty() } ?: contentData.getDefaultRuleName(tabIndex)
        // An empty channel selection is sent as site-only.
        val channels = contentData.pushChannels.takeIf { it.isNotEmpty() } ?: listOf("site")
        
        return when (tabIndex) {
            0 -> { // 资产动态
                val data = contentData.priceAlert ?: PriceAlertData()
                val monitorTarget = requireNotNull(data.monitorTarget) { "请选择监控对象" }
                require(data.triggerType.isNotBlank()) { "请选择触发类型" }
                require(data.threshold.isNotBlank()) { "请输入阈值" }

                // Unknown labels are sent as "3", the code whose label the parser uses as its
                // default.
                val type = when (data.triggerType) {
                    "价格跌破 ⩽" -> "1"
                    "价格突破 ⩾" -> "2"
                    "24H 涨幅 ⩾" -> "3"
                    "24H 跌幅 ⩾" -> "4"
                    "价格突破移动均线" -> "5"
                    else -> "3"
                }
                
                PushSubscriptionRequestDto(
                    type = "price_alert",
                    ruleName = defaultName,
                    enabled = contentData.dndEnabled,
                    frequency = frequency,
                    channels = channels,
                    targets = listOf(SubscriptionTargetDto(
                        id = monitorTarget.id.ifEmpty { monitorTarget.title },
                        type = "coin",
                        value = monitorTarget.symbol.ifEmpty { monitorTarget.title },
                        name = monitorTarget.name.ifEmpty { monitorTarget.title }
                    )),
                    triggerType = type,
                    thresholdValue = data.threshold,
                    thresholdUnit = "USD",
                    aiSummaryEnabled = data.aiInterpretation
                )
            }
            1 -> { // 鲸鱼钱包
                val data = contentData.whaleWalletTracking ?: WhaleWalletTrackingData()
                require(data.walletAddress.isNotBlank()) { "请输入钱包地址" }
                require(data.triggerAmount.isNotBlank()) { "请输入触发金额" }
                require(data.actions.isNotEmpty()) { "请选择动作类型" }
                
                val actionTypes = data.actions.map { 
                    when(it) {
                        "大额转仓" -> "large_transfer"
                        "授权代币" -> "authorize_token"
                        "转入 CEX" -> "transfer_to_cex"
                        "转出 CEX" -> "transfer_from_cex"
                        else -> it
                    }
                }
                
                PushSubscriptionRequestDto(
                    type = "whale_wallet",
                    ruleName = defaultName,
                    enabled = contentData.dndEnabled,
                    frequency = frequency,
                    channels = channels,
                    targets = listOf(SubscriptionTargetDto(
                        id = data.walletAddress,
                        type = "wallet",
                        value = data.walletAddress,
                        name = data.walletName.ifEmpty { data.walletAddress }
                    )),
                    actionTypes = actionTypes,
                    thresholdValue = data.triggerAmount,
                    thresholdUnit = data.currency,
                    aiSummaryEnabled = data.aiInterpretation
                )
            }
            2 -> { // 作者动态
                val data = contentData.authorDynamic ?: AuthorDynamicData()
                // The message depends on the scope, so the KOL scope asks for a KOL and any other
                // scope asks for an author.
                require(data.authorName.isNotBlank()) { if (data.scope == "KOL") "请选择 KOL" else "请选择作者" }
                require(data.triggerActions.isNotEmpty()) { "请选择触发行为" }

                PushSubscriptionRequestDto(
                    type = "author_update",
                    ruleName = defaultName,
                    enabled = contentData.dndEnabled,
                    frequency = frequency,
                    channels = channels,
                    targets = listOf(SubscriptionTargetDto(
                        id = data.authorName,
                        type = if (data.scope == "KOL") "kol" else "author",
                        value = data.authorName,
                        name = data.authorName
                    )),
                    actionTypes = data.triggerActions.map { 
                        when(it) {
                            "发布新内容" -> "publish_content"
                            "新观点 / 立场" -> "neodoxy"
                            else -> it
                        }
                    },
                    keywordFilters = data.filterKeywords.split(",").filter { it.isNotBlank() },
                    aiSummaryEnabled = data.aiInterpretation
                )
            }
            3 -> { // 主题推送
                val data = contentData.themePush ?: ThemePushData()
                require(data.topicName.isNotBlank()) { if (data.type == "话题") "请添加话题" else "请添加主题报告" }
                
                PushSubscriptionRequestDto(
                    type = "theme_push",
                    ruleName = defaultName,
                    enabled = contentData.dndEnabled,
                    frequency = frequency,
                    channels = channels,
                    targets = listOf(SubscriptionTargetDto(
                        id = data.topicName,
                        type = if (data.type == "主题报告") "report_theme" else "topic",
                        value = data.topicName,
                        name = data.topicName
                    ))
                )
            }
            4 -> { // 融资动态
                val data = contentData.fundingDynamic ?: FundingDynamicData()
                // The message follows the focus type, and any type other than project or
                // institution asks for a person.
                require(data.monitorTarget.isNotBlank()) { 
                    when(data.focusType) {
                        "项目" -> "请添加项目"
                        "机构" -> "请添加机构"
                        else -> "请添加人物"
                    }
                }
                require(data.fundingRounds.isNotEmpty()) { "请选择触发事件类型" }

                PushSubscriptionRequestDto(
                    type = "finance_update",
                    ruleName = defaultName,
                    enabled = contentData.dndEnabled,
                    frequency = frequency,
                    channels = channels,
                    targets = listOf(SubscriptionTargetDto(
                        id = data.monitorTarget,
                        type = when(data.focusType) {
                            "人物" -> "people"
                            "机构" -> "organization"
                            else -> "project"
                        },
                        value = data.monitorTarget,
                        name = data.monitorTarget
                    )),
                    eventTypes = data.fundingRounds.map { 
                        when(it) {
                            "代币解锁" -> "token_unlock"
                            "重大公告" -> "major_announcement"
                            "融资动态" -> "funding_round"
                            else -> it
                        }
                    }
                )
            }
            5 -> { // AI 智能监控
                val data = contentData.aiSmartMonitor ?: AiSmartMonitorData()
                require(data.naturalLanguageRule.isNotBlank()) { "请输入自然语言监控规则" }

                // This tab sends no targets. aiSummaryEnabled is always true, and channelConfigs
                // is a fixed map that does not come from the form.
                PushSubscriptionRequestDto(
                    type = "ai_monitor",
                    ruleName = defaultName,
                    enabled = contentData.dndEnabled,
                    frequency = frequency,
                    channels = channels,
                    naturalLanguagePrompt = data.naturalLanguageRule,
                    channelConfigs = mapOf(
                        "telegram" to mapOf("chat_id" to "@demo_channel"),
                        "webhook" to mapOf("url" to "https://example.com/webhook/ai-monitor")
                    ),
                    aiSummaryEnabled = true
                )
            }
            else -> null
        }
    }

    /**
     * Does nothing before the page has data, and a failed request leaves the state unchanged.
     * Later onSubmit quota checks use the refreshed membership and subscription count.
     */
    fun refreshUserInfo() {
        // The state at the time the request returns is copied with the new user info.
        if (currentData == null) return
        viewModelScope.launch {
            val userResult = userRepository.getCurrentUser()
            if (userResult is ApiResult.Success) {
                val curr = currentData ?: return@launch
                toSuccess(curr.copy(userInfo = userResult.data))
            }
        }
    }

    /**
     * Calls onSuccess only with a non-blank URL; a null or blank URL shows a toast instead. A
     * result that is neither Success nor Error runs no branch, so the caller gets no callback and
     * no toast.
     */
    fun getTelegramBindSession(onSuccess: (String) -> Unit) {
        viewModelScope.launch {
            when (val result = userRepository.getTelegramBindSession()) {
                is ApiResult.Success -> {
                    val url = result.data.url
                    if (!url.isNullOrBlank()) {
                        onSuccess(url)
                    } else {
                        _toastEffect.emit(UiText.Dynamic("获取会话失败"))
                    }
                }
                is ApiResult.Error -> {
                    _toastEffect.emit(result.error.asUiText())
                }
            }
        }
    }

    /**
     * On success it emits the message, starts refreshUserInfo in its own coroutine and calls
     * onSuccess at once. The callback can therefore run before the refreshed user info arrives.
     */
    fun checkTelegramBindStatus(onSuccess: () -> Unit) {
        viewModelScope.launch {
            when (val result = userRepository.checkTelegramBindStatus()) {
                is ApiResult.Success -> {
                    _successEffect.emit(UiText.Dynamic("Telegram 绑定成功"))
                    refreshUserInfo()
                    onSuccess()
                }
                is ApiResult.Error -> {
                    _toastEffect.emit(result.error.asUiText())
                }
            }
        }
    }
}
