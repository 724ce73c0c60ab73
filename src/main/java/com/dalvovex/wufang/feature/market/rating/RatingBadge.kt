/*
 * Renders a market rating string as a small rounded, single-line label whose text and fill colors
 * depend on the grade. RatingBadge centers a Text inside a Box and asks the String extension
 * ratingBadgeColors for a RatingBadgeColors triple. The extension tests exact grades and first
 * letters in a fixed order, and the first branch that matches wins.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/** 市场评级徽章，配色随评级等级变化。 */
@Composable
fun RatingBadge(rating: String, modifier: Modifier = Modifier) {
    // ratingBadgeColors is marked @Composable, so it must be called here during composition rather
    // than computed ahead of it.
    val colors = rating.ratingBadgeColors()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Modifier order matters: clip comes before background, so the fill takes the 6.dp rounded
        // shape. Padding comes after background, so the colored area reaches past the text by 7.dp
        // sideways and 3.dp vertically.
        Text(
            text = rating,
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(colors.background)
                .padding(horizontal = 7.dp, vertical = 3.dp),
            color = colors.content,
            style = DalvovexTypography.en10S,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * The when checks its branches top to bottom, so exact matches must come before the prefix test
 * for the same letter. For example, "A-" skips the "A+" branch and takes the startsWith("A")
 * colors: up at 0.22 alpha.
 */
@Composable
internal fun String.ratingBadgeColors(): RatingBadgeColors = when {
    // If this exact check came after startsWith("A"), "A+" would never reach it.
    this == "A+" -> RatingBadgeColors(
        content = DalvovexColor.colors.onBrand,
        background = DalvovexColor.colors.up,
        border = DalvovexColor.colors.up,
    )
    startsWith("A") -> RatingBadgeColors(
        content = DalvovexColor.colors.up,
        background = DalvovexColor.colors.up.copy(alpha = 0.22f),
        border = DalvovexColor.colors.up.copy(alpha = 0.35f),
    )
    // "B+" gets a 0.22 alpha fill, while "B" or "B-" fall through to the lighter 0.14 fill below.
    this == "B+" -> RatingBadgeColors(
        content = DalvovexColor.colors.info,
        background = DalvovexColor.colors.info.copy(alpha = 0.22f),
        border = DalvovexColor.colors.info.copy(alpha = 0.35f),
    )
    startsWith("B") -> RatingBadgeColors(
        content = DalvovexColor.colors.info,
        background = DalvovexColor.colors.info.copy(alpha = 0.14f),
        border = DalvovexColor.colors.info.copy(alpha = 0.28f),
    )
    startsWith("C") -> RatingBadgeColors(
        content = DalvovexColor.colors.warn,
        background = DalvovexColor.colors.warn.copy(alpha = 0.18f),
        border = DalvovexColor.colors.warn.copy(alpha = 0.32f),
    )
    startsWith("D") -> RatingBadgeColors(
        content = DalvovexColor.colors.accent500,
        background = DalvovexColor.colors.accent500.copy(alpha = 0.18f),
        border = DalvovexColor.colors.accent500.copy(alpha = 0.30f),
    )
    startsWith("U") -> RatingBadgeColors(
        content = DalvovexColor.colors.text3,
        background = DalvovexColor.colors.surface2,
        border = DalvovexColor.colors.surface2,
    )
    // Matching is case-sensitive, as for the other grades: an empty string and any unlisted rating
    // fall to the else colors.
    startsWith("S") -> RatingBadgeColors(
        content = DalvovexColor.colors.l7,
        background = DalvovexColor.colors.l7.copy(alpha = 0.16f),
        border = DalvovexColor.colors.l7.copy(alpha = 0.16f),
    )
    else -> RatingBadgeColors(
        content = DalvovexColor.colors.down,
        background = DalvovexColor.colors.down.copy(alpha = 0.18f),
        border = DalvovexColor.colors.down.copy(alpha = 0.30f),
    )
}
