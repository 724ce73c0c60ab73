/*
 * Loads the user's price-alert subscriptions and turns each into a display item with its trigger
 * state, progress and distance text. It also pages the subscription push messages as the list
 * container. Toggle, save and delete first rewrite the successful page state on screen, then call
 * the user repository in the view model scope and reload the page afterwards on certain outcomes.
 * Those three calls act only while the page state is a success. Each fetch also publishes a fixed
 * list of coins with base prices.
 */
package com.dalvovex.wufang.feature.chance.pricealert

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageListViewModel
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.PushSubscriptionRequestDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionTargetDto
import com.dalvovex.wufang.domain.repository.ToolsRepository
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PriceAlertViewModel @Inject constructor(
    private val repository: ToolsRepository,
    private val userRepository: UserRepository
) : DalvoVexPageListViewModel<PriceAlertUiState, List<PriceAlertHistoryItem>>() {

    /**
     * Each page fetch overwrites this with the same fixed five coins, whatever the subscription
     * list holds.
     */
    private val _coins = MutableStateFlow<List<CoinItem>>(emptyList())
    val coins: StateFlow<List<CoinItem>> = _coins.asStateFlow()

    init {
        retryPage()
    }

    override fun isContainerEmpty(data: List<PriceAlertHistoryItem>): Boolean {
        val state = pageUiState.value
        // The page counts as empty only when there are no active alerts and no history rows, so
        // alerts without any history still show content.
        return (state !is UiState.Success || state.data.activeAlerts.isEmpty()) && data.isEmpty()
    }

    override suspend fun doFetchPage(): PriceAlertUiState? {
        // 1. 获取价格预警订阅列表
        val subRes = repository.getSubscriptionList(type = "price_alert")
        // If the subscription list cannot be unwrapped, the fetch returns null before any item is
        // built or any coin is published.
        val subData = subRes.unwrapOrError() ?: return null
        
        val activeAlerts = subData.list?.map {
            // A missing enabled flag counts as off.
            val isEnabled = it.enabled == true
            val sym = it.name ?: ""
            // The save (EditPriceAlertDialog) writes the direction as trigger_type, "2" below; the target is the coin.
            val operator = if (it.trigger_type == "2") AlertOperator.BELOW else AlertOperator.ABOVE
            val targetVal = it.threshold_value?.toDoubleOrNull() ?: 0.0
            // Without a current value the target is used, so current equals target and the alert
            // counts as triggered in either direction.
            val currentVal = it.current_value?.toDoubleOrNull() ?: targetVal
            
            // 逻辑：如果是 BELOW/DOWN 且 当前 <= 目标，则已触发。否则 当前 >= 目标 时已触发。
            val isTriggered = if (operator == AlertOperator.BELOW || operator == AlertOperator.DOWN) {
                // BELOW and DOWN both trigger at or below the target; every other operator
                // triggers at or above it.
                currentVal <= targetVal
            } else {
                currentVal >= targetVal
            }
            
            // 计算距离触发的百分比
            val diffPct = if (!isTriggered && targetVal != 0.0) {
                val diff = abs(currentVal - targetVal)
                val pct = (diff / targetVal) * 100.0
                // Distances beyond 100% are capped. For example, current 300 and target 100 give
                // 100.
                pct.coerceIn(0.0, 100.0)
            } else {
                0.0
            }

            // 进度条逻辑：
            // 如果已触发 -> 进度 100%
            // 如果未触发 -> 进度条展示“距离目标还剩多少”。
            // 如果还有 5% 触发 -> 剩余 5% -> 展示 95% 的填充 (已接近目标)
            val progress = if (isTriggered) {
                1.0f
            } else {
                // A distance of 5.0 gives a fill of 0.95, and a capped distance of 100 gives an
                // empty bar.
                val remainingPct = (100.0 - diffPct)
                (remainingPct / 100.0).toFloat().coerceIn(0f, 1f)
            }
            
            // 状态文案逻辑：
            // 如果已触发 -> "已预警"
            // 如果距离目标不足 5% -> "即将触发"
            // 如果已开启 -> "监控中"
            // 如果没开启 -> "未开启"
            
            val changePctText = when {
                isTriggered -> "已触发"
                // An untriggered alert reaches zero distance only when its target is zero, and
                // then it shows no distance text.
                diffPct == 0.0 -> "" 
                // The format uses the default locale. For example, a distance of 3.46 shows as "还
                // -3.5%".
                operator == AlertOperator.BELOW || operator == AlertOperator.DOWN -> "还 -${String.format("%.1f", diffPct)}%"
                else -> "还 +${String.format("%.1f", diffPct)}%"
            }
            
            // A zero target also counts as near, because its distance is 0.
            val isAlmost = !isTriggered && diffPct < 5.0
            
            val statusLabel = when {
                // The trigger and near states take precedence over the switch, so a disabled alert
                // can still read as triggered or about to trigger.
                isTriggered -> "已预警"
                isAlmost -> "即将触发"
                isEnabled -> "监控中"
                else -> "未开启"
            }

            val statusType = when {
                isTriggered -> AlertStatusType.TRIGGERED
                isAlmost -> AlertStatusType.NEAR
                else -> AlertStatusType.WATCH
            }
            
            val distanceType = when {
                // A triggered alert and a near one share the NEAR distance style. Otherwise the
                // style follows the direction.
                isTriggered || isAlmost -> AlertDistanceType.NEAR
                operator == AlertOperator.BELOW || operator == AlertOperator.DOWN -> AlertDistanceType.DOWN
                else -> AlertDistanceType.UP
            }

            // The name fills both the coin name and the symbol, and the icon letter is its first
            // character. The raw subscription is kept so that saveAlert can resend its fields.
            PriceAlertItem(
                id = it.id ?: "",
                coinName = sym,
                coinSymbol = sym,
                currentPriceOrValue = currentVal,
                targetValue = targetVal,
                operator = operator,
                isOn = isEnabled,
                isNear = isAlmost,
                progressPercent = progress,
                distanceText = changePctText,
                statusText = statusLabel,
                statusType = statusType,
                distanceType = distanceType,
                iconText = sym.take(1).uppercase(),
                iconBgGradientColors = listOf(0xFFF7931A, 0xFFFFB020),
                rawData = it // 注入原始数据
            )
        } ?: emptyList()

        // 2. 币种基准价格
        _coins.value = listOf(
            CoinItem("BTC", "Bitcoin", 68420.0, "฿", listOf(0xFFF7931A, 0xFFFFB020)),
            CoinItem("ETH", "Ethereum", 3486.0, "Ξ", listOf(0xFF627EEA, 0xFF3D7BFF)),
            CoinItem("SOL", "Solana", 172.4, "◎", listOf(0xFF9945FF, 0xFF14F195)),
            CoinItem("BNB", "BNB", 612.8, "B", listOf(0xFFF3BA2F, 0xFFD89A1E)),
            CoinItem("XRP", "XRP", 2.34, "X", listOf(0xFF23292F, 0xFF4A5568))
        )

        // The server summary takes precedence. Only the active count falls back to the number of
        // parsed items, and the other two counts fall back to 0.
        return PriceAlertUiState(
            activeCount = subData.summary?.count ?: activeAlerts.size,
            trigger24hCount = subData.summary?.triggerCount24h ?: 0,
            nearTriggerCount = subData.summary?.aboutTriggerCount ?: 0,
            activeAlerts = activeAlerts
        )
    }

    /**
     * 切换预警状态
     */
    fun toggleAlertStatus(id: String, isOn: Boolean) {
        // The screen changes at once, and the status goes to the server through the same status
        // call the subscription list's switch uses. The raw data follows, so a later edit keeps it.
        val currentState = (pageUiState.value as? UiState.Success)?.data ?: return
        val updatedList = currentState.activeAlerts.map {
            // The raw copy's enabled flag changes too, because saveAlert sends raw enabled and
            // would otherwise send the old value.
            if (it.id == id) it.copy(isOn = isOn, rawData = it.rawData?.copy(enabled = isOn)) else it
        }
        toSuccess(currentState.copy(activeAlerts = updatedList))
        viewModelScope.launch {
            // A failed update reloads the page, which restores the status from the server.
            if (userRepository.updateSubscriptionStatus(id, if (isOn) 1 else 0) is ApiResult.Error) refresh()
        }
    }

    /**
     * 保存或创建预警
     */
    fun saveAlert(item: PriceAlertItem) {
        val currentState = (pageUiState.value as? UiState.Success)?.data ?: return
        
        // 1. 先更新本地状态 (乐观更新)
        val updatedList = if (item.id.isEmpty()) {
            // A new alert gets a temporary timestamp id for display only. The request below still
            // checks the incoming item's empty id and therefore creates the alert.
            val newItem = item.copy(id = System.currentTimeMillis().toString())
            listOf(newItem) + currentState.activeAlerts
        } else {
            currentState.activeAlerts.map { if (it.id == item.id) item else it }
        }
        toSuccess(currentState.copy(activeAlerts = updatedList))

        // 2. 同步至后端
        viewModelScope.launch {
            val raw = item.rawData
            val target = raw?.targets?.firstOrNull()
            
            // 优先使用原始 trigger_type，未定义时默认为 "3"
            val triggerType = raw?.trigger_type ?: "3"

            val requestBody = PushSubscriptionRequestDto(
                type = "price_alert",
                ruleName = raw?.name ?: item.coinSymbol,
                enabled = raw?.enabled ?: false,
                frequency = raw?.frequency ?: "realtime",
                channels = raw?.channels ?: listOf("site"),
                targets = listOf(
                    SubscriptionTargetDto(
                        id = target?.id ?: item.coinSymbol,
                        type = "coin",
                        value = target?.value ?: item.coinSymbol,
                        name = target?.name ?: item.coinName
                    )
                ),
                triggerType = triggerType,
                thresholdValue = raw?.threshold_value ?: item.targetValue.toString(),
                thresholdUnit = "USD",
                aiSummaryEnabled = (raw?.ai_summary_enabled ?: false)
            )
            
            // A non-empty id updates the existing subscription, and an empty id creates a new one.
            val result = if (item.id.isNotEmpty()) {
                userRepository.updateSubscription(item.id, requestBody)
            } else {
                userRepository.createSubscription(requestBody)
            }
            
            if (result is ApiResult.Success) {
                // Only a successful call reloads the page, which replaces the temporary id, and
                // notifies other listeners. Otherwise the list keeps the local change.
                refresh()
                userRepository.notifySubscriptionUpdated()
            }
        }
    }

    /**
     * 删除预警
     */
    fun deleteAlert(id: String) {
        val currentState = (pageUiState.value as? UiState.Success)?.data ?: return
        val updatedList = currentState.activeAlerts.filter { it.id != id }
        toSuccess(currentState.copy(activeAlerts = updatedList))

        viewModelScope.launch {
            val res = userRepository.deleteSubscription(id)
            // A successful delete only notifies listeners. A failed one reloads the page, which
            // brings the alert back from the server.
            if (res is ApiResult.Success) {
                userRepository.notifySubscriptionUpdated()
            } else {
                refresh()
            }
        }
    }

    override suspend fun fetchContainerData(pageParams: Map<String, String>): PageResult<List<PriceAlertHistoryItem>>? {
        val page = pageParams["page"]?.toIntOrNull() ?: 1
        // Missing or non-numeric paging parameters fall back to page 1 and 50 items per page.
        val pageSize = pageParams["page_size"]?.toIntOrNull() ?: 50
        
        val res = repository.getMessageList(
            page = page,
            pageSize = pageSize,
            type = "subscription_push",
        )
        val data = res.unwrapOrNull() ?: return null
        
        val items = data.list?.map {
            // The message time takes precedence over the creation time. If neither is present,
            // both text parts are empty.
            val timePart = (it.time ?: it.createdAt ?: "")
            val datePart = timePart.substringBefore(" ")
            // The string is split at its first space, for example "D 12:30" into "D" and "12:30".
            // Without a space, both the date and the time get the whole string.
            val timeStrPart = timePart.substringAfter(" ")
            
            PriceAlertHistoryItem(
                id = it.messageId ?: "",
                title = it.title ?: "",
                metaText = it.content ?: "",
                dateText = datePart,
                timeText = timeStrPart
            )
        } ?: emptyList()

        // The server count is passed along with the page items.
        return PageResult(items, data.count)
    }
}
