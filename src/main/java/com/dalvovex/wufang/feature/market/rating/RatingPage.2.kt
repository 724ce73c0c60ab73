package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ProjectRatingStatDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingStatsOverviewDto
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor

/**
 * Lays out the overview stats as a grid of equal-width cells, in the order statItems returns them.
 */
@Composable
private fun RatingStatsGrid(
    dto: ProjectRatingStatsOverviewDto,
    modifier: Modifier = Modifier,
) {
    val stats = statItems(dto)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Two stat cells per row.
        stats.chunked(2).forEach { rowStats ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each item unpacks into a stat and its tone. With an odd count the last row holds
                // one cell, and its weight of 1f stretches it across the full row width.
                rowStats.forEach { (stat, statTone) ->
                    RatingStatCell(stat, statTone, Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * One stat card with name, value and description. The tone sets the value colour and the icon
 * beside the description.
 */
@Composable
private fun RatingStatCell(
    dto: ProjectRatingStatDto,
    tone: RatingTone,
    modifier: Modifier = Modifier,
) {
    RatingCard(
        modifier,
        PaddingValues(start = 12.dp, top = 10.dp, end = 14.dp, bottom = 10.dp),
    ) {
        Text(
            text = dto.name,
            color = SecondaryTextColor(),
            style = DalvovexTypography.mix11M,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // maxLines is 1 with the default clipping, so a value too long for the cell is cut off
        // without an ellipsis.
        Text(
            text = dto.value,
            color = tone.color(),
            style = DalvovexTypography.number20,
            maxLines = 1,
            modifier = Modifier.padding(top = 5.dp),
        )
        Row(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            when (tone) {
                RatingTone.Upgrade, RatingTone.Downgrade -> {
                    // The arrow is picked from the description text, but its tint follows the
                    // tone. No arrow is drawn when this returns null.
                    val icon = TrendTextColorManager.getRiseFallArrow2(dto.desc)
                    val iconTint = if (tone == RatingTone.Upgrade) {
                        DalvovexColor.colors.up
                    } else {
                        DalvovexColor.colors.down
                    }
                    if (icon != null) {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = null,
                            tint = iconTint,
                            modifier = Modifier.size(16.dp),
                        )
                    }
                }

                // Only the warning icon has end padding. The trend arrow sits flush against the
                // description.
                RatingTone.Warning -> {
                    Icon(
                        painter = painterResource(R.drawable.ic_warning_triangle),
                        contentDescription = null,
                        tint = DalvovexColor.colors.warn,
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .size(16.dp),
                    )
                }

                else -> Unit
            }
            Text(
                text = dto.desc,
                color = SecondaryTextColor(),
                style = DalvovexTypography.mix11R,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
