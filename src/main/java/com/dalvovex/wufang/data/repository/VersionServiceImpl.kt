/*
 * Wraps VersionRepository to decide whether the server reports a newer version than the installed
 * one, and shows the result. hasNewVersion answers from a cached flag or from a throttled network
 * call. Both check entry points go through doCheck, which refreshes the same flag and then shows
 * an update dialog or a toast.
 */
package com.dalvovex.wufang.data.repository

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.ViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.feature.user.VersionUpdateDialog
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class VersionServiceImpl @Inject constructor(
    val versionRepository: VersionRepository
) : ViewModel(), VersionService {
    /**
     * Set only by hasNewVersion; doCheck calls do not reset the 15-second window.
     */
    private var lastCheckTime = 0L
    private val hasNewVersionCache = AtomicBoolean(false)

    override suspend fun hasNewVersion(): Boolean {
        // A true flag skips the network, and only a later check that finds no update clears it.
        if (hasNewVersionCache.get()) return true
        val now = System.currentTimeMillis()
        // Example: last check at 10_000 ms and now 20_000 ms gives a gap of 10_000, which is under
        // 15_000, so it returns false without fetching. Here false means "not checked", not "up to
        // date".
        if (now - lastCheckTime < 15_000) {
            return false
        }

        return try {
            val version = versionRepository.checkVersion()
            // checkVersion returns null on failure, so a failed fetch still starts the window and
            // stores false.
            lastCheckTime = System.currentTimeMillis()
            // 更新逻辑：版本字段为空或更旧，默认认为当前已是最新
            val hasNew = versionRepository.isRemoteVersionNewer(version?.version, versionRepository.getCurrentVersionName())
            hasNewVersionCache.set(hasNew)
            hasNew
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            false
        }
    }

    override suspend fun checkVersionOfUserModule(context: Context) {
        // A non-Activity wrapper is unwrapped one level to its base context. An Activity is passed
        // on unchanged.
        val baseContext = if (context !is Activity && context is ContextWrapper) {
            context.baseContext
        } else context
        doCheck(baseContext!!, isSilent = false, forceShowDialog = true)
    }

    override suspend fun checkVersionSilent(context: Context) {
        doCheck(context, isSilent = true, forceShowDialog = false)
    }

    private suspend fun doCheck(context: Context, isSilent: Boolean, forceShowDialog: Boolean) {
        runCatching {
            val version = versionRepository.checkVersion()
            val currentVersionName = versionRepository.getCurrentVersionName()
            val hasNew = versionRepository.isRemoteVersionNewer(version?.version, currentVersionName)
            // The flag is updated before the Activity check, so the cache refreshes even when no
            // UI is shown.
            hasNewVersionCache.set(hasNew)

            // Activity 已销毁时不操作 UI
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return

            if (hasNew && version != null) {
                VersionUpdateDialog(
                    activity = context as Activity,
                    versionDto = version,
                    forceShowDialog = forceShowDialog
                ).show()
            } else {
                if (!isSilent) {
                    DalvoVexToast.error(context.getString(R.string.version_already_latest))
                }
            }
        }.onFailure {
            // runCatching also catches CancellationException, so it is rethrown to keep coroutine
            // cancellation working.
            if (it is CancellationException) throw it
            // A failed check stays quiet if the Activity is already finishing or destroyed.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return
            if (!isSilent) {
                DalvoVexToast.error(context.getString(R.string.version_check_failed))
            }
        }
    }
}
