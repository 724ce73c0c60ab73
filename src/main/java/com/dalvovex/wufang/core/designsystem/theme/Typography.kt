/*
 * Builds the app's text styles from three bundled font families and maps them into a Material 3
 * Typography. Every style helper funnels into appTextStyle, which fixes letter spacing at zero and
 * derives line height from a multiplier. toDalvoVexMixedFontText walks a string character by
 * character, choosing a family for each through resolveDalvoVexFontFamily and its two range
 * checks, and emits one styled span per run of equal family.
 */
package com.dalvovex.wufang.core.designsystem.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.R

/**
 * Typography used in the app.
 */
private const val DefaultLineHeightMultiplier = 1.35f
private const val ArticleLineHeightMultiplier = 1.8f

val DalvoVexChineseFontFamily = FontFamily(
    Font(R.font.notosanssc_regular, FontWeight.Normal),
    Font(R.font.notosanssc_medium, FontWeight.Medium),
    Font(R.font.notosanssc_semibold, FontWeight.SemiBold),
)

val DalvoVexEnglishFontFamily = FontFamily(
    Font(R.font.poppins_regular_mianfeiziti, FontWeight.Normal),
    Font(R.font.poppins_medium_mianfeiziti, FontWeight.Medium),
    Font(R.font.poppins_semibold_mianfeiziti, FontWeight.SemiBold),
)

/**
 * Combines the English and Chinese faces at matching weights; mixedTextStyle uses it as a single
 * family.
 */
val DalvoVexMixedFontFamily = FontFamily(
    Font(R.font.poppins_regular_mianfeiziti, FontWeight.Normal),
    Font(R.font.poppins_medium_mianfeiziti, FontWeight.Medium),
    Font(R.font.poppins_semibold_mianfeiziti, FontWeight.SemiBold),
    Font(R.font.notosanssc_regular, FontWeight.Normal),
    Font(R.font.notosanssc_medium, FontWeight.Medium),
    Font(R.font.notosanssc_semibold, FontWeight.SemiBold),
)

// Material 3 typography mapped onto the app's text styles; lazy, since DalvovexTypography's own
// initialisation reads this file's font families first
val dalvoVexMaterialTypography by lazy { Typography(
    displayLarge = DalvovexTypography.h1,
    displayMedium = DalvovexTypography.h2,
    displaySmall = DalvovexTypography.h3,
    headlineLarge = DalvovexTypography.h1,
    headlineMedium = DalvovexTypography.h2,
    headlineSmall = DalvovexTypography.h3,
    titleLarge = DalvovexTypography.h3,
    titleMedium = DalvovexTypography.h4,
    titleSmall = DalvovexTypography.bodyStrong,
    bodyLarge = DalvovexTypography.mix16R,
    bodyMedium = DalvovexTypography.body,
    bodySmall = DalvovexTypography.caption,
    labelLarge = DalvovexTypography.button,
    labelMedium = DalvovexTypography.caption,
    labelSmall = DalvovexTypography.micro,
) }

internal fun cnTextStyle(
    fontSize: Int,
    fontWeight: FontWeight,
    lineHeightMultiplier: Float = DefaultLineHeightMultiplier,
): TextStyle = appTextStyle(DalvoVexChineseFontFamily, fontSize, fontWeight, lineHeightMultiplier)

internal fun enTextStyle(
    fontSize: Int,
    fontWeight: FontWeight,
    lineHeightMultiplier: Float = DefaultLineHeightMultiplier,
): TextStyle = appTextStyle(DalvoVexEnglishFontFamily, fontSize, fontWeight, lineHeightMultiplier)

/**
 * Defaults to Medium weight and a 1.0 multiplier, so line height equals font size: 20 gives 20.sp.
 */
fun numberTextStyle(
    fontSize: Int,
    fontWeight: FontWeight = FontWeight.Medium,
    lineHeightMultiplier: Float = 1f,
): TextStyle = appTextStyle(DalvoVexEnglishFontFamily, fontSize, fontWeight, lineHeightMultiplier)

fun mixedTextStyle(
    fontSize: Int,
    fontWeight: FontWeight,
    lineHeightMultiplier: Float = DefaultLineHeightMultiplier,
): TextStyle = appTextStyle(DalvoVexMixedFontFamily, fontSize, fontWeight, lineHeightMultiplier)

/**
 * Line height is size times multiplier in sp: size 14 with the default 1.35 gives 18.9.sp.
 */
private fun appTextStyle(
    fontFamily: FontFamily,
    size: Int,
    weight: FontWeight,
    lineHeightMultiplier: Float,
): TextStyle =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = weight,
        fontSize = size.sp,
        lineHeight = (size * lineHeightMultiplier).sp,
        letterSpacing = 0.sp,
    )

fun String.toDalvoVexMixedFontText(): AnnotatedString {
    // Returns early because the run below is seeded from index 0, which would not exist.
    if (isEmpty()) return AnnotatedString("")

    return buildAnnotatedString {
        // segmentStart marks where the open run begins and currentFamily is that run's family; the
        // loop starts at 1 because index 0 already set it.
        var segmentStart = 0
        var currentFamily = resolveDalvoVexFontFamily(
            char = this@toDalvoVexMixedFontText[0],
            previous = null,
        )

        for (index in 1 until this@toDalvoVexMixedFontText.length) {
            val nextFamily = resolveDalvoVexFontFamily(
                char = this@toDalvoVexMixedFontText[index],
                previous = currentFamily,
            )
            // A run is flushed only when the family changes. Example: for "Hi 你好", H, i and the
            // space stay English, "Hi " is flushed at 你, and the final append emits "你好" as
            // Chinese.
            if (nextFamily != currentFamily) {
                withStyle(SpanStyle(fontFamily = currentFamily)) {
                    append(this@toDalvoVexMixedFontText.substring(segmentStart, index))
                }
                segmentStart = index
                currentFamily = nextFamily
            }
        }

        // The last run is never flushed inside the loop, so it is appended here; a one-character
        // string yields only this span.
        withStyle(SpanStyle(fontFamily = currentFamily)) {
            append(this@toDalvoVexMixedFontText.substring(segmentStart))
        }
    }
}

private fun resolveDalvoVexFontFamily(
    char: Char,
    previous: FontFamily?,
): FontFamily =
    when {
        // Chinese ranges are checked before letters and digits, and both before inheritance.
        isDalvoVexChineseChar(char) -> DalvoVexChineseFontFamily
        isDalvoVexEnglishOrDigitChar(char) -> DalvoVexEnglishFontFamily
        // Characters in neither set, such as spaces or ASCII punctuation, keep the previous run's
        // family so they don't split a run.
        previous != null -> previous
        // Reached only for the first character: ASCII falls back to English, anything else to
        // Chinese.
        char.code < 0x80 -> DalvoVexEnglishFontFamily
        else -> DalvoVexChineseFontFamily
    }

/**
 * Works on UTF-16 code units, so surrogate halves match none of these ranges and fall through to
 * inheritance.
 */
private fun isDalvoVexChineseChar(char: Char): Boolean =
    char.code in 0x3400..0x4DBF ||
        char.code in 0x4E00..0x9FFF ||
        char.code in 0xF900..0xFAFF ||
        char.code in 0x3000..0x303F ||
        char.code in 0x2000..0x206F ||
        char.code in 0xFF00..0xFFEF

/**
 * ASCII letters and digits only; accented Latin letters fall through to inheritance.
 */
private fun isDalvoVexEnglishOrDigitChar(char: Char): Boolean =
    char in 'A'..'Z' || char in 'a'..'z' || char in '0'..'9'
