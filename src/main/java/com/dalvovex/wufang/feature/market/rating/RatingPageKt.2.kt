package com.dalvovex.wufang.feature.market.rating

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.feature.home.information.brand500

// Text starting with a sign is drawn as a trend value, anything else as plain text.
@Composable
private fun SignedText(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE
) {
    // Leading whitespace is ignored for the test, but the untrimmed text is drawn.
    if (text.trim().startsWith("+") || text.trim().startsWith("-")) {
        TrendText(
            text = text,
            modifier = modifier,
            color = color,
            style = style,
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis
        )
    } else {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            style = style,
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Same trimmed sign test as SignedText, so trend-drawn values get the matching up or down tone;
 * unsigned or empty text gets RatingCoverage.
 */
private fun String.toTone(): RatingTone {
    return when {
        trim().startsWith("+") -> RatingTone.Upgrade
        trim().startsWith("-") -> RatingTone.Downgrade
        else -> RatingTone.RatingCoverage
    }
}

/**
 * Composable because the theme colors and brand500() are read during composition.
 */
@Composable
private fun RatingTone.color(): Color {
    // RatingCoverage and any unlisted tone fall back to text1.
    return when (this) {
        RatingTone.Warning -> DalvovexColor.colors.warn
        RatingTone.Upgrade -> DalvovexColor.colors.up
        RatingTone.Downgrade -> DalvovexColor.colors.down
        RatingTone.ALevel -> brand500()
        else -> DalvovexColor.colors.text1
    }
}
