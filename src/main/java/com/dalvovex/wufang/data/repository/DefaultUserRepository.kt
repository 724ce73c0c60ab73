package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.UserInfoDataSource
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.local.UserBehaviorIdDao
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseListDto
import com.dalvovex.wufang.domain.repository.UserRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class DefaultUserRepository @Inject constructor(
    private val remoteDataSource: UserRemoteDataSource,
    private val sessionManager: SessionManager,
    private val userInfoDataSource: UserInfoDataSource,
    private val userBehaviorIdDao: UserBehaviorIdDao,
) : UserRepository {

    /**
     * With no replay or buffer, an emit reaches only current collectors and is lost when none are
     * collecting.
     */
    private val _subscriptionUpdateEvent = MutableSharedFlow<Unit>()
    override val subscriptionUpdateEvent: SharedFlow<Unit> = _subscriptionUpdateEvent

    private fun <T> DalvoVexResponseDto<T>.businessError(fallback: String): ApiResult.Error =
        ApiResult.Error(NetworkError.Business(msg.ifBlank { fallback }))

    private inline fun <T, R> unwrapResponse(
        response: DalvoVexResponseDto<T>,
        fallback: String,
        transform: (T) -> ApiResult<R>,
    ): ApiResult<R> {
        // Any status other than 200 is a business error carrying the server's msg, or the fallback
        // when msg is blank (msg "" gives "注册失败").
        if (response.status != 200) return response.businessError(fallback)
        return transform(response.data)
    }

    private fun <T> unwrapListResponse(
        response: DalvoVexResponseListDto<T>,
        fallback: String,
    ): ApiResult<List<T>> {
        val responseData = response.data?.list
        if (response.status != 200) return ApiResult.Error(NetworkError.Business(response.msg.ifBlank { fallback }))
        // A missing data or list gives an empty list, never null.
        return ApiResult.Success(response.data?.list ?: emptyList())
    }

    // The server uses different type names for some "follow" behaviors.
    private fun normalizeUserBehaviorType(group: String, type: String): String = when {
        // Only the "follow" group is remapped; ("follow", "chain") gives "chin", and other groups
        // keep their type.
        group == "follow" && type == "chain" -> "chin"
        group == "follow" && type == "sector" -> "plate"
        else -> type
    }

    // Rebuilds the local behavior-id cache; failures are ignored, cancellation is rethrown.
    private suspend fun syncUserBehaviorIdsSilently() {
        try {
            // The old ids are cleared before syncing, so an account's ids never survive into the
            // next session; if the sync then fails, the cache stays empty rather than stale.
            userBehaviorIdDao.clearAll()
            syncUserBehaviorIds()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }

    override suspend fun sendCode(email: String, event: String): ApiResult<Unit> {
        val result = remoteDataSource.sendCode(email, event)
        return when (result) {
            is ApiResult.Success -> {
                val response = result.data
                unwrapResponse(response, "发送失败") { ApiResult.Success(Unit) }
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun register(map: Map<String, String>): ApiResult<String> {
        val result = remoteDataSource.register(map)
        return when (result) {
            is ApiResult.Success -> {
                val response = result.data
                unwrapResponse(response, "注册失败") { dto ->
                    val token = dto?.token ?: ""
                    // A blank token still yields Success(""), with nothing saved or cleared,
                    // unlike login, which returns an error.
                    if (token.isNotEmpty()) {
                        sessionManager.saveToken(token)
                        userInfoDataSource.clearUserInfo()
                        syncUserBehaviorIdsSilently()
                    }
                    ApiResult.Success(token)
                }
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun login(map: Map<String, String>): ApiResult<String> {
        val result = remoteDataSource.login(map)
        return when (result) {
            is ApiResult.Success -> {
                val response = result.data
                unwrapResponse(response, "登录失败") { dto ->
                    val token = dto?.token ?: ""
                    if (token.isNotEmpty()) {
                        // The token is stored first, then the cached user info is dropped, so
                        // later reads fetch the info for this token.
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
    }

}
