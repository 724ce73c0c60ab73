/*
 * Draws market rating entries from ProjectRatingListItemDto in two layouts: a scrolling table of
 * rows under a header that stays put, and a two-column grid of cards that each hold a radar chart.
 * The table path runs from CryptoRatingList through CryptoRatingRow, and CryptoRatingListCard
 * reuses the same row on a rounded card with a rank in front. The grid path runs from
 * CryptoRatingRadarGrid through CryptoRatingRadarCard, which builds its chart axes with
 * radarScoreItems. The header and every row share RatingPriceColumnWidth, so the second heading
 * lines up with the rating and price column. Clicks are optional everywhere: a null callback
 * leaves the row or card with no clickable modifier.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto
import com.dalvovex.wufang.feature.home.information.RadarScoreItem
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.RadarScoreChart
import com.dalvovex.wufang.feature.home.information.getLegendColor
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

/**
 * Shared by the header's right-hand heading and the row's rating and price column. If only one of
 * them changes, the header no longer lines up with the rows.
 */
private val RatingPriceColumnWidth = 110.dp

/**
 * The header sits in the Column above the LazyColumn, so it stays in place while the rows scroll.
 * An empty items list shows only the header and its divider.
 */
@Composable
fun CryptoRatingList(
    items: List<ProjectRatingListItemDto>,
    modifier: Modifier = Modifier,
    onItemClick: ((ProjectRatingListItemDto) -> Unit)? = null,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        CryptoRatingTableHeader()
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // The last row gets no divider, so a list of three draws dividers under rows 0 and 1
            // only. When onItemClick is non-null, it is wrapped in a no-argument lambda that
            // captures this row's item; when it is null, the row gets no click handler at all.
            itemsIndexed(items = items) { index, item ->
                CryptoRatingRow(
                    item = item,
                    showDivider = index != items.lastIndex,
                    onClick = onItemClick?.let { { it(item) } },
                )
            }
        }
    }
}

/**
 * One line of two small headings: the first takes the remaining width and the second has the fixed
 * price-column width, right-aligned.
 */
@Composable
fun CryptoRatingTableHeader() {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.hardcoded_cn_2241),
                modifier = Modifier.weight(1f),
                color = DalvovexColor.colors.tx8,
                fontSize = 11.sp,
            )
            Text(
                text = stringResource(R.string.hardcoded_cn_2242),
                modifier = Modifier.width(RatingPriceColumnWidth),
                color = DalvovexColor.colors.tx8,
                fontSize = 11.sp,
                textAlign = TextAlign.Right,
            )
        }
        // Same thickness and colour as the dividers between rows, so the header rule matches them.
        HorizontalDivider(thickness = 0.5.dp, color = DalvovexColor.colors.BD3)
    }
}

/** One rating in the card list: its rank, then the rating row, on a rounded card. */
@Composable
internal fun CryptoRatingListCard(
    index: Int,
    item: ProjectRatingListItemDto,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface1),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The index is printed exactly as the caller passes it, with no offset added.
        Text(
            text = index.toString(),
            modifier = Modifier.padding(start = 12.dp),
            color = DalvovexColor.colors.text3,
            fontSize = 11.sp,
        )
        Column(modifier = Modifier.weight(1f)) {
            // No divider is drawn because each card is already set apart by its own background and
            // padding. onClick is non-null in this signature, so the inner row is always
            // clickable.
            CryptoRatingRow(item = item, showDivider = false, onClick = onClick)
        }
    }
}

/**
 * One table row: the logo, then the symbol with its category chip above the name, then a
 * fixed-width column on the right with the rating badge above the price and 24h change. Every text
 * comes from preformatted label fields on the item.
 */
