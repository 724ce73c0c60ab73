/*
 * Starts the OneSignal SDK with verbose logging, asks for notification permission, and hands the
 * custom data of clicked notifications to the given PushActionDelegate. initWithContext runs first
 * because the permission request and the click listener need an initialised SDK.
 */
package com.dalvovex.wufang.core.push.infrastructure

import android.content.Context
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object OneSignalInitializer {
    fun init(context: Context, appId: String, delegate: PushActionDelegate) {
        // 启用极其详细的 SDK 日志，在 Logcat 中过滤 'OneSignal' 可以看到 SDK 的真正运行状态和报错
        OneSignal.Debug.logLevel = LogLevel.VERBOSE

        // OneSignal SDK 初始化
        OneSignal.initWithContext(context, appId)

        // requestPermission 是挂起函数，在主线程协程中请求通知权限
        CoroutineScope(Dispatchers.Main).launch {
            // Passing true lets the SDK offer system settings when permission was denied before;
            // init returns without waiting for the answer.
            OneSignal.Notifications.requestPermission(true)
        }

        // 设置点击通知的侦听器 (针对 OneSignal 接管的通道)
        OneSignal.Notifications.addClickListener(object : INotificationClickListener {
            override fun onClick(event: INotificationClickEvent) {
                val additionalData =
                    event.notification.additionalData ?: return
                delegate.onNotificationClicked(context, additionalData)
            }
        })
    }
}
