/*
 * Runs push startup in order: notification channels, then OneSignal with the action delegate, then
 * a process-long collector that re-syncs tags through the repository on login changes.
 */
package com.dalvovex.wufang.core.push.infrastructure

import android.content.Context
import com.dalvovex.wufang.core.push.domain.PushRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class PushSdkManager @Inject constructor(
    private val pushRepository: PushRepository,
    private val actionDelegate: PushActionDelegate
) {

    private val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun init(context: Context, appId: String = "YOUR_ONESIGNAL_APP_ID") {
        // The application context keeps this singleton and the SDK from holding an Activity.
        val appContext = context.applicationContext

        // 1. 初始化系统通知渠道
        DalvoVexNotificationHelper.initChannels(appContext)

        // 2. 初始化 OneSignal SDK
        OneSignalInitializer.init(appContext, appId, actionDelegate)

        // 3. 监听登录状态变化：每次变化时同步推送 Tags
        managerScope.launch {
            actionDelegate.isLoginFlow().collect {
                // The Boolean is ignored; every emission, the first included, triggers a full
                // sync.
                pushRepository.syncTags()
            }
        }
    }
}
