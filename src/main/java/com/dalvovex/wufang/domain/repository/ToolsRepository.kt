package com.dalvovex.wufang.domain.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.AddressMonitorListResponseDto
import com.dalvovex.wufang.data.remote.dto.AuthScanResponseDto
import com.dalvovex.wufang.data.remote.dto.ContractScanDto
import com.dalvovex.wufang.data.remote.dto.MessageListResponseDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionListResponseDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.feature.chance.AuthorizationCheckCard
import com.dalvovex.wufang.feature.chance.ContractScanCard
import com.dalvovex.wufang.feature.chance.PriceAlertCard
import com.dalvovex.wufang.feature.chance.WalletTrackingCard

/**
 * Default arguments declared here carry over to implementations, and Kotlin forbids an override
 * from restating them. The four card getters return feature-layer cards inside ApiResult. The
 * other calls nest a DalvoVexResponseDto inside ApiResult, so callers unwrap twice. The scan calls
 * take chainId then address, both String, so a positional swap still compiles.
 * updateAddressMonitorStatus takes enabled as an Int rather than a Boolean, and its response
 * payload is typed Any.
 */
interface ToolsRepository {
    /**
     * 获取授权检测数据
     */
    suspend fun getAuthorizationCheckCard(): ApiResult<AuthorizationCheckCard>

    /**
     * 获取合约扫描结果列表
     */
    suspend fun getContractScanCard(): ApiResult<ContractScanCard>

    /**
     * 获取价格预警通知
     */
    suspend fun getPriceAlertCard(): ApiResult<PriceAlertCard>

    /**
     * 获取钱包追踪通知
     */
    suspend fun getWalletTrackingCard(): ApiResult<WalletTrackingCard>

    /**
     * 获取授权扫描结果
     * @param chainId 链类型
     * @param address 地址
     */
    suspend fun getAuthScanResult(
        chainId: String,
        address: String,
    ): ApiResult<DalvoVexResponseDto<AuthScanResponseDto>>

    /**
     * 获取合约扫描结果
     * @param chainId 链类型
     * @param contractAddress 合约地址
     */
    suspend fun getContractScanResult(
        chainId: String,
        contractAddress: String,
    ): ApiResult<DalvoVexResponseDto<ContractScanDto>>

    /**
     * 获取钱包地址跟踪列表
     * @param page 页码，默认 1
     * @param pageSize 每页数量，默认 50
     * @param type 消息类型，默认 "whale_wallet"
     */
    suspend fun getAddressMonitorList(
        page: Int = 1,
        pageSize: Int = 50,
        type: String = "whale_wallet",
    ): ApiResult<DalvoVexResponseDto<AddressMonitorListResponseDto>>

    /**
     * 更新钱包地址跟踪状态
     * @param id 跟踪地址 ID
     * @param enabled 通知状态
     */
    suspend fun updateAddressMonitorStatus(
        id: String,
        enabled: Int,
    ): ApiResult<DalvoVexResponseDto<Any>>

    /**
     * 获取订阅列表
     * @param page 页码，默认 1
     * @param pageSize 每页数量，默认 50
     * @param type 消息类型，默认 "price_alert"
     */
    suspend fun getSubscriptionList(
        page: Int = 1,
        pageSize: Int = 50,
        type: String = "price_alert",
    ): ApiResult<DalvoVexResponseDto<SubscriptionListResponseDto>>

    /**
     * 获取消息列表
     * @param page 页码，默认 1
     * @param pageSize 每页数量，默认 50
     * @param type 消息类型，默认 "subscription_push"
     * @param childType 子类型，默认 2
     */
    suspend fun getMessageList(
        page: Int = 1,
        pageSize: Int = 50,
        type: String = "subscription_push",
        childType: Int = 2,
    ): ApiResult<DalvoVexResponseDto<MessageListResponseDto>>
}
