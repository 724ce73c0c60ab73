package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.local.UserBehaviorIdDao
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.SubscriptionOverviewDto
import com.dalvovex.wufang.data.remote.dto.UserBehaviorIdsDto
import com.dalvovex.wufang.data.remote.dto.UserCollectNewsItem
import com.dalvovex.wufang.data.remote.dto.UserSubscribeItem
import com.dalvovex.wufang.data.remote.dto.UserTab
import com.dalvovex.wufang.data.remote.dto.UserTabs
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseListDto
import com.dalvovex.wufang.domain.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Remote calls return ApiResult. Follow state is mirrored in a local table of user behavior ids,
 * grouped by group and type.
 */
class DefaultUserRepository(
    private val remoteDataSource: UserRemoteDataSource,
    private val userBehaviorIdDao: UserBehaviorIdDao
) : UserRepository {

    override suspend fun followObject(
        objectId: String,
        type: Int,
        followed: Boolean,
        behaviorType: String
    ): ApiResult<Unit> {
        // The trimmed id is used both for the remote call and as the local key, so the stored
        // entry matches what the server acted on.
        val normalizedObjectId = objectId.trim()
        return when (val remoteResult = remoteDataSource.followObject(normalizedObjectId, type)) {
            is ApiResult.Success -> {
                val response = remoteResult.data
                // A transport-level success can still carry a business failure, so the body status
                // must be 200 before the local cache is changed.
                if (response.status != 200) {
                    businessError(response, "操作失败")
                } else {
                    // The type is normalized under the "follow" group, the same way
                    // observeUserBehavior and isUserBehavior normalize theirs, so later lookups
                    // find this entry.
                    val normalizedBehaviorType = normalizeUserBehaviorType("follow", behaviorType)
                    if (followed) {
                        userBehaviorIdDao.add(
                            group = "follow",
                            type = normalizedBehaviorType,
                            targetId = normalizedObjectId,
                        )
                    } else {
                        userBehaviorIdDao.delete("follow", normalizedBehaviorType, normalizedObjectId)
                    }
                    ApiResult.Success(Unit)
                }
            }
            is ApiResult.Error -> remoteResult
        }
    }

    override suspend fun syncUserBehaviorIds(): ApiResult<Unit> {
        return when (val remoteResult = remoteDataSource.getUserBehaviorIds()) {
            is ApiResult.Success -> {
                val response = remoteResult.data
                if (response.status != 200) {
                    businessError(response, "获取收藏ID失败")
                } else {
                    // A null payload returns an error before replaceAll runs, so the existing
                    // local ids are kept rather than wiped.
                    val userBehaviorIds = response.data
                        ?: return ApiResult.Error(NetworkError.Unknown("用户收藏ID数据为空"))
                    // All rows are stamped with one timestamp taken at sync time.
                    userBehaviorIdDao.replaceAll(userBehaviorIds.asEntities(System.currentTimeMillis()))
                    ApiResult.Success(Unit)
                }
            }
            is ApiResult.Error -> remoteResult
        }
    }

    override suspend fun clearUserBehaviorIds() {
        userBehaviorIdDao.clearAll()
    }

    override fun observeUserBehavior(group: String, type: String, targetId: String): Flow<Boolean> {
        return userBehaviorIdDao
            .observeExists(group, normalizeUserBehaviorType(group, type), targetId)
            .distinctUntilChanged()
    }

    override suspend fun isUserBehavior(group: String, type: String, targetId: String): Boolean {
        return userBehaviorIdDao.exists(group, normalizeUserBehaviorType(group, type), targetId)
    }

    override suspend fun getCollectTabs(): ApiResult<List<UserTab>> {
        return when (val remoteResult = remoteDataSource.getCollectTabs()) {
            is ApiResult.Success -> {
                val response = remoteResult.data
                if (response.status != 200) {
                    businessError(response, "获取收藏分类失败")
                } else {
                    // Missing data or tabs gives an empty list rather than an error.
                    ApiResult.Success(response.data?.tabs.orEmpty())
                }
            }
            is ApiResult.Error -> remoteResult
        }
    }

    override suspend fun getCollectNewsList(type: String): ApiResult<List<UserCollectNewsItem>> {
        return when (val remoteResult = remoteDataSource.getCollectNewsList(type)) {
            is ApiResult.Success -> unwrapListResponse(remoteResult.data, "获取收藏列表失败")
            is ApiResult.Error -> remoteResult
        }
    }

    override suspend fun getSubscribeList(type: String): ApiResult<List<UserSubscribeItem>> {
        return when (val remoteResult = remoteDataSource.getSubscribeList(type)) {
            is ApiResult.Success -> {
                val response = remoteResult.data
                if (response.status != 200) {
                    businessError(response, "获取订阅列表失败")
                } else {
                    ApiResult.Success(response.data.orEmpty())
                }
            }
            is ApiResult.Error -> remoteResult
        }
    }

    override suspend fun getSubscriptionOverview(): ApiResult<SubscriptionOverviewDto> {
        return when (val remoteResult = remoteDataSource.getSubscriptionOverview()) {
            is ApiResult.Success -> {
                val response = remoteResult.data
                if (response.status != 200) {
                    businessError(response, "获取订阅统计失败")
                } else {
                    // Unlike the list calls, a null overview is an error, because there is no
                    // empty value to fall back to.
                    response.data?.let { ApiResult.Success(it) }
                        ?: ApiResult.Error(NetworkError.Unknown("订阅统计为空"))
                }
            }
            is ApiResult.Error -> remoteResult
        }
    }

}