@Composable
fun CryptoRatingRow(
    item: ProjectRatingListItemDto,
    showDivider: Boolean,
    onClick: (() -> Unit)? = null,
) {
    // The clickable modifier is added only when onClick is non-null, so non-interactive rows get
    // no click handling. It wraps the whole Column, divider included.
    Column(modifier = Modifier.then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DalvovexLogo(
                text = item.displaySymbol,
                logo = item.logo,
                color = Color(item.logoColor),
                style = DalvovexTypography.en12S,
                modifier = Modifier.size(28.dp),
            )
            Spacer(Modifier.width(9.dp))
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = item.displaySymbol,
                        color = text1Color(),
                        maxLines = 1,
                        style = DalvovexTypography.mix14S.copy(fontSize = 14.sp),
                    )
                    // The chip background is the same colour as the text at 12% alpha (see
                    // CategoryChip).
                    CategoryChip(text = item.categoryLabel, color = Color(item.categoryColor))
                }
                Text(
                    text = item.displayName,
                    color = text3Color(),
                    style = DalvovexTypography.mix12R,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The width is fixed so that every row's badge and price column lines up with the
            // header's second heading.
            Column(modifier = Modifier.width(RatingPriceColumnWidth), horizontalAlignment = Alignment.End) {
                RatingBadge(rating = item.ratingLabel)
                Spacer(Modifier.height(5.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight makes the price take whatever width the change label leaves inside
                    // the 110 dp column, and it is ellipsized when too long. The change label has
                    // no weight, so it keeps its full width.
                    Text(
                        text = item.priceLabel,
                        modifier = Modifier.weight(1f),
                        color = DalvovexColor.colors.tx8,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Right,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(Modifier.width(6.dp))
                    // The colour is chosen only from item.isUp, not from the text of
                    // change24hLabel.
                    Text(
                        text = item.change24hLabel,
                        color = if (item.isUp) DalvovexColor.colors.tx10 else DalvovexColor.colors.tx11,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Right,
                        maxLines = 1,
                    )
                }
            }
        }
        // Callers decide whether a divider is drawn: CryptoRatingList passes false only for the
        // last row, and the card always passes false.
        if (showDivider) {
            HorizontalDivider(thickness = 0.5.dp, color = DalvovexColor.colors.BD3)
        }
    }
}

/**
 * A fixed two-column grid with 10 dp gaps. No onClick is passed to the cards, so grid cards are
 * not clickable.
 */
@Composable
fun CryptoRatingRadarGrid(
    items: List<ProjectRatingListItemDto>,
    modifier: Modifier = Modifier,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Ranks start at 1, so the first card shows "01".
        itemsIndexed(items = items) { index, item ->
            CryptoRatingRadarCard(
                rank = index + 1,
                item = item,
            )
        }
    }
}

/**
 * A grid card with a header row (rank, logo, symbol and name, rating badge), then the radar chart,
 * then a divider and a footer with the market cap and the 24h change.
 */
