package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.BindWalletRequestDto
import com.dalvovex.wufang.data.remote.dto.TelegramBindSessionDto
import com.dalvovex.wufang.data.remote.dto.TwitterBindPrepareDto
import com.dalvovex.wufang.domain.repository.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class DefaultUserRepository(
    private val remoteDataSource: UserRemoteDataSource,
) : UserRepository {

    /**
     * With replay 0 and no extra buffer, an update emitted while nothing is collecting is dropped,
     * and a late subscriber never sees earlier ones.
     */
    private val _subscriptionUpdateEvent = MutableSharedFlow<Unit>(replay = 0)
    override val subscriptionUpdateEvent: SharedFlow<Unit> = _subscriptionUpdateEvent

    /**
     * Suspends until every current collector has taken the event, so a slow collector holds up the
     * caller.
     */
    override suspend fun notifySubscriptionUpdated() {
        _subscriptionUpdateEvent.emit(Unit)
    }

    override suspend fun bindWallet(request: BindWalletRequestDto): ApiResult<Unit> {
        // Transport errors from the data source are passed through unchanged; only Success bodies
        // are inspected.
        return when (val result = remoteDataSource.bindWallet(request)) {
            is ApiResult.Success -> {
                val body = result.data
                // A transport-level Success can still carry a failed business status, so anything
                // other than 200 in the body becomes an error and the Chinese text is the fallback
                // message for that error.
                if (body.status != 200) return businessError(body, "绑定钱包失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun unbindWallet(id: Long): ApiResult<Unit> {
        return when (val result = remoteDataSource.unbindWallet(id)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "解绑钱包失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun renameWallet(id: Long, name: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.renameWallet(id, name)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "重命名钱包失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun syncWallet(address: String, chain: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.syncWallet(address, chain)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "同步钱包失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun getTwitterBindPrepare(): ApiResult<TwitterBindPrepareDto> {
        return when (val result = remoteDataSource.getTwitterBindPrepare()) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "获取 Twitter 授权配置失败")
                // A 200 status without a payload is reported as an error, so callers never receive
                // Success with a null config.
                val data = body.data ?: return ApiResult.Error(NetworkError.Unknown("授权配置为空"))
                ApiResult.Success(data)
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun bindTwitter(code: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.bindTwitter(code)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "Twitter 绑定失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun unbindTwitter(): ApiResult<Unit> {
        return when (val result = remoteDataSource.unbindTwitter()) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "Twitter 解绑失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun getTelegramBindSession(): ApiResult<TelegramBindSessionDto> {
        return when (val result = remoteDataSource.getTelegramBindSession()) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "获取 Telegram 授权配置失败")
                // The same rule as the Twitter config: a 200 status with an empty session is an
                // error, never Success.
                val data = body.data ?: return ApiResult.Error(NetworkError.Unknown("授权会话为空"))
                ApiResult.Success(data)
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * Success here only means the server answered 200 for this check; the body's payload is not
     * read.
     */
    override suspend fun checkTelegramBindStatus(): ApiResult<Unit> {
        return when (val result = remoteDataSource.checkTelegramBindStatus()) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "Telegram 绑定监听失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

}
