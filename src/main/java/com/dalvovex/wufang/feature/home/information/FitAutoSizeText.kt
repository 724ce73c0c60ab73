package com.dalvovex.wufang.feature.home.information

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Writes the largest font size between minFontSize and style.fontSize that fits maxWidthPx within
 * maxLines into autoSizeFontSize. If even the minimum overflows, minFontSize is written.
 */
fun fitAutoSizeText(
    minFontSize: TextUnit,
    style: TextStyle,
    text: String,
    maxWidthPx: Int,
    textMeasurer: TextMeasurer,
    maxLines: Int,
    autoSizeFontSize: MutableState<TextUnit>
) {
    // Example: min 12, style 20 tries 20 first, then 16, 18, 19, 19.5 and so on. The search stops
    // once the range is 0.5 sp or less.
    var low = minFontSize.value
    var high = style.fontSize.value
    var bestSize = minFontSize.value

    // Try the full size first so text that already fits keeps it.
    if (high > low) {
        val full = textMeasurer.measure(
            AnnotatedString(text),
            style.copy(fontSize = high.sp),
            maxLines = maxLines,
            constraints = Constraints(
                maxWidth = maxWidthPx,
                maxHeight = Int.MAX_VALUE
            )
        )
        if (!full.didOverflowWidth && !full.didOverflowHeight) {
            bestSize = high
            low = high
        }
    }

    // Binary search for the largest font size whose layout does not overflow.
    while (high - low > 0.5f) {
        val mid = (low + high) / 2
        val measured = textMeasurer.measure(
            AnnotatedString(text),
            style.copy(fontSize = mid.sp),
            maxLines = maxLines,
            constraints = Constraints(
                maxWidth = maxWidthPx,
                maxHeight = Int.MAX_VALUE
            )
        )

        // Height can only overflow through the maxLines cut, because maxHeight is unbounded.
        if (measured.didOverflowWidth || measured.didOverflowHeight) {
            high = mid
        } else {
            bestSize = mid
            low = mid
        }
    }
    autoSizeFontSize.value = bestSize.sp
}
