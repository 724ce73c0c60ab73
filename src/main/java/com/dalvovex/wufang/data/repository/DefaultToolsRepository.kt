/*
 * Implements ToolsRepository on top of one injected ToolsApiService and one NetworkExecutor. Most
 * methods wrap a single API call in networkExecutor.execute and return its ApiResult as is, so DTO
 * parsing and error mapping are left to those two collaborators. The wallet tracking and price
 * alert cards fetch subscription lists and messages, then map the first three entries and the
 * summary counters into card models from the chance feature. The authorization check and contract
 * scan cards make no request: they suspend for a fixed delay, then return cards built from inline
 * values.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.ToolsApiService
import com.dalvovex.wufang.data.remote.dto.AddressMonitorListResponseDto
import com.dalvovex.wufang.data.remote.dto.AuthScanResponseDto
import com.dalvovex.wufang.data.remote.dto.ContractScanDto
import com.dalvovex.wufang.data.remote.dto.MessageListResponseDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionListResponseDto
import com.dalvovex.wufang.data.remote.dto.UpdateSubscriptionStatusRequestDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.domain.repository.ToolsRepository
import com.dalvovex.wufang.feature.chance.AuthorizationCheckCard
import com.dalvovex.wufang.feature.chance.ContractScanCard
import com.dalvovex.wufang.feature.chance.PriceAlertCard
import com.dalvovex.wufang.feature.chance.PriceTargetItem
import com.dalvovex.wufang.feature.chance.RiskItemData
import com.dalvovex.wufang.feature.chance.ScanResultItem
import com.dalvovex.wufang.feature.chance.SemanticColor
import com.dalvovex.wufang.feature.chance.WalletTrackingCard
import com.dalvovex.wufang.feature.chance.WalletTransactionItem
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * Keeps no mutable state of its own, so every result is built per call from the injected service
 * and executor.
 */
