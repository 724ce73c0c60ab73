/*
 * Draws a full-width row of tappable stat badges, one for each FundingStatsFilter entry, and
 * highlights the badge whose filter equals the current one. FundingStatsRow picks each badge's
 * icon, count text and selected state, then passes them to StatBadge, which does the layout and
 * colouring. Selection is not held here: a tap only reports its filter through onFilterClick, and
 * the highlight moves only once the caller passes a new currentFilter.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.feature.component.DalvoVexAutoScaleText

@Composable
internal fun FundingStatsRow(
    currentFilter: FundingStatsFilter,
    counts: Map<FundingStatsFilter, String>,
    onFilterClick: (FundingStatsFilter) -> Unit,
) {
    // Stat badge icons
    val statIcons = remember {
        // Built once per composition because remember has no keys. The icon lookup below asserts
        // non-null, so every entry of FundingStatsFilter needs a key in this map.
        mapOf(
            FundingStatsFilter.RECENT_FUNDING to DalvovexIcons.FundingTab.recentFunding,
            FundingStatsFilter.MAINNET_LAUNCH to DalvovexIcons.FundingTab.mainnetLaunch,
            FundingStatsFilter.NEW_LISTED to DalvovexIcons.FundingTab.newListed,
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FundingUiConstants.ScreenHorizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Badges follow the declaration order of the enum. When currentFilter is one of the
        // entries, exactly one badge is accented. A filter with no key in counts shows "0".
        FundingStatsFilter.entries.forEach { filter ->
            val isSelected = filter == currentFilter
            // weight(1f) splits the row width equally among the badges, after the 6dp gaps. The
            // clickable has indication = null, so a tap shows no ripple and only calls
            // onFilterClick with this badge's filter.
            StatBadge(
                label = filter.statLabel.asString(),
                count = counts[filter] ?: "0",
                isAccent = isSelected,
                icon = {
                    Icon(
                        imageVector = statIcons[filter]!!,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = if (isSelected) DalvovexColor.colors.brand500 else DalvovexColor.colors.text3,
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onFilterClick(filter) },
                    ),
            )
        }
    }
}

/**
 * 统计数字 badge：圆角容器 + icon + 文字（label 在上 count 在下）
 */
@Composable
private fun StatBadge(
    label: String,
    count: String,
    isAccent: Boolean,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A selected badge uses GreenAccent for its label, count and tints. The icon tint is brand500,
    // which FundingStatsRow sets. An unselected badge falls back to the theme's text and surface
    // colours.
    val accentColor = if (isAccent) FundingUiConstants.GreenAccent else DalvovexColor.colors.text1
    val labelColor = if (isAccent) FundingUiConstants.GreenAccent else DalvovexColor.colors.text2
    // The accent tints differ only in alpha. The badge background is 0.06 and the icon box is
    // 0.16, so the icon box reads slightly darker than the badge around it.
    val badgeBg = if (isAccent) FundingUiConstants.GreenAccent.copy(alpha = 0.06f) else DalvovexColor.colors.surface1
    val badgeBorder = if (isAccent) FundingUiConstants.GreenAccent.copy(alpha = 0.16f) else DalvovexColor.colors.surface2
    // Padding is set on the vertical sides and the start only, so the text column can run to the
    // badge's end edge. clip and background share the same 14dp shape so content and fill have
    // matching corners.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(badgeBg, RoundedCornerShape(14.dp))
            .padding(vertical = 10.dp)
            .padding(start = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon 容器
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(badgeBorder),
            contentAlignment = Alignment.Center,
        ) {
            // The 24dp icon from the caller sits centred in this 32dp box, leaving 4dp on each
            // side.
            icon()
        }
        // The label goes through DalvoVexAutoScaleText at 12sp. The count uses number18 in
        // SemiBold, stacked 2dp below the label.
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Label
            DalvoVexAutoScaleText(
                text = label,
                color = labelColor,
                fontSize = 12.sp,
            )
            // Count
            Text(
                text = count,
                color = accentColor,
                style = DalvovexTypography.number18.copy(fontWeight = FontWeight.SemiBold),
            )
        }

    }
}
