package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.domain.repository.UserRepository

// Each account call asks the remote data source, then maps a non-200 business status
// to an error result.
class DefaultUserRepository(
    private val remoteDataSource: UserRemoteDataSource,
) : UserRepository {

    /**
     * All six calls share this shape. Only Unit is returned on success, so callers learn whether
     * the server accepted the call, not any payload it sent back.
     */
    override suspend fun unbindTelegram(): ApiResult<Unit> {
        return when (val result = remoteDataSource.unbindTelegram()) {
            is ApiResult.Success -> {
                val dto = result.data
                // A transport-level Success can still carry a failed business status. Anything
                // other than exactly 200, including other 2xx codes, becomes an error result here.
                if (dto.status != 200) {
                    // businessError receives both the dto and this fixed text naming the failed
                    // operation.
                    businessError(dto, "Telegram 解绑失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

    /**
     * The credential is passed through untouched and is not validated locally.
     */
    override suspend fun bindGoogle(credential: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.bindGoogle(credential)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "Google 绑定失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

    override suspend fun unbindGoogle(): ApiResult<Unit> {
        return when (val result = remoteDataSource.unbindGoogle()) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "Google 解绑失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

    override suspend fun bindApple(idToken: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.bindApple(idToken)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "Apple 绑定失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

    override suspend fun unbindApple(): ApiResult<Unit> {
        return when (val result = remoteDataSource.unbindApple()) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "Apple 解绑失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

    /**
     * messageId and action are forwarded as given, with no check here. An empty or unknown action
     * is left for the server to reject through its status.
     */
    override suspend fun handleNewDeviceLoginAction(messageId: String, action: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.handleNewDeviceLoginAction(messageId, action)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "新设备登录操作失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

}
