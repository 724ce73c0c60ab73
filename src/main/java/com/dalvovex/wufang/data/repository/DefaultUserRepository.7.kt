package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.MessageListResponseDto
import com.dalvovex.wufang.data.remote.dto.MessageTabsResponseDto
import com.dalvovex.wufang.data.remote.dto.UserWalletListDto
import com.dalvovex.wufang.data.remote.dto.WalletNonceDto
import com.dalvovex.wufang.data.remote.dto.WalletOptionsDto
import com.dalvovex.wufang.domain.repository.UserRepository

/**
 * Unwraps each remote envelope into ApiResult: transport errors pass through untouched, and an
 * envelope whose status is not 200 goes to businessError with a per-call fallback message.
 */
class DefaultUserRepository(
    private val remoteDataSource: UserRemoteDataSource,
) : UserRepository {

    override suspend fun deleteSubscription(id: String): ApiResult<Unit> =
        when (val r = remoteDataSource.deleteSubscription(id)) {
            is ApiResult.Success -> {
                val dto = r.data
                // Only the status decides the outcome; any payload is ignored and Unit is
                // returned.
                if (dto.status != 200) dto.businessError("删除订阅失败")
                else { dto.data; ApiResult.Success(Unit) }
            }
            is ApiResult.Error -> r
        }

    // The payload is passed on as-is, even when the response carries none.
    @Suppress("UNCHECKED_CAST")
    override suspend fun checkUnreadMessages(): ApiResult<MessageListResponseDto> =
        when (val r = remoteDataSource.getMessageList(type = null, page = 1, pageSize = 20)) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("获取消息失败")
                else {
                    val d = dto.data
                    // d is nullable, so the unchecked cast is what lets it be returned as
                    // ApiResult<MessageListResponseDto>.
                    ApiResult.Success(d) as ApiResult<MessageListResponseDto>
                }
            }
            is ApiResult.Error -> r
        }

    override suspend fun getMessageTabs(): ApiResult<MessageTabsResponseDto> =
        when (val r = remoteDataSource.getMessageTabs()) {
            is ApiResult.Success -> {
                val dto = r.data
                // A missing payload becomes an empty MessageTabsResponseDto, so a 200 status
                // always yields Success.
                if (dto.status != 200) dto.businessError("获取消息分类失败")
                else ApiResult.Success(dto.data ?: MessageTabsResponseDto())
            }
            is ApiResult.Error -> r
        }

    override suspend fun getMessageList(
        type: String?,
        page: Int,
        pageSize: Int,
    ): ApiResult<MessageListResponseDto> =
        when (val r = remoteDataSource.getMessageList(type, page, pageSize)) {
            is ApiResult.Success -> {
                val dto = r.data
                // Same as the tabs call: a missing list becomes an empty MessageListResponseDto
                // instead of an error.
                if (dto.status != 200) dto.businessError("获取消息列表失败")
                else ApiResult.Success(dto.data ?: MessageListResponseDto())
            }
            is ApiResult.Error -> r
        }

    override suspend fun markMessageRead(id: String): ApiResult<Unit> =
        when (val r = remoteDataSource.markMessageRead(id)) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("标记消息已读失败")
                else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }
            is ApiResult.Error -> r
        }

    override suspend fun markAllMessagesRead(): ApiResult<Unit> =
        when (val r = remoteDataSource.markAllMessagesRead()) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("标记全部已读失败")
                else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }
            is ApiResult.Error -> r
        }

    override suspend fun getWalletOptions(): ApiResult<WalletOptionsDto> =
        when (val r = remoteDataSource.getWalletOptions()) {
            is ApiResult.Success -> {
                val dto = r.data
                // Unlike the message calls, a missing wallet payload is turned into an error
                // rather than an empty default, so callers never see a Success without data.
                if (dto.status != 200) dto.businessError("获取钱包配置失败")
                else dto.data?.let { ApiResult.Success(it) }
                    ?: ApiResult.Error(NetworkError.Unknown("配置为空"))
            }

            is ApiResult.Error -> r
        }

    override suspend fun getWalletList(): ApiResult<UserWalletListDto> =
        when (val r = remoteDataSource.getWalletList()) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("获取钱包列表失败")
                else dto.data?.let { ApiResult.Success(it) }
                    ?: ApiResult.Error(NetworkError.Unknown("列表为空"))
            }

            is ApiResult.Error -> r
        }

    override suspend fun getWalletNonce(address: String, chain: String): ApiResult<WalletNonceDto> =
        when (val r = remoteDataSource.getWalletNonce(address, chain)) {
            is ApiResult.Success -> {
                val dto = r.data
                // The nonce is requested for this address and chain pair, and a null payload
                // becomes an error.
                if (dto.status != 200) dto.businessError("获取签名信息失败")
                else dto.data?.let { ApiResult.Success(it) }
                    ?: ApiResult.Error(NetworkError.Unknown("签名信息为空"))
            }

            is ApiResult.Error -> r
        }

}
