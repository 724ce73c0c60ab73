package com.dalvovex.wufang.feature.user

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dalvovex.wufang.core.designsystem.component.DalvoVexCenterDialogOverlay
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.data.remote.dto.VersionDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VersionUpdateDialog(
    private val activity: Activity,
    private val versionDto: VersionDto,
    private val isCancelable: Boolean = false,
    private val isBackCancelable: Boolean = false,
    private val forceShowDialog: Boolean // 是否强制弹出对话框
) : Dialog(activity) {

    private companion object {
        const val PREF_NAME = "version_update_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val composeView = ComposeView(activity)
        // Compose looks up its lifecycle, view-model and saved-state owners from the dialog's view
        // tree, which doesn't inherit them from the activity window. A non-ComponentActivity gets
        // none.
        val owner = activity as? ComponentActivity
        if (owner != null) {
            composeView.setViewTreeLifecycleOwner(owner)
            composeView.setViewTreeViewModelStoreOwner(owner)
            composeView.setViewTreeSavedStateRegistryOwner(owner)
        }

        composeView.setContent {
            DalvoVexTheme {
                DalvoVexCenterDialogOverlay(
                    onDismissRequest = {
                        if (isCancelable || isBackCancelable) {
                            recordDismissState()
                            dismiss()
                        }
                    },
                ) {
                    // Only cancel records today's date; choosing the store does not, so a later
                    // show() the same day still appears.
                    VersionUpdateDialogContent(
                        versionDto = versionDto,
                        currentVersion = getCurrentVersionName(),
                        onCancel = {
                            recordDismissState()
                            dismiss()
                        },
                        onJumpToGooglePlay = {
                            dismiss()
                            jumpToGooglePlay()
                        },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    )
                }
            }
        }

        setContentView(composeView)
        // The back key follows isCancelable, while touches outside follow isBackCancelable.
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(isBackCancelable)

        window?.apply {
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
            val windowParams = attributes
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
            // No dim at all, so older devices show the overlay over an undimmed activity.
            windowParams.dimAmount = 0.0f
            // Blur-behind exists only on Android 12 (S) and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                windowParams.blurBehindRadius = 28
                addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            }
            attributes = windowParams
        }
    }

    override fun show() {
        // Bypasses the once-per-day suppression check.
        if (forceShowDialog) {
            super.show()
            return
        }
        // 如果之前点击了取消按钮，今天的版本更新对话框就不再弹出，直到第二天
        val dismissDate = getDismissDate()
        // A null date never equals today, so a first show always proceeds. Dismissed on
        // 2024-05-01, it shows again from 2024-05-02.
        if (TextUtils.equals(dismissDate, todayDate())) {
            return
        }
        super.show()
    }

    private fun recordDismissState() {
        val sp = activity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
        sp.edit {
            // The key must match the one read in getDismissDate.
            putString("version_update_cancel_date", todayDate())
        }
    }

    private fun getDismissDate(): String? {
        return activity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
            .getString("version_update_cancel_date", null)
    }

    private fun todayDate(): String {
        // Stored and compared as text, so changing this pattern makes existing stored dates never
        // match.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * 获取当前应用版本名称。
     * @return 当前版本名称字符串
     */
    fun getCurrentVersionName(): String {
        return try {
            val packageInfo: PackageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            // versionName can be null, and any lookup failure also yields "Unknown".
            packageInfo.versionName ?: "Unknown"
        } catch (e: Exception) {
            "Unknown"
        }
    }

    /**
     * 跳转到 Google Play 商店
     */
    private fun jumpToGooglePlay() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=${activity.packageName}")
            // Limits the intent to the Play Store app; resolveActivity returns null when it's
            // absent.
            intent.setPackage("com.android.vending")
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                // 如果 Google Play 不可用，尝试使用浏览器打开
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
                // Clears the package so any app handling https links can open it.
                intent.setPackage(null)
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            // Reached if the first attempt threw. Every failure here is swallowed, so nothing
            // opens.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            } catch (e2: Exception) {
                // 忽略错误
            }
        }
    }
}
