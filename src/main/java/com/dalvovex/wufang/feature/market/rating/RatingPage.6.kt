package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ProjectRatingOverviewCoinDto
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.getLegendColor
import com.dalvovex.wufang.feature.home.information.text3Color

// One coin row: rank, logo, symbol and score, rating badge, price and 24h change.
// The row is only clickable when an onClick handler is given.
@Composable
private fun RatingMiniCoinRow(
    rank: Int,
    dto: ProjectRatingOverviewCoinDto,
    onClick: (() -> Unit)? = null,
) {
    // Without a handler the row gets a plain Modifier, so it has no ripple and no click semantics.
    val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Column {
        // The click modifier sits after heightIn and before padding, so the tap area covers the
        // full row including its vertical padding, and is at least 50dp tall.
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 50.dp).then(clickModifier).padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 22dp rank width keeps the logos lined up across rows whatever the rank's
            // digit count.
            Text(
                text = rank.toString(),
                modifier = Modifier.width(22.dp),
                color = SecondaryTextColor(),
                style = DalvovexTypography.number10,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
            DalvovexLogo(
                text = dto.logoText,
                logo = dto.logo,
                color = getLegendColor(rank),
                modifier = Modifier.padding(start = 7.dp).size(28.dp),
                style = DalvovexTypography.en12S,
            )
            // weight(1f) gives the name column whatever space is left, so the badge and price keep
            // their size and long symbols or names ellipsize instead.
            Column(modifier = Modifier.padding(start = 9.dp).weight(1f)) {
                Text(
                    text = dto.displaySymbol,
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.en13S,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The string resource receives the name first, then the score.
                Text(
                    text = stringResource(R.string.market_rating_coin_score, dto.displayName, dto.scoreLabel),
                    color = text3Color(),
                    style = DalvovexTypography.mix11R,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Top alignment keeps the badge level with the price line rather than centred on both
            // price lines.
            Row(modifier = Modifier.padding(start = 8.dp), verticalAlignment = Alignment.Top) {
                RatingBadge(text = dto.ratingLabel)
                Column(modifier = Modifier.padding(start = 8.dp), horizontalAlignment = Alignment.End) {
                    Text(
                        text = dto.priceLabel,
                        color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.number12,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The colour comes from the change label's own text, not from a separate
                    // numeric field.
                    SignedText(
                        text = dto.change24hLabel,
                        color = color(dto.change24hLabel.toTone()),
                        style = DalvovexTypography.number10,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