class DefaultToolsRepository @Inject constructor(
    private val apiService: ToolsApiService,
    private val networkExecutor: NetworkExecutor
) : ToolsRepository {

    /**
     * Returns the raw response wrapper for an address on a chain, with no mapping into a card
     * model.
     */
    override suspend fun getAuthScanResult(
        chainId: String,
        address: String
    ): com.dalvovex.wufang.core.network.ApiResult<DalvoVexResponseDto<AuthScanResponseDto>> =
        networkExecutor.execute {
            apiService.getAuthScanResult(chainId = chainId, address = address)
        }

    /**
     * The contract address goes to the API under the contractAddress parameter, and the
     * ContractScanDto payload is returned without mapping.
     */
    override suspend fun getContractScanResult(
        chainId: String,
        contractAddress: String
    ): com.dalvovex.wufang.core.network.ApiResult<DalvoVexResponseDto<ContractScanDto>> =
        networkExecutor.execute {
            apiService.getContractScanResult(
                chainId = chainId,
                contractAddress = contractAddress
            )
        }

    /**
     * Passes page, pageSize, type and childType straight through, so whatever the API does with
     * out-of-range pages reaches the caller unchanged.
     */
    override suspend fun getMessageList(
        page: Int,
        pageSize: Int,
        type: String,
        childType: Int
    ): com.dalvovex.wufang.core.network.ApiResult<DalvoVexResponseDto<MessageListResponseDto>> =
        networkExecutor.execute {
            apiService.getMessageList(
                page = page,
                pageSize = pageSize,
                type = type,
                childType = childType
            )
        }

    /**
     * getSubscriptionList and getAddressMonitorList take the same three arguments but call
     * different endpoints and yield different payload DTOs.
     */
    override suspend fun getSubscriptionList(
        page: Int,
        pageSize: Int,
        type: String
    ): com.dalvovex.wufang.core.network.ApiResult<DalvoVexResponseDto<SubscriptionListResponseDto>> =
        networkExecutor.execute {
            apiService.getSubscriptionList(
                page = page,
                pageSize = pageSize,
                type = type
            )
        }

    override suspend fun getAddressMonitorList(
        page: Int,
        pageSize: Int,
        type: String
    ): com.dalvovex.wufang.core.network.ApiResult<DalvoVexResponseDto<AddressMonitorListResponseDto>> =
        networkExecutor.execute {
            apiService.getAddressMonitorList(
                page = page,
                pageSize = pageSize,
                type = type
            )
        }

    /**
     * The Int flag is wrapped in UpdateSubscriptionStatusRequestDto as the request body, and the
     * payload type is Any, so callers learn little beyond the ApiResult status and the wrapper.
     */
    override suspend fun updateAddressMonitorStatus(
        id: String,
        enabled: Int
    ): com.dalvovex.wufang.core.network.ApiResult<DalvoVexResponseDto<Any>> =
        networkExecutor.execute {
            apiService.updateAddressMonitorStatus(
                id = id,
                request = UpdateSubscriptionStatusRequestDto(enabled)
            )
        }

    /**
     * Builds the address monitoring card from two sources: the whale_wallet subscription list
     * supplies the monitored and total counts, and subscription_push messages with childType 2
     * supply the recent transactions.
     */
    override suspend fun getWalletTrackingCard(): com.dalvovex.wufang.core.network.ApiResult<WalletTrackingCard> {
        // The two calls run one after the other, and the second runs even when the first fails, so
        // the card can still be drawn from whichever half succeeded.
        val listResult = networkExecutor.execute { 
            apiService.getSubscriptionList(type = "whale_wallet") 
        }
        val msgResult = networkExecutor.execute { 
            apiService.getMessageList(type = "subscription_push", childType = 2) 
        }

        // 只要其中一个成功即可渲染卡片，或者是都失败报错
        if (listResult is com.dalvovex.wufang.core.network.ApiResult.Success || msgResult is com.dalvovex.wufang.core.network.ApiResult.Success) {
            // The as? casts leave the failed side null, and the code below falls back to zero or
            // an empty list for it.
            val listData = (listResult as? com.dalvovex.wufang.core.network.ApiResult.Success)?.data?.data
            val msgData = (msgResult as? com.dalvovex.wufang.core.network.ApiResult.Success)?.data?.data

            // A missing summary gives counts of 0, and a missing message list gives no transaction
            // rows.
            val summary = listData?.summary
            val transactions = msgData?.list ?: emptyList()
            
            // Only the first three messages become rows; null fields become empty strings, and
            // relativeTime is preferred over time. Target ids longer than 10 characters are cut to
            // the first 6 plus "..." plus the last 4, so a 12-character id becomes 13 characters,
            // while ids of 10 or fewer stay whole.
            val recentTxs = transactions.take(3).map { msg ->
                WalletTransactionItem(
                    id = msg.messageId ?: "",
                    title = msg.title ?: "",
                    address = msg.targetId?.let { id -> if(id.length > 10) id.take(6) + "..." + id.takeLast(4) else id } ?: "",
                    amount = msg.content ?: "",
                    timeAgo = msg.relativeTime ?: msg.time ?: "",
                    exchange = "实时",
                    dotColor = SemanticColor.Green,
                    amountColor = SemanticColor.TextGrayLight
                )
            }

            val listSize = summary?.count ?: 0
            val total = summary?.total ?: 0
            // The 24-hour count prefers summary.triggerCount24h, then the message list's count,
            // then 0. With 3 the badge reads "3 实时"; with 0 it reads just "实时".
            val deltas24h = summary?.triggerCount24h ?: msgData?.count ?: 0

            // The subtitle wraps the monitored count and the trigger count in bold tags. For
            // example, count 4 of total 10 with 3 triggers shows 4, 10 and 3. The id and
            // lastActive are constants.
            return com.dalvovex.wufang.core.network.ApiResult.Success(
                WalletTrackingCard(
                    id = "wallet_tracking",
                    title = "地址监控",
                    badgeText = if (deltas24h > 0) "$deltas24h 实时" else "实时",
                    badgeBgColor = SemanticColor.GreenFaded,
                    badgeTextColor = SemanticColor.Green,
                    subtitle = "监控中 <b>$listSize</b> / $total · 24H 触发 <b>$deltas24h</b> 次",
                    trackedCount = listSize,
                    alertCount24h = deltas24h,
                    lastActive = "刚刚",
                    transactions = recentTxs
                )
            )
        } else {
            // Reached only when neither result is Success. The list error is returned if
            // listResult is an Error; otherwise the message error is returned, and failing that,
            // listResult is cast to Error.
            return when(listResult) {
                is com.dalvovex.wufang.core.network.ApiResult.Error -> listResult
                else -> (msgResult as? com.dalvovex.wufang.core.network.ApiResult.Error)
                    ?: (listResult as com.dalvovex.wufang.core.network.ApiResult.Error)
            }
        }
    }

    /**
     * Makes no request. After suspending for 1600 ms, it returns a card whose score, counts and
     * three risk rows are written inline.
     */
    override suspend fun getAuthorizationCheckCard(): com.dalvovex.wufang.core.network.ApiResult<AuthorizationCheckCard> {
        delay(1600)
        return com.dalvovex.wufang.core.network.ApiResult.Success(
            AuthorizationCheckCard(
                id = "auth_check",
                title = "授权排查",
                badgeText = "高危 5",
                badgeBgColor = SemanticColor.RedFaded,
                badgeTextColor = SemanticColor.Red,
                subtitle = "已扫描 3 个钱包 · 共 42 个有效授权",
                riskScore = 62,
                highRiskCount = 8,
                mediumRiskCount = 9,
                safeCount = 25,
                riskItems = listOf(
                    RiskItemData("r1", "Unlimited USDT → Suspicious Spender", "0x9bd...e7a2", "未验证合约", "4 个授权", SemanticColor.Red, "高危", SemanticColor.Red),
                    RiskItemData("r2", "Unlimited WETH → Phishing 黑名单", "0xfa3...0014", "钓鱼地址", "3 个授权", SemanticColor.Red, "高危", SemanticColor.Red),
                    RiskItemData("r3", "Unlimited DAI → Uniswap Router", "0x7a2...5cc1", "已验证合约", "6 个授权", SemanticColor.Orange, "中危", SemanticColor.Orange)
                )
            )
        )
    }

    /**
     * Fetches price_alert subscriptions once and turns them into the price alert card.
     */
    override suspend fun getPriceAlertCard(): com.dalvovex.wufang.core.network.ApiResult<PriceAlertCard> {
        // 拉取 type="price_alert" 的订阅列表
        val result = networkExecutor.execute { apiService.getSubscriptionList(type = "price_alert") }
        if (result is com.dalvovex.wufang.core.network.ApiResult.Success) {
            val dataObj = result.data.data
            // A Success with null data still yields a Success: a card with no badge, the subtitle
            // "暂无数据" and every count 0.
            if (dataObj == null) {
                // 数据为空，返回默认空态
                return com.dalvovex.wufang.core.network.ApiResult.Success(PriceAlertCard("price_alert", "价格提醒", null, SemanticColor.OrangeFaded, SemanticColor.Orange, "暂无数据", 0, 0, 0, emptyList()))
            }

            val list = dataObj.list ?: emptyList()
            val summary = dataObj.summary
            
            // At most three subscriptions become targets. A null enabled counts as off and a null
            // trigger_count counts as zero, so such an item shows grey and not triggered.
            val targets = list.take(3).map { item ->
                val isAuto = item.enabled == true
                val hasDelta = (item.trigger_count ?: 0) > 0
                PriceTargetItem(
                    id = item.id ?: "",
                    title = item.name ?: "",
                    description = item.description ?: "",
                    status = if (hasDelta) "已触发" else "未触发",
                    dotColor = if(isAuto) SemanticColor.Green else SemanticColor.TextGrayLight,
                    statusColor = if (hasDelta) SemanticColor.Green else SemanticColor.TextGrayLight
                )
            }

            val total = summary?.count ?: 0
            // aboutTriggerCount feeds newMonitorCount, while triggerCount24h feeds triggeredCount
            // and the badge. With delta 2 the badge is "+2"; with 0 it is null.
            val triggered24h = summary?.aboutTriggerCount ?: 0
            val delta = summary?.triggerCount24h ?: 0

            return com.dalvovex.wufang.core.network.ApiResult.Success(
                PriceAlertCard(
                    id = "price_alert",
                    title = "价格提醒",
                    badgeText = if (delta > 0) "+$delta" else null,
                    badgeBgColor = SemanticColor.OrangeFaded,
                    badgeTextColor = SemanticColor.Orange,
                    subtitle = "活跃 <b>$total</b> 个 · 24H 触发 <b>$delta</b> 个",
                    activeCount = total,
                    priceTargets = targets,
                    triggeredCount = delta,
                    newMonitorCount = triggered24h
                )
            )
        } else {
            // Non-Success results go back to the caller as the same Error object, with no card
            // built.
            return result as com.dalvovex.wufang.core.network.ApiResult.Error
        }
    }

    /**
     * Like the authorization card, this makes no request. It suspends for 1400 ms, then returns a
     * fixed input hint, a fixed chain list and three scan rows written inline.
     */
    override suspend fun getContractScanCard(): com.dalvovex.wufang.core.network.ApiResult<ContractScanCard> {
        delay(1400)
        return com.dalvovex.wufang.core.network.ApiResult.Success(
            ContractScanCard(
                id = "contract_scan",
                title = "合约检测",
                subtitle = "支持 ETH / BSC / Sol / Base",
                placeholderText = "粘贴合约地址 (0x...) 或代币 Symbol",
                scanResults = listOf(
                    ScanResultItem("s1", "SHRAPNEL 代币合约", "0x4c8...2a91", "检测到 owner 增发 / 黑名单", SemanticColor.Red, "高危", SemanticColor.Red),
                    ScanResultItem("s2", "Cetus DEX Router", "0x82e...0xa1", "未验证 · 依赖 oracle 数据源", SemanticColor.Orange, "中危", SemanticColor.Orange),
                    ScanResultItem("s3", "Uniswap V4 PoolManager", "0x000...0010", "官方合约 · 已开源", SemanticColor.Green, "安全", SemanticColor.Green)
                )
            )
        )
    }
}
