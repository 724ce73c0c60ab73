package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ProjectRatingOverviewCoinDto
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.getLegendColor

// Hero coin card: a bordered panel tinted with the given color, holding the coin
// logo, its symbol and summary, the rating badge, and three metric cells.
// The whole card is clickable when onClick is given.
@Composable
private fun RatingHeroCoin(
    dto: ProjectRatingOverviewCoinDto,
    color: Color,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val shape = RoundedCornerShape(10.dp)
    // The same shape is shared by clip and border so the tint, the ripple and the outline follow
    // one rounded edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .background(color.copy(alpha = 0.04f))
            .border(1.dp, color.copy(alpha = 0.18f), shape)
            .padding(10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val logoText = dto.logoText
            DalvovexLogo(
                Modifier
                    .padding(start = 7.dp)
                    .size(34.dp),
                logoText,
                dto.logo,
                getLegendColor(0),
                DalvovexTypography.en12S,
            )
            // Weight makes this row take the width left between logo and badge, keeping the badge
            // at the end; a long summary is ellipsized rather than pushing the badge out.
            Row(
                modifier = Modifier
                    .padding(start = 9.dp)
                    .weight(1f),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val displaySymbol = dto.displaySymbol
                Text(
                    text = displaySymbol,
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.en14S,
                    maxLines = 1,
                )
                val summaryLabel = dto.summaryLabel
                Text(
                    text = summaryLabel,
                    color = text3Color(),
                    style = DalvovexTypography.mix11R,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            val ratingLabel = dto.ratingLabel
            RatingBadge(ratingLabel)
        }
        // Each metric has weight 1, so the three cells split the width equally whatever the label
        // lengths.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            val scoreTitle = androidx.compose.ui.res.stringResource(R.string.hardcoded_cn_3293)
            val scoreLabel = dto.scoreLabel
            RatingHeroMetric(
                scoreTitle, 
                scoreLabel, 
                text1Color(), 
                color, 
                Modifier.weight(1f),
            )
            // The value color is picked from the change label itself, not from a fixed text color.
            RatingHeroMetric(
                "24H", 
                dto.change24hLabel, 
                TrendTextColorManager.currentColorFor(dto.change24hLabel), 
                color, 
                Modifier.weight(1f),
            )
            RatingHeroMetric(
                androidx.compose.ui.res.stringResource(R.string.hardcoded_cn_2259), 
                dto.marketCapLabel, 
                DalvovexColor.colors.text1, 
                color, 
                Modifier.weight(1f),
            )
        }
    }
}
