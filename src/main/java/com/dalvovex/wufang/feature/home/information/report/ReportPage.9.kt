package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ReportItemDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeItemDto
import com.dalvovex.wufang.feature.home.information.DalvovexRoundLogo
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.text2Color

@Composable
private fun ReportThemeLogo(item: ReportThemeItemDto, size: Dp, round: Dp) {
    // Logos of 56.dp or larger use the 18 text style and smaller ones use the 11 style. The
    // fallback letter is the first character of the trimmed title, so a blank title shows no
    // letter.
    DalvovexRoundLogo(
        size = size,
        fallbackText = displayTitle(item).trim().take(1),
        imageUrl = item.image,
        accentColor = themeAccentUiColor(item),
        fallbackBrush = Brush.linearGradient(colors(themeTone(item))),
        shape = round,
        textStyle = if (size >= 56.dp) DalvovexTypography.mix18S else DalvovexTypography.mix11S,
    )
}

@Composable
private fun ReportItemLogo(item: ReportItemDto, size: Dp, round: Dp) {
    // The item logo uses the same 56.dp threshold for its text style, so theme and item logos of
    // equal size render alike.
    DalvovexRoundLogo(
        size = size,
        fallbackText = coverLabel(item),
        imageUrl = item.image,
        accentColor = reportAccentUiColor(item),
        fallbackBrush = Brush.linearGradient(colors(reportTone(item))),
        shape = round,
        textStyle = if (size >= 56.dp) DalvovexTypography.mix18S else DalvovexTypography.mix11S,
    )
}

@Composable
private fun ReportSectionDivider(modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(borderColor().copy(alpha = 0.55f))
    )
}

@Composable
private fun ReportTopicFooter(
    title: String,
    hasTopDivider: Boolean,
    onClick: () -> Unit,
) {
    if (hasTopDivider) {
        ReportSectionDivider(Modifier.padding(horizontal = 12.dp))
    }
    // Remembered so the same source survives recomposition. With indication = null, taps on the
    // footer show no ripple.
    val interaction = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(38.dp)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row is fixed at 38.dp, so a long title is kept to one ellipsized line rather than
        // wrapping out of the row.
        Text(
            text = stringResource(R.string.report_view_all_named, title),
            color = text2Color(),
            style = DalvovexTypography.mix12M,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The arrow has a null description because the text beside it already carries the meaning.
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = text2Color(),
            modifier = Modifier.size(16.dp),
        )
    }
}

@Composable
private fun ReportTypeTag(text: String, color: Color, modifier: Modifier = Modifier) {
    // The background reuses the text color at 14% alpha, so the tag tint always matches its label.
    Text(
        text = text,
        color = color,
        style = DalvovexTypography.mix11S.copy(lineHeight = 12.sp),
        maxLines = 1,
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(color.copy(alpha = 0.14f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}
