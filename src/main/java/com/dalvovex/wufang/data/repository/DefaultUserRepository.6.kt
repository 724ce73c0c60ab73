package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.local.UserBehaviorIdDao
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.PushSubscriptionRequestDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionTabItemDto
import com.dalvovex.wufang.data.remote.dto.UserSubscribeItem
import com.dalvovex.wufang.domain.repository.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Transport failures (ApiResult.Error) pass through unchanged; a response whose status is not 200
 * is turned into businessError with a per-call message.
 */
class DefaultUserRepository(
    private val remoteDataSource: UserRemoteDataSource,
    private val userBehaviorIdDao: UserBehaviorIdDao
) : UserRepository {

    private companion object {
        /**
         * The server call uses this behavior type, while the local record uses
         * THEME_PUSH_SUBSCRIBE. Both use THEME_PUSH_THEME_TYPE.
         */
        const val THEME_PUSH_BEHAVIOR_TYPE = "theme_push"
        const val THEME_PUSH_SUBSCRIBE = "subscribe"
        const val THEME_PUSH_THEME_TYPE = "report_theme"
    }

    // ──────────────── 订阅 ────────────────

    // Signals that a subscription changed
    private val _subscriptionUpdateEvent = MutableSharedFlow<Unit>()

    override suspend fun getSubscriptionTabs(): ApiResult<List<SubscriptionTabItemDto>> =
        when (val r = remoteDataSource.getSubscriptionTabs()) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) {
                    // Null tabs become an empty list, so "no data" and "no tabs" look the same to
                    // callers.
                    ApiResult.Success(body.data?.tabs ?: emptyList())
                } else {
                    businessError(body, "获取订阅分类失败")
                }
            }
            is ApiResult.Error -> r
        }

    override suspend fun getSubscriptionListV2(
        page: Int,
        pageSize: Int,
        type: String
    ): ApiResult<List<UserSubscribeItem>> =
        when (val r = remoteDataSource.getSubscriptionListV2(page, pageSize, type)) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) {
                    ApiResult.Success(body.data?.list ?: emptyList())
                } else {
                    businessError(body, "获取订阅列表失败")
                }
            }
            is ApiResult.Error -> r
        }

    override suspend fun getSubscriptionDetail(id: String): ApiResult<PushSubscriptionRequestDto> =
        when (val r = remoteDataSource.getSubscriptionDetail(id)) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) {
                    // A 200 response with null data is an error here, while the list calls below
                    // treat null as an empty list.
                    body.data?.let { ApiResult.Success(it) }
                        ?: ApiResult.Error(NetworkError.Business("订阅数据为空"))
                } else {
                    businessError(body, "获取订阅详情失败")
                }
            }
            is ApiResult.Error -> r
        }

    override suspend fun createSubscription(request: PushSubscriptionRequestDto): ApiResult<Unit> =
        when (val r = remoteDataSource.createSubscription(request)) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) ApiResult.Success(Unit) else businessError(body, "创建订阅失败")
            }
            is ApiResult.Error -> r
        }

    override suspend fun setThemePushSubscription(
        targetId: String,
        subscribed: Boolean
    ): ApiResult<Unit> {
        // The trimmed ID is used for both the request and the local record so they match. A blank
        // ID fails before any network call.
        val tid = targetId.trim()
        if (tid.isEmpty()) {
            return ApiResult.Error(NetworkError.Unknown("订阅目标 ID 为空"))
        }
        return when (
            val r = remoteDataSource.setTargetPushSubscription(
                THEME_PUSH_BEHAVIOR_TYPE,
                THEME_PUSH_THEME_TYPE,
                tid,
                subscribed
            )
        ) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) {
                    // The local record follows the server only on status 200, so a failed call
                    // leaves it as it was.
                    if (subscribed) {
                        userBehaviorIdDao.add(
                            THEME_PUSH_SUBSCRIBE,
                            THEME_PUSH_THEME_TYPE,
                            tid
                        )
                    } else {
                        userBehaviorIdDao.delete(
                            THEME_PUSH_SUBSCRIBE,
                            THEME_PUSH_THEME_TYPE,
                            tid
                        )
                    }
                    // Emitted only after the server accepted the change and the local record was
                    // updated. With default settings, emit waits for every current collector and
                    // is dropped if there are none. Only this method emits; create, update and
                    // status changes do not.
                    _subscriptionUpdateEvent.emit(Unit)
                    ApiResult.Success(Unit)
                } else {
                    businessError(body, "更新主题订阅失败")
                }
            }
            is ApiResult.Error -> r
        }
    }

    override suspend fun updateSubscription(
        id: String,
        request: PushSubscriptionRequestDto
    ): ApiResult<Unit> =
        when (val r = remoteDataSource.updateSubscription(id, request)) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) ApiResult.Success(Unit) else businessError(body, "更新订阅失败")
            }
            is ApiResult.Error -> r
        }

    override suspend fun updateSubscriptionStatus(id: String, enabled: Int): ApiResult<Unit> =
        when (val r = remoteDataSource.updateSubscriptionStatus(id, enabled)) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) ApiResult.Success(Unit) else businessError(body, "更新订阅状态失败")
            }
            is ApiResult.Error -> r
        }

}
