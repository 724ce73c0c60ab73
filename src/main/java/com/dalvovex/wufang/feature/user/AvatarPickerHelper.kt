/*
 * Gives a composable a remembered handle with two actions that get an avatar image URI from the
 * camera or the gallery and pass it to onAvatarPicked. The camera action checks the CAMERA
 * permission first. If the permission is missing, it stores the launch step and requests the
 * permission; the result then runs that step, opens app settings, or shows an error toast.
 * Launching the camera creates a cache file exposed through FileProvider and keeps its URI in
 * state, and the TakePicture result reports that URI only on success. The gallery action uses the
 * photo picker when it is available and GetContent otherwise.
 */
package com.dalvovex.wufang.feature.user

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.model.asUiText
import com.dalvovex.wufang.core.util.findActivity
import java.io.File

/**
 * 头像源选择辅助
 *
 * @param onAvatarPicked 用户选择图片后的 URI 回调
 * @return [AvatarPickerHelper] 提供 pickFromCamera / pickFromGallery 两个触发函数
 */
@Composable
fun rememberAvatarPickerHelper(
    onAvatarPicked: (Uri) -> Unit,
): AvatarPickerHelper {
    val context = LocalContext.current

    // 拍照临时 URI
    var cameraUri by remember { mutableStateOf<Uri?>(null) }
    // 权限回调：授权后待执行的拍照动作
    var pendingCameraLaunch by remember { mutableStateOf<(() -> Unit)?>(null) }

    // 相机：TakePicture
    val takePictureLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { success ->
        val uri = cameraUri
        // The URI is copied to a local and cleared before reporting, so a later result cannot
        // report the same file again.
        cameraUri = null
        if (success && uri != null) {
            onAvatarPicked(uri)
        }
    }

    // 图库：GetContent（MIME 过滤）
    val getContentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
    ) { uri: Uri? ->
        if (uri != null) onAvatarPicked(uri)
    }

    // 图库：PickVisualMedia，照片选择器不可用时回退到 GetContent
    val pickMediaLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri: Uri? ->
        if (uri != null) {
            // A null result, including the user dismissing the photo picker, reports nothing.
            onAvatarPicked(uri)
        }
    }

    // 权限请求
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        val pending = pendingCameraLaunch
        // The stored step is cleared before acting, so a later permission result cannot run it a
        // second time.
        pendingCameraLaunch = null
        if (granted) {
            pending?.invoke()
        } else {
            // When no activity is found, control falls to the toast. With an activity and no
            // rationale to show, the user is sent to app settings instead.
            val activity = context.findActivity()
            if (activity != null &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA,
                )
            ) {
                openAppSettings(context)
            } else {
                DalvoVexToast.error(R.string.hardcoded_cn_3137.asUiText())
            }
        }
    }

    // The URI must be stored before launching because the TakePicture callback reads it from
    // cameraUri. If no temp file can be made, the camera is not launched.
    val doLaunchCamera: () -> Unit = {
        val uri = createAvatarTempUri(context)
        if (uri != null) {
            cameraUri = uri
            takePictureLauncher.launch(uri)
        } else {
            DalvoVexToast.error(R.string.hardcoded_cn_3136.asUiText())
        }
    }

    // Keyed on context, so the helper and its lambdas are built again only when the context
    // changes. Until then they keep the doLaunchCamera and launchers captured when it was built.
    val helper = remember(context) {
        AvatarPickerHelper(
            pickFromCamera = {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA,
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Stored so the permission callback can launch the camera once access is
                    // granted.
                    pendingCameraLaunch = doLaunchCamera
                    requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    doLaunchCamera()
                }
            },
            pickFromGallery = {
                if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
                    pickMediaLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                    )
                } else {
                    // 回退到旧 API
                    getContentLauncher.launch("image/*")
                }
            },
        )
    }

    return helper
}

/**
 * 头像源选择器句柄
 */
class AvatarPickerHelper(
    val pickFromCamera: () -> Unit,
    val pickFromGallery: () -> Unit,
)

/**
 * 创建拍照用临时 URI（FileProvider）。
 */
private fun createAvatarTempUri(context: Context): Uri? {
    /**
     * Any failure in making the directory, creating the file or resolving the FileProvider URI
     * returns null, and doLaunchCamera turns that into an error toast.
     */
    return try {
        val imagesDir = File(context.cacheDir, "avatar_images").apply { mkdirs() }
        // createTempFile inserts a unique part between the prefix and ".jpg". The authority on the
        // next call must match a FileProvider registered as the package name followed by
        // ".fileprovider".
        val tempFile = File.createTempFile("avatar_${System.currentTimeMillis()}_", ".jpg", imagesDir)
        FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            tempFile,
        )
    } catch (_: Throwable) {
        null
    }
}

/**
 * 打开系统应用详情页（拒绝不再询问后引导）。
 */
private fun openAppSettings(context: Context) {
    try {
        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
            // NEW_TASK lets the settings screen start even when the context is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(settingsIntent)
    } catch (_: Exception) {
        // If the settings screen cannot be started, the user is told to enable the permission by
        // hand.
        DalvoVexToast.error("请在系统设置中手动开启相机权限")
    }
}
