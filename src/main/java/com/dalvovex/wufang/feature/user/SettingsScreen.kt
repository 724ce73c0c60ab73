package com.dalvovex.wufang.feature.user

import android.content.Context
import android.content.Intent
import com.dalvovex.wufang.core.util.findActivity
import com.dalvovex.wufang.data.repository.VersionServiceImpl
import kotlinx.coroutines.delay

private suspend fun checkUserModuleVersion(versionService: VersionServiceImpl, context: Context) {
    versionService.checkVersionOfUserModule(context)
}

/**
 * 重启应用：启动应用入口页并关闭当前任务
 */
private suspend fun relaunchApp(context: Context) {
    delay(300)
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
    // With no launch intent, the call silently does nothing.
    if (intent != null) {
        // NEW_TASK plus CLEAR_TASK wipes the existing task, so the entry page becomes its sole
        // root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        // 渐隐退出
        context.findActivity()?.let { activity ->
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            activity.finish()
        }
    }
}
