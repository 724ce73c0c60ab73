/*
 * Draws the small labels of a news card: coin chips, AI sentiment tags, the suggested AI question,
 * the AI mark and a kind label. All are one line in chip or micro type; the three chips share a
 * 24dp height and one 6dp corner shape, so they line up in a row. Only the coin chip and the
 * question chip take a tap, each through the caller's callback.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.noRippleClickable

/**
 * Shared by the three chips so their corners match; the badge and the kind label use their own 4dp
 * corners.
 */
private val ChipShape = RoundedCornerShape(6.dp)

/** A coin chip of a news item: the coin's logo and symbol, tinted with [accentColor]. */
@Composable
fun C_Chip(
    text: String,
    iconUrl: String?,
    accentColor: Color,
    onClick: () -> Unit,
) {
    // The fill is the accent at 12% alpha, so text and background both come from one colour; clip
    // comes before background so the fill takes the rounded shape.
    Row(
        modifier = Modifier
            .height(24.dp)
            .clip(ChipShape)
            .background(accentColor.copy(alpha = 0.12f))
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo and its 4dp gap are both skipped for a null or blank URL, so a chip without a
        // logo has no leading space.
        if (!iconUrl.isNullOrBlank()) {
            DalvoVexAsyncImage(model = iconUrl, modifier = Modifier.size(14.dp))
            Spacer(Modifier.width(4.dp))
        }
        Text(text = text, color = accentColor, style = DalvovexTypography.chip, maxLines = 1)
    }
}

/** An AI tag of a news item; [option] 1 reads bullish, 2 bearish, anything else neutral. */
@Composable
fun AIChip(name: String, option: Int) {
    val colors = DalvovexColor.colors
    // Picks text and fill colours as a pair: option 1 gives up on upBg, and 0 or 3 fall to the
    // neutral pair.
    val (content, background) = when (option) {
        1 -> colors.up to colors.upBg
        2 -> colors.down to colors.downBg
        else -> colors.text2 to colors.surface2
    }
    // Sized by its own modifier, with 5dp vertical padding inside the fixed 24dp height; a long
    // name is clipped, not ellipsized.
    Text(
        text = name,
        color = content,
        style = DalvovexTypography.chip,
        maxLines = 1,
        modifier = Modifier
            .height(24.dp)
            .clip(ChipShape)
            .background(background)
            .padding(horizontal = 6.dp, vertical = 5.dp),
    )
}

/** The suggested AI question of a news item; tapping it asks the question. */
@Composable
fun AiQAChip(text: String, onClick: () -> Unit) {
    // Outlined instead of filled: a 0.5dp brand border drawn on the same shape as the clip.
    Row(
        modifier = Modifier
            .height(24.dp)
            .clip(ChipShape)
            .border(0.5.dp, DalvovexColor.colors.brand500, ChipShape)
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AiBadge()
        Spacer(Modifier.width(4.dp))
        // Ellipsized on one line, so a long question ends in an ellipsis while the badge always
        // shows in full.
        Text(
            text = text,
            color = DalvovexColor.colors.brand500,
            style = DalvovexTypography.chip,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** The small "AI" mark. */
@Composable
fun AiBadge() {
    // The text is a literal, not a string resource, so it reads the same in every language.
    Text(
        text = "AI",
        color = DalvovexColor.colors.onBrand,
        style = DalvovexTypography.micro,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(DalvovexColor.colors.brand500)
            .padding(horizontal = 4.dp, vertical = 1.dp),
    )
}

/** A small label that names what kind of item a card shows (e.g. a report). */
@Composable
fun TextDescribeLabel(text: String) {
    // Brand text on a brand fill at 12% alpha, the same scheme the coin chip uses with its accent.
    Text(
        text = text,
        color = DalvovexColor.colors.brand500,
        style = DalvovexTypography.micro,
        maxLines = 1,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(DalvovexColor.colors.brand500.copy(alpha = 0.12f))
            .padding(horizontal = 5.dp, vertical = 2.dp),
    )
}
