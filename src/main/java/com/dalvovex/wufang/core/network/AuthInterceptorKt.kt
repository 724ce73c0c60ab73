/*
 * Maps a ThemeMode to the style header value, resolving SYSTEM against the device's night-mode
 * configuration at call time, so the header follows system changes on each request.
 */
@file:JvmName("AuthInterceptorKt")

package com.dalvovex.wufang.core.network

import android.content.Context
import android.content.res.Configuration
import com.dalvovex.wufang.core.model.ThemeMode

internal fun ThemeMode.toHeaderStyle(context: Context): String = when (this) {
    ThemeMode.LIGHT -> "white"
    ThemeMode.DARK -> "night"
    ThemeMode.SYSTEM -> if (context.isSystemNightMode()) "night" else "white"
}

private fun Context.isSystemNightMode(): Boolean {
    val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightMode == Configuration.UI_MODE_NIGHT_YES
}
