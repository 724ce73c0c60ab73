/*
 * Makes one push-subscription call for a target through the data source's apiService, creating it
 * when subscribed is true and deleting it otherwise, and returns the response unchanged.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

/**
 * 按 subscribed 创建或删除目标推送订阅。
 */
internal suspend fun UserRemoteDataSource.targetPushSubscriptionRequest(
    subscribed: Boolean,
    type: String,
    targetType: String,
    targetId: String
): DalvoVexResponseDto<Any> {
    return if (subscribed) {
        apiService.createTargetPushSubscription(type, targetType, targetId)
    } else {
        // Delete sends the same three values as a map keyed by snake_case field names, while
        // create passes them as separate arguments.
        apiService.deleteTargetPushSubscription(
            mapOf(
                "type" to type,
                "target_type" to targetType,
                "target_id" to targetId
            )
        )
    }
}
