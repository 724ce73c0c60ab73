package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.UserInfoDataSource
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import com.dalvovex.wufang.domain.repository.UserRepository

class DefaultUserRepository(
    private val remoteDataSource: UserRemoteDataSource,
    private val sessionManager: SessionManager,
    private val userInfoDataSource: UserInfoDataSource
) : UserRepository {

    override suspend fun smsLogin(map: Map<String, String>): ApiResult<String> =
        when (val result = remoteDataSource.smsLogin(map)) {
            is ApiResult.Success -> {
                val dto = result.data
                // A transport Success can still carry a business failure. Any body status other
                // than 200 becomes an Error through businessError.
                if (dto.status != 200) {
                    businessError(dto, "登录失败")
                } else {
                    // A missing data object and an empty token are treated alike. Neither saves a
                    // session.
                    val token = dto.data?.token.orEmpty()
                    if (token.isNotEmpty()) {
                        // The token is stored before the cached profile is cleared, so the session
                        // never lacks a token while the cache is empty. Clearing drops the
                        // previous account's profile until getCurrentUser saves a fresh one.
                        sessionManager.saveToken(token)
                        userInfoDataSource.clearUserInfo()
                        syncUserBehaviorIdsSilently()
                        ApiResult.Success(token)
                    } else {
                        ApiResult.Error(NetworkError.Unknown("登录失败：token 为空"))
                    }
                }
            }
            is ApiResult.Error -> result
        }

    /**
     * This follows smsLogin step for step. Only the request type and error messages differ.
     */
    override suspend fun oauthLogin(request: Map<String, Any?>): ApiResult<String> =
        when (val result = remoteDataSource.oauthLogin(request)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "第三方登录失败")
                } else {
                    val token = dto.data?.token.orEmpty()
                    if (token.isNotEmpty()) {
                        sessionManager.saveToken(token)
                        userInfoDataSource.clearUserInfo()
                        syncUserBehaviorIdsSilently()
                        ApiResult.Success(token)
                    } else {
                        ApiResult.Error(NetworkError.Unknown("第三方登录失败：token 为空"))
                    }
                }
            }
            is ApiResult.Error -> result
        }

    override suspend fun getCurrentUser(): ApiResult<UserInfoDto> =
        when (val result = remoteDataSource.getCurrentUser()) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "获取用户信息失败")
                } else {
                    val userInfo = dto.data
                    // Status 200 with null data counts as a failure, and the cache is left
                    // untouched.
                    if (userInfo != null) {
                        userInfoDataSource.saveUserInfo(userInfo)
                        ApiResult.Success(userInfo)
                    } else {
                        ApiResult.Error(NetworkError.Unknown("用户信息为空"))
                    }
                }
            }
            is ApiResult.Error -> result
        }

    override suspend fun resetPassword(map: Map<String, String>): ApiResult<Unit> =
        when (val result = remoteDataSource.resetPassword(map)) {
            is ApiResult.Success -> {
                val dto = result.data
                // Password changes leave the stored token and the cached user info unchanged.
                if (dto.status == 200) {
                    ApiResult.Success(Unit)
                } else {
                    businessError(dto, "重置密码失败")
                }
            }
            is ApiResult.Error -> result
        }

    override suspend fun updatePassword(
        oldPassword: String,
        newPassword: String,
        rePassword: String
    ): ApiResult<Unit> = when (val result = remoteDataSource.updatePassword(oldPassword, newPassword, rePassword)) {
        is ApiResult.Success -> {
            val dto = result.data
            if (dto.status == 200) {
                ApiResult.Success(Unit)
            } else {
                businessError(dto, "修改密码失败")
            }
        }
        is ApiResult.Error -> result
    }

}
