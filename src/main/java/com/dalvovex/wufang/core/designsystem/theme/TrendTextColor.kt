/*
 * Exposes trend text colors as a composition local that falls back to TrendTextColorDefaults, plus
 * a helper that overrides them for a subtree.
 */
package com.dalvovex.wufang.core.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

val LocalTrendTextColors = staticCompositionLocalOf { TrendTextColorDefaults.colors }

@Composable
fun ProvideTrendTextColors(colors: TrendTextColors, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalTrendTextColors provides colors, content = content)
}
