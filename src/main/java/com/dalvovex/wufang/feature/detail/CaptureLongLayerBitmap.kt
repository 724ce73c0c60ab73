/*
 * Renders a graphics layer into a separate ARGB_8888 Android bitmap for sharing, returning null if
 * rendering or copying throws.
 */
package com.dalvovex.wufang.feature.detail

import android.graphics.Bitmap

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer

internal suspend fun GraphicsLayer.captureLongLayerBitmap(): Bitmap? {
    return try {
        toImageBitmap().asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, false)
    } catch (e: Throwable) {
        null
    }
}
