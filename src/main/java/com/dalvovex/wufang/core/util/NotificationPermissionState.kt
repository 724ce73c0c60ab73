/*
 * Tracks whether notifications are enabled for the app and offers ways to request them from
 * Compose. The flag starts from NotificationManagerCompat, is refreshed on each ON_RESUME and is
 * updated by the permission launcher's result. On API 33+ a request launches the
 * POST_NOTIFICATIONS prompt, while older versions go straight to settings. A new
 * NotificationPermissionState is produced whenever the flag changes.
 */
package com.dalvovex.wufang.core.util

import android.Manifest
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.model.asUiText

/**
 * 通知权限状态持有者。
 *
 * @property isEnabled 当前通知权限是否已开启
 * @property requestPermission 主动弹出系统权限请求对话框
 * @property navigateToSettings 跳转到系统通知设置页
 */
class NotificationPermissionState(
    val isEnabled: Boolean,
    val requestPermission: () -> Unit,
    val navigateToSettings: () -> Unit,
)

/**
 * 通知权限状态管理
 *
 * 封装通知权限的检查、请求逻辑，适用于 Android 13+ 的运行时通知权限。
 *
 * 使用方式：
 * ```
 * val state = rememberNotificationPermissionState()
 * if (!state.isEnabled) { state.requestPermission() }
 * ```
 */
@Composable
fun rememberNotificationPermissionState(): NotificationPermissionState {
    val context = LocalContext.current
    /**
     * Remembered without a key, so the initial check runs once when the composable enters
     * composition; later changes come only from the launcher callback and the resume effect.
     */
    var isGranted by remember {
        mutableStateOf(
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        )
    }

    fun openSettings() {
        try {
            val intent = Intent().apply {
                action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                putExtra("app_package", context.packageName)
                putExtra("app_uid", context.applicationInfo.uid)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // If the notification settings screen cannot be started, this falls back to the app
            // details settings page; if that also fails, an error toast is shown.
            try {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = android.net.Uri.fromParts("package", context.packageName, null)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                DalvoVexToast.error(R.string.hardcoded_cn_3005.asUiText())
            }
        }
    }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        isGranted = granted || NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (!isGranted && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val activity = context.findActivity()
            // If no Activity is found, the rationale is treated as shown, so settings are not
            // opened.
            val shouldShow = activity?.let {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    it, Manifest.permission.POST_NOTIFICATIONS
                )
            } ?: true
            // After a denial, a false rationale flag usually means the system dialog will not
            // appear again, so the settings page is opened instead.
            if (!shouldShow) {
                openSettings()
            }
        }
    }

    fun requestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            openSettings()
        }
    }

    /**
     * Picks up changes the user made in system settings while away from this screen.
     */
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        isGranted = NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Keyed on isGranted, so consumers get a new state object each time the flag flips.
     */
    return remember(isGranted) {
        NotificationPermissionState(
            isEnabled = isGranted,
            requestPermission = { requestPermission() },
            navigateToSettings = { openSettings() }
        )
    }
}
