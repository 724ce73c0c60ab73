/*
 * Declares access to the push config: a current value that callers can observe and that may be
 * null, fetch and save calls that report failure through Result, and tag syncing.
 */
package com.dalvovex.wufang.core.push.domain

import kotlinx.coroutines.flow.StateFlow

interface PushRepository {
    // 获取配置流
    val pushConfigFlow: StateFlow<AppPushConfig?>
    
    // 获取推送配置
    suspend fun getPushConfig(): Result<AppPushConfig>
    
    // 保存推送配置
    suspend fun savePushConfig(config: AppPushConfig): Result<Unit>
    
    // 同步推送标签
    suspend fun syncTags()
}
