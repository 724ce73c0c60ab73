package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ReportThemeLatestReportDto
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color

// Passes the card's key and its current expanded state to the toggle callback.
private fun reportThemeCardAction(
    onToggleCard: (String, Boolean) -> Unit,
    cardId: String,
    expanded: State<Boolean>,
) {
    onToggleCard(cardId, expanded.value)
}

@Composable
private fun ReportLatestCover(imageUrl: String, modifier: Modifier = Modifier) {
    // One shape is shared by clip, border and image so their corners line up.
    val shape = RoundedCornerShape(8.dp)
    Box(
        modifier = modifier
            .clip(shape)
            .background(surface2Color())
            .border(1.dp, borderColor(), shape),
        contentAlignment = Alignment.Center,
    ) {
        // A blank URL skips loading entirely, and the loading and error slots draw the same
        // placeholder, so the cover area never shows empty.
        if (imageUrl.isBlank()) {
            ReportCoverPlaceholder()
        } else {
            DalvoVexAsyncImage(
                imageUrl = imageUrl,
                modifier = Modifier.fillMaxSize(),
                loading = { ReportCoverPlaceholder() },
                error = { ReportCoverPlaceholder() },
                shape = shape,
            )
        }
    }
}

@Composable
internal fun ReportCoverPlaceholder() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Rounded.Image,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = text3Color(),
        )
    }
}

@Composable
private fun ReportRecentIssueRow(
    number: Int,
    report: ReportThemeLatestReportDto,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition; with indication null, the row shows no
    // ripple on click.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // padStart gives two-digit numbering, 3 becomes "03" and 12 stays "12"; the fixed 30dp
        // width keeps titles aligned across rows.
        Text(
            text = number.toString().padStart(2, '0'),
            modifier = Modifier.width(30.dp),
            style = DalvovexTypography.number10.copy(fontWeight = FontWeight.SemiBold),
            color = text3Color(),
        )
        // A blank title falls back to the slug so the row is never empty.
        Text(
            text = report.title.ifBlank { report.slug },
            modifier = Modifier.weight(1f),
            style = DalvovexTypography.mix12R.copy(lineHeight = 16.sp),
            color = text2Color(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // When the label is blank the Text and its 10dp start padding are left out, so the title
        // takes the full remaining width.
        val dateText = report.listDateLabel()
        if (dateText.isNotBlank()) {
            Text(
                text = dateText,
                modifier = Modifier.padding(start = 10.dp),
                style = DalvovexTypography.number10,
                color = text3Color(),
                maxLines = 1,
            )
        }
    }
}
