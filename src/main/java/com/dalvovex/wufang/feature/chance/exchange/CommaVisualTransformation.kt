/*
 * Formats the integer part of a number in a text field with thousands commas for display only,
 * while the stored text stays unchanged. It also maps cursor offsets in both directions between
 * the raw string and the string with commas. filter rebuilds the display string on each call. The
 * returned OffsetMapping captures intLen, addedCommas, formatted and result from that call.
 */
package com.dalvovex.wufang.feature.chance.exchange

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * 千位分隔符 VisualTransformation，提供双向 OffsetMapping，正确处理光标位置
 */
class CommaVisualTransformation : androidx.compose.ui.text.input.VisualTransformation {
    override fun filter(text: AnnotatedString): androidx.compose.ui.text.input.TransformedText {
        val src = text.text
        if (src.isEmpty()) return androidx.compose.ui.text.input.TransformedText(text, androidx.compose.ui.text.input.OffsetMapping.Identity)
        val parts = src.split(".")
        val intPart = parts[0]
        // Reverse the digits, cut them into threes, join with commas and reverse back, so groups
        // count from the right: "1234567" becomes "1,234,567".
        val formatted = intPart.reversed().chunked(3).joinToString(",").reversed()
        val result = if (parts.size > 1) "$formatted.${parts[1]}" else formatted
        val intLen = intPart.length
        // Each full group of three after the leading group adds one comma: seven digits give
        // (7-1)/3 = 2.
        val addedCommas = (intLen - 1) / 3
        return androidx.compose.ui.text.input.TransformedText(AnnotatedString(result), object : androidx.compose.ui.text.input.OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                if (offset <= 0) return 0
                if (offset > intLen) return minOf(offset + addedCommas, result.length)
                // Counts the commas still to the right of the cursor. For "1234567" at offset 4,
                // (7-4)/3 = 1, so the result is 4+(2-1) = 5, after "1,234".
                val commasBefore = (intLen - offset) / 3
                return offset + (addedCommas - commasBefore)
            }
            override fun transformedToOriginal(offset: Int): Int {
                if (offset <= 0) return 0
                if (offset > formatted.length) return minOf(offset - addedCommas, src.length)
                // Every comma in the displayed prefix is one character that the raw text lacks.
                val commasBefore = formatted.take(minOf(offset, formatted.length)).count { it == ',' }
                return minOf(offset - commasBefore, src.length)
            }
        })
    }
}
