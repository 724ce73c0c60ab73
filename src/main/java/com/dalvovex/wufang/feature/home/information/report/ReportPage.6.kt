package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ReportItemDto
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color

// List row of the report page: a card with a logo, type and frequency badges,
// and the title, description and publish date.
@Composable
private fun ReportListRow(
    dto: ReportItemDto,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same shape is used for clip and border, so the background and outline share corners.
    val shape = RoundedCornerShape(10.dp)
    val accent = reportAccentUiColor(dto)
    // Padding comes last, so the tap target covers the whole card including its inner padding. A
    // null indication means the row shows no ripple on press.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(cardColor())
            .border(width = 1.dp, color = borderColor().copy(alpha = 0.55f), shape = shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ReportItemLogo(dto, 76.dp, 8.dp)
        // The weight gives the text column whatever width is left after the 76dp logo and its 10dp
        // start padding.
        Column(
            modifier = Modifier.padding(start = 10.dp).weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Badges scroll sideways instead of wrapping, so a long type or frequency text never
            // pushes the title down.
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Blank values are skipped rather than drawn as empty badges. spacedBy then leaves
                // no stray gap.
                if (dto.getDisplayType().isNotBlank()) {
                    ReportTypeTag(dto.getDisplayType(), accent)
                }
                if (dto.getDisplayFrequency().isNotBlank()) {
                    ReportTextBadge(dto.getDisplayFrequency(), dto.frequencyUiColor())
                }
                // This badge does not depend on dto, so it shows on every row.
                ReportLatestBadge()
            }
            Text(
                text = dto.getDisplayTitle(),
                color = text1Color(),
                style = DalvovexTypography.mix14S.copy(lineHeight = 18.sp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            if (dto.getDisplayDescription().isNotBlank()) {
                Text(
                    text = dto.getDisplayDescription(),
                    color = text2Color(),
                    style = DalvovexTypography.mix12R.copy(lineHeight = 16.sp),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // publishedAt is shown as given, on a single line.
            if (dto.publishedAt.isNotBlank()) {
                Text(
                    text = dto.publishedAt,
                    color = text3Color(),
                    style = DalvovexTypography.number10,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
