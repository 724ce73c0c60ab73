/*
 * Draws text whose color follows a trend direction, either passed in or worked out from a value
 * string. The direction and the caller's color go to the trend palette. If the palette gives no
 * color, the style's color is used, and after that the ambient content color. Font settings are
 * merged over the base style, step-based auto-sizing is set up when possible, and an optional
 * tinted rounded background and padding wrap the text before it goes to BasicText.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.core.designsystem.theme.TrendDirection
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColors

import kotlin.ranges.coerceIn

/**
 * 値のトレンド（上昇・下降など）に応じて色付けされるテキスト。
 * trendDirection が未指定なら calculateValue（空なら text）から方向を判定する。
 */
@Composable
fun TrendText(
    text: String,
    calculateValue: String = "",
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    trendColors: TrendTextColors = TrendTextColorManager.colors,
    trendDirection: TrendDirection? = null,
    backgroundAlpha: Float = 0f,
    backgroundRound: Dp = 0.dp,
    horizontalPadding: Dp = 0.dp,
    verticalPadding: Dp = 0.dp,
    fontSize: TextUnit = TextUnit.Unspecified,
    minFontSize: TextUnit = fontSize,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = fontSize,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle? = null,
) {
    // A blank or whitespace-only calculateValue falls back to text. For example, text "+1.2%" with
    // calculateValue "" is judged from "+1.2%".
    val valueForTrend = calculateValue.ifBlank { text }
    // This tells directionOf whether the value came from calculateValue rather than from the
    // displayed text.
    val receivedSign = calculateValue.isNotBlank()

    // An explicit trendDirection skips the lookup entirely. Otherwise the result is cached until
    // the value or the flag changes.
    val direction = trendDirection ?: remember(valueForTrend, receivedSign) {
        TrendTextColorManager.directionOf(valueForTrend, receivedSign)
    }
    // The result may still be Unspecified, and the next lines handle that case.
    val resolvedColor = trendColors.colorFor(direction, color)

    val baseStyle = style ?: LocalTextStyle.current
    // caller の color があるならそっちが勝つ (Unspecified は“何も指定してない”の意味)
    val safeResolved = if (resolvedColor != Color.Unspecified) resolvedColor
        else (baseStyle.color.takeIf { it != Color.Unspecified } ?: LocalContentColor.current)

    // ベースのスタイルに個別指定を重ねる。
    val mergedStyle = baseStyle.merge(
        TextStyle(
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign ?: TextAlign.Unspecified,
            lineHeight = lineHeight,
        )
    )

    // 最小・最大フォントサイズが両方決まっている時だけ自動縮小する。
    val resolvedAutoSize = if (minFontSize != TextUnit.Unspecified && mergedStyle.fontSize != TextUnit.Unspecified) {
        // Sizes are tried from the merged size down to minFontSize in 0.5sp steps, so 16sp with a
        // 12sp minimum tries 16, 15.5, and so on down to 12. Because minFontSize defaults to
        // fontSize, leaving both unset means no auto-size.
        TextAutoSize.StepBased(minFontSize, mergedStyle.fontSize, 0.5.sp)
    } else {
        null
    }

    // オプション：背景をつける。
    val backgroundMod = if (backgroundAlpha > 0f) {
        // Clipping comes before the background so the fill follows the rounded corners. The alpha
        // is clamped, so values above 1 give a fully opaque tint of the text color.
        Modifier
            .clip(RoundedCornerShape(backgroundRound))
            .background(safeResolved.copy(alpha = backgroundAlpha.coerceIn(0f, 1f)))
    } else {
        Modifier
    }
    // The background is added before the padding, so the padding sits inside the tinted area.
    val resolvedModifier = modifier
        .then(backgroundMod)
        .padding(horizontal = horizontalPadding, vertical = verticalPadding)

    // The producer is rebuilt only when the color changes, so BasicText keeps the same instance
    // across recompositions that don't change the color.
    val producer = remember(safeResolved) { ColorProducer { safeResolved } }

    val base = resolvedModifier

    // The color comes from the producer, which overrides any color in mergedStyle.
    BasicText(
        text = text,
        modifier = base,
        style = mergedStyle,
        onTextLayout = onTextLayout,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        color = producer,
        autoSize = resolvedAutoSize,
    )
}
