/*
 * Picks light or dark from a ThemeMode and then builds the app theme in layers. The extended
 * palette, the dark flag and the trend text colors go into composition locals. Material 3 gets the
 * matching color scheme and typography. The Vico chart theme is built inside MaterialTheme, so
 * charts take their colors from the scheme that was just applied.
 */
package com.dalvovex.wufang.core.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.patrykandpatrick.vico.compose.common.ProvideVicoTheme
import com.patrykandpatrick.vico.compose.m3.common.rememberM3VicoTheme
import com.dalvovex.wufang.core.model.ThemeMode

/**
 * Only these roles are mapped from the extended palette; every other Material role keeps the
 * lightColorScheme default.
 */
private val LightColorScheme = lightColorScheme(
    primary = lightExtendedColors.brand500,
    onPrimary = lightExtendedColors.onBrand,
    secondary = lightExtendedColors.text2,
    tertiary = lightExtendedColors.info,
    background = lightExtendedColors.bg,
    surface = lightExtendedColors.surface1,
    surfaceVariant = lightExtendedColors.surface2,
    outline = lightExtendedColors.border,
)

/**
 * Uses the same role mapping as the light scheme, but with the dark palette, so both themes stay
 * parallel.
 */
private val DarkColorScheme = darkColorScheme(
    primary = darkExtendedColors.brand500,
    onPrimary = darkExtendedColors.onBrand,
    secondary = darkExtendedColors.text2,
    tertiary = darkExtendedColors.info,
    background = darkExtendedColors.bg,
    surface = darkExtendedColors.surface1,
    surfaceVariant = darkExtendedColors.surface2,
    outline = darkExtendedColors.border,
)

@Composable
fun DalvoVexTheme(
    themeMode: ThemeMode = ThemeMode.SYSTEM,
    trendTextColors: TrendTextColors? = null,
    content: @Composable () -> Unit,
) {
    val darkTheme = isDalvoVexDarkTheme(themeMode)
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme
    val extendedColors = if (darkTheme) darkExtendedColors else lightExtendedColors
    // A caller-supplied value wins. Otherwise the colors come from the global mode for the current
    // brightness, and because that mode is snapshot state, toggling it recomposes this theme.
    val trendColors = trendTextColors ?: TrendColorState.colorsFor(darkTheme)

    CompositionLocalProvider(
        LocalExtendedColors provides extendedColors,
        LocalDalvoVexDarkTheme provides darkTheme,
        LocalTrendTextColors provides trendColors,
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = dalvoVexMaterialTypography,
        ) {
            // This must sit inside MaterialTheme, because MaterialTheme.colorScheme here reads the
            // scheme provided just above. Column and line charts share the same order: primary,
            // then secondary, then tertiary.
            ProvideVicoTheme(
                rememberM3VicoTheme(
                    columnCartesianLayerColors = listOf(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.secondary,
                        MaterialTheme.colorScheme.tertiary,
                    ),
                    lineCartesianLayerColors = listOf(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.secondary,
                        MaterialTheme.colorScheme.tertiary,
                    ),
                ),
                content = content,
            )
        }
    }
}

@Composable
fun isDalvoVexDarkTheme(themeMode: ThemeMode): Boolean {
    return when (themeMode) {
        // Only SYSTEM depends on the device setting; LIGHT and DARK ignore it.
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
}
