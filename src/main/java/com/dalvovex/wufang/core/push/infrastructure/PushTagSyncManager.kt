/*
 * Turns an AppPushConfig into six OneSignal string tags and links the device to a user identity
 * before uploading them. Identity comes first, login for a non-blank user ID and logout otherwise,
 * so the tags attach to the current user. Any exception is logged and swallowed, and the caller
 * gets no failure signal.
 */
package com.dalvovex.wufang.core.push.infrastructure

import com.onesignal.OneSignal
import com.dalvovex.wufang.core.push.domain.AppPushConfig
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 推送标签与用户身份同步管理器，负责将应用内部推送配置和当前登录状态值映射并同步到推送基础设施（如：OneSignal）。
 *
 * 核心职责：
 * 1. 标签映射：将本地的推送通道开关映射为第三方推送平台的字符串标签值（开为 "1"，关为 "2"）。
 * 2. 身份同步：在同步标签时，同步绑定/解除当前用户身份（External ID）。
 */
@Singleton
class PushTagSyncManager @Inject constructor() {

    fun applyTagsToOneSignal(config: AppPushConfig, userId: String? = null) {
        // 将各推送开关映射为 OneSignal 字符串标签
        val tags = buildMap {
            put("push_allsw", toTagValue(config.isAllPushEnabled))
            put("flash_sw", toTagValue(config.contentPush.flashEnabled))
            put("article_sw", toTagValue(config.contentPush.articleEnabled))
            put("activity_sw", toTagValue(config.contentPush.activityEnabled))
            put("account_sw", toTagValue(config.accountPush.accountEnabled))
            put("weekdays_only", toTagValue(config.disturbSettings.weekdaysOnly))
        }

        Timber.tag("DalvoVexPush").d("Applying tags to OneSignal (userId=$userId): $tags")

        // 1. Manage Identification / Identity Linkage
        try {
            // A blank ID such as whitespace counts as logged out, the same as null.
            if (!userId.isNullOrBlank()) {
                // 登录状态：将设备身份绑定为当前登录用户 ID，解除与游客状态的关联
                Timber.tag("DalvoVexPush").d("Binding OneSignal External ID (userId): $userId")
                com.onesignal.OneSignal.login(userId)
            } else {
                // 游客/登出状态：解除与之前登录账号的关联，回归游客设备模式
                Timber.tag("DalvoVexPush").d("Unbinding OneSignal External ID (logout/guest)")
                com.onesignal.OneSignal.logout()
            }

            // 2. Sync Device Tags
            com.onesignal.OneSignal.User.addTags(tags)
        } catch (e: Exception) {
            Timber.tag("DalvoVexPush").e(e, "Failed to add tags to OneSignal")
        }
    }

    /**
     * 将开关的布尔值映射为 OneSignal Tag 专用的"字符字符串"
     * - true (开)  => "1"
     * - false (关) => "2"
     */
    private fun toTagValue(enabled: Boolean): String {
        return if (enabled) "1" else "2"
    }
}