@Composable
fun CryptoRatingRadarCard(
    rank: Int,
    item: ProjectRatingListItemDto,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val shape = RoundedCornerShape(14.dp)
    // The modifiers are applied in this order: clip, background, clickable, padding. The click
    // ripple is therefore clipped to the 14 dp corners, and the padded area is also clickable.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(surface1Color())
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Ranks are zero-padded to two digits: 3 becomes "03" and 12 stays "12". A rank of 100
            // still shows all three digits within the 22 dp width.
            Text(
                text = rank.toString().padStart(2, '0'),
                modifier = Modifier.width(22.dp),
                color = DalvovexColor.colors.tx8,
                fontSize = 10.sp,
            )
            // The logo tint comes from getLegendColor(rank), not from item.logoColor as in the
            // table row. Its colour therefore depends on the card's position in the grid.
            DalvovexLogo(
                text = item.logoText,
                logo = item.logo,
                color = getLegendColor(rank),
                style = DalvovexTypography.mix11S,
                modifier = Modifier.size(22.dp),
            )
            Spacer(Modifier.width(6.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.displaySymbol,
                    color = DalvovexColor.colors.tx5,
                    style = DalvovexTypography.mix12S.copy(fontSize = 12.sp),
                    maxLines = 1,
                )
                Text(
                    text = item.displayName,
                    color = DalvovexColor.colors.tx8,
                    style = DalvovexTypography.mix11R.copy(fontSize = 10.sp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            RatingBadge(rating = item.ratingLabel)
        }

        Spacer(Modifier.height(6.dp))

        // intersectionValue is scoreValue formatted with one decimal place in the default locale,
        // so 72.46 becomes "72.5".
        RadarScoreChart(
            items = radarScoreItems(item),
            intersectionValue = "%.1f".format(item.scoreValue),
            trainingText = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp),
            centerGap = 3.dp,
            ringGap = 30.dp,
            ringSize = 100f,
            ringColor = Color.White.copy(alpha = 0.06f),
            startColor = brand500(),
            endColor = brand500().copy(alpha = 0.18f),
            indicatorLabelColor = text1Color(),
            centerLabelColor = text1Color(),
            centerScoreColor = DalvovexColor.colors.tx8,
            indicatorLabelTextStyle = DalvovexTypography.number14,
            centerLabelTextStyle = DalvovexTypography.micro,
            centerScoreTextStyle = DalvovexTypography.mix8M,
            showCenterScore = true,
        )

        Spacer(Modifier.height(6.dp))

        HorizontalDivider(thickness = 1.dp, color = divider())
        Spacer(Modifier.height(5.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = item.marketCapLabel,
                modifier = Modifier.weight(1f),
                color = text1Color(),
                style = DalvovexTypography.mix12S,
            )
            // The card passes the numeric priceChangePercentage24h along with the label, unlike
            // the table row, which picks its colour from isUp.
            TrendText(
                text = item.change24hLabel,
                calculateValue = item.priceChangePercentage24h,
                fontSize = 11.sp,
                color = text1Color(),
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Builds exactly six chart axes, one for each label string, each with a value from the item.
 */
@Composable
private fun radarScoreItems(item: ProjectRatingListItemDto): List<RadarScoreItem> {
    val base = listOf(
        stringResource(R.string.hardcoded_cn_3163),
        stringResource(R.string.hardcoded_cn_3149),
        stringResource(R.string.hardcoded_cn_3276),
        stringResource(R.string.hardcoded_cn_3148),
        stringResource(R.string.hardcoded_cn_3277),
        stringResource(R.string.hardcoded_cn_3278),
    )
    // The list must hold at least as many entries as base, because each axis reads colors[index].
    // Both lists have six entries.
    val colors = listOf(
        DalvovexColor.colors.text1,
        DalvovexColor.colors.text1,
        DalvovexColor.colors.text1,
        DalvovexColor.colors.text1,
        DalvovexColor.colors.text1,
        DalvovexColor.colors.text1,
    )
    // A missing radar value falls back to scoreValue, and every value is clamped to 0..100. For
    // example, with radarValues [80, 120] and scoreValue 72.5, the axes are 80 and 100, followed
    // by four axes of 72.5. valueText truncates through toInt, so 72.5 shows as "72". With six
    // axes, the rotation below puts them in the order 4, 5, 0, 1, 2, 3.
    val values = base.mapIndexed { index, label ->
        val value = item.radarValues.getOrElse(index) { item.scoreValue }.coerceIn(0f, 100f)
        RadarScoreItem(
            label = label,
            valueText = value.toInt().toString(),
            value = value,
            color = colors[index],
        )
    }
    // Rotate the axes so the items after the first four lead the chart.
    return if (values.size > 4) values.drop(4) + values.take(4) else values
}

@Composable
private fun CategoryChip(text: String, color: Color) {
    val shape = RoundedCornerShape(4.dp)
    // The background is applied before the padding, so the rounded tint also covers the 6 dp side
    // padding.
    Text(
        text = text,
        modifier = Modifier
            .background(color.copy(alpha = 0.12f), shape)
            .padding(horizontal = 6.dp),
        color = color,
        style = DalvovexTypography.mix11S.copy(fontSize = 10.sp),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
