/*
 * Compose composition local for UserPreferences; reading it without a provider throws
 * IllegalStateException.
 */
package com.dalvovex.wufang.core.model

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalUserPreferences: ProvidableCompositionLocal<UserPreferences> = staticCompositionLocalOf<UserPreferences> {
    throw IllegalStateException("No UserPreferences provided")
}
