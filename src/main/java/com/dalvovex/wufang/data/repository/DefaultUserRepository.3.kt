package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.UserInfoDataSource
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.local.UserBehaviorIdDao
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.domain.repository.UserRepository

/**
 * Unwraps the server envelope: status 200 becomes Success, any other status goes through
 * businessError with a fixed fallback message, and transport errors from the remote source are
 * returned unchanged.
 */
class DefaultUserRepository(
    private val remoteDataSource: UserRemoteDataSource,
    private val sessionManager: SessionManager,
    private val userInfoDataSource: UserInfoDataSource,
    private val userBehaviorIdDao: UserBehaviorIdDao,
) : UserRepository {

    override suspend fun bindEmail(
        email: String,
        verifyCode: String,
        oldVerifyCode: String?,
    ): ApiResult<Unit> {
        // oldVerifyCode is passed through as is, including null; success changes no local state.
        return when (val result = remoteDataSource.bindEmail(email, verifyCode, oldVerifyCode)) {
            is ApiResult.Success -> {
                val body = result.data
                when (body.status) {
                    200 -> {
                        body.data
                        ApiResult.Success(Unit)
                    }
                    else -> businessError(body, "绑定邮箱失败")
                }
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun cancelAccount(email: String, verifyCode: String): ApiResult<Unit> {
        // A transport error here leaves the token, user info and behavior IDs in place, unlike
        // cancelAccountV2 and logout.
        return when (val result = remoteDataSource.cancelAccount(email, verifyCode)) {
            is ApiResult.Success -> {
                val body = result.data
                when (body.status) {
                    200 -> {
                        body.data
                        sessionManager.clearToken()
                        userInfoDataSource.clearUserInfo()
                        userBehaviorIdDao.clearAll()
                        ApiResult.Success(Unit)
                    }
                    else -> businessError(body, "注销账号失败")
                }
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun cancelAccountV2(): ApiResult<Unit> {
        return when (val result = remoteDataSource.cancelAccountV2()) {
            is ApiResult.Success -> {
                val body = result.data
                // Only status 200 clears local data here; any other status returns businessError
                // and keeps the session, while a transport error below clears it.
                when (body.status) {
                    200 -> {
                        body.data
                        sessionManager.clearToken()
                        userInfoDataSource.clearUserInfo()
                        userBehaviorIdDao.clearAll()
                        ApiResult.Success(Unit)
                    }
                    else -> businessError(body, "注销失败")
                }
            }
            is ApiResult.Error -> {
                // Local session data is cleared even when the server call fails
                sessionManager.clearToken()
                userInfoDataSource.clearUserInfo()
                userBehaviorIdDao.clearAll()
                result
            }
        }
    }

    override suspend fun logout(): ApiResult<Unit> {
        return when (val result = remoteDataSource.logout()) {
            is ApiResult.Success -> {
                val body = result.data
                // Same split as cancelAccountV2: a non-200 status keeps local data, and only
                // success or a transport error clears it.
                when (body.status) {
                    200 -> {
                        body.data
                        sessionManager.clearToken()
                        userInfoDataSource.clearUserInfo()
                        userBehaviorIdDao.clearAll()
                        ApiResult.Success(Unit)
                    }
                    else -> businessError(body, "退出登录失败")
                }
            }
            is ApiResult.Error -> {
                // Local session data is cleared even when the server call fails
                sessionManager.clearToken()
                userInfoDataSource.clearUserInfo()
                userBehaviorIdDao.clearAll()
                result
            }
        }
    }
}
