/*
 * Registers the app's two notification channels with the system in one call. The ID constants are
 * what identify each channel to the system, so changing one registers a separate channel and
 * leaves the old one in place.
 */
package com.dalvovex.wufang.core.push.infrastructure

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.dalvovex.wufang.R

object DalvoVexNotificationHelper {

    const val CHANNEL_ID_SUBSCRIPTION_PUSH = "subscription_push_channel" // 订阅推送渠道
    const val CHANNEL_ID_SYSTEM_NOTICE = "system_notice_channel"         // 系统公告渠道

    /**
     * 统一初始化所有系统通知渠道
     */
    fun initChannels(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The system notice channel uses default importance (sound, no heads-up), while the
        // subscription push channel uses high importance so it can pop up as a banner.
        val channels = listOf(
            // 公告通道
            NotificationChannel(
                CHANNEL_ID_SYSTEM_NOTICE,
                context.getString(R.string.notification_channel_system_notice_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description =
                    context.getString(R.string.notification_channel_system_notice_desc)
            },
            // 服务通知通道
            NotificationChannel(
                CHANNEL_ID_SUBSCRIPTION_PUSH,
                context.getString(R.string.notification_channel_subscription_push_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description =
                    context.getString(R.string.notification_channel_subscription_push_desc)
            }
        )
        // Re-registering an existing ID creates no duplicate and keeps settings the user changed,
        // so this can run on every start.
        notificationManager.createNotificationChannels(channels)
    }
}
