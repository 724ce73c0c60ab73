/*
 * Runs a poster capture while a shared Compose flag marks it as in progress, then passes the
 * bitmap to the share callback.
 */
package com.dalvovex.wufang.feature.detail

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

internal suspend fun capturePosterAndShare(
    controller: SharePosterCaptureController,
    onShare: (DetailShareTarget, ShareContentMode, Bitmap?) -> Unit,
    action: DetailShareAction,
    selectedMode: ShareContentMode,
    isCapturingPoster: MutableState<Boolean>
) {
    isCapturingPoster.value = true
    val bitmap = try {
        controller.capture()
    } catch (throwable: Throwable) {
        isCapturingPoster.value = false
        throw throwable
    }
    isCapturingPoster.value = false
    onShare(action.target, selectedMode, bitmap)
}
