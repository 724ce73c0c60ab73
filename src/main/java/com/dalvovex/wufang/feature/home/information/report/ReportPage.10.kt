package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.remote.dto.ReportItemDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeItemDto
import com.dalvovex.wufang.feature.home.information.brand500

/**
 * The background is the text color at 13% alpha, so the badge takes its tint from the color passed
 * in.
 */
@Composable
private fun ReportTextBadge(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .background(color.copy(alpha = 0.13f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = color,
        maxLines = 1,
        style = DalvovexTypography.mix11S.copy(lineHeight = 12.sp),
    )
}

@Composable private fun ReportLatestBadge() {
    val color = brand500()
    Text(
        text = stringResource(R.string.report_latest),
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .background(color.copy(alpha = 0.13f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = color,
        style = DalvovexTypography.mix11S.copy(lineHeight = 12.sp),
    )
}

@Composable
private fun SubscribeButton(subscribed: Boolean, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val color = brand500()
    val shape = RoundedCornerShape(999.dp)
    Row(
        modifier
            .clip(shape)
            .background(if (subscribed) color.copy(alpha = 0.12f) else Color.Transparent)
            .border(1.dp, color, shape)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, enabled = enabled, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading check icon appears only when subscribed, matching the 3.dp text offset
        // below.
        if (subscribed) {
            Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(12.dp), tint = color)
        }
        Text(
            text = if (subscribed) stringResource(R.string.report_subscribed) else stringResource(R.string.subscription),
            modifier = Modifier.padding(start = if (subscribed) 3.dp else 0.dp),
            color = color,
            style = DalvovexTypography.mix11S.copy(fontSize = 11.sp, lineHeight = 13.sp),
        )
    }
}

/**
 * Maps a category filter to a report source by matching its combined text, so a filter marks
 * "subscribed" through any of value, key or name.
 */
private fun InfCategoryFilter.asReportSource(): ReportSource {
    val normalized = "$value $key $name".trim().lowercase()
    // The exact "my"/"mine" match only holds when the other two fields are blank; otherwise only
    // the listed substrings can select Subscribed.
    return if (normalized == "my" || normalized == "mine" || normalized.contains("subscribe") || normalized.contains("订阅")) {
        ReportSource.Subscribed
    } else {
        ReportSource.All
    }
}

/**
 * Builds a list key from the first usable field. Example: category "ai" with reportId 42 gives
 * "ai-report-42"; the position is used only when every field is empty.
 */
private fun ReportItemDto.listItemKey(category: String, index: Int): String {
    val itemKey = when {
        reportId > 0 -> reportId.toString()
        url.isNotBlank() -> url
        displayTitle.isNotBlank() -> displayTitle
        displayDescription.isNotBlank() -> displayDescription
        else -> index.toString()
    }
    // The "report" segment keeps these keys apart from theme keys built from the same ids.
    return "$category-report-$itemKey"
}

private fun ReportThemeItemDto.listItemKey(category: String, index: Int): String {
    val itemKey = when {
        themeId > 0 -> themeId.toString()
        url.isNotBlank() -> url
        slug.isNotBlank() -> slug
        title.isNotBlank() -> title
        else -> index.toString()
    }
    return "$category-theme-$itemKey"
}

/**
 * Prefers a positive themeId, then the trimmed id; the result is empty when themeId is not
 * positive and id is null.
 */
private fun ReportThemeItemDto.subscriptionTargetId(): String {
    return themeId.takeIf { it > 0 }?.toString()
        ?: id?.toString()?.trim().orEmpty()
}

@Composable
private fun ReportThemeItemDto.displayTitle(): String = title.ifBlank { slug }.ifBlank { stringResource(R.string.report_default_theme) }

/**
 * Empty when frequency or its label is null; a blank label falls back to the frequency key.
 */
@Composable
private fun ReportThemeItemDto.frequencyLabel(): String = frequency?.label?.let { label -> label.ifBlank { frequency.key } }.orEmpty()
