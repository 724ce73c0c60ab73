/*
 * Renders a paged list of sector boards in one of two layouts picked by SectorViewType: one row
 * per sector under a sticky column header, or a three-column heat grid whose tile backgrounds grow
 * more opaque as the average change grows. SectorAllListBlock ties the list's scrolling to the
 * collapsible parent header and hands either layout to DalvoVexPagingLazyColumn, together with the
 * loading, empty and error texts. SectorViewSwitch only reports the tapped type through its
 * callback, so the caller must keep the selection and pass it back in as viewType. In the heat
 * layout the grid rows come from the header slot: SectorHeatRow builds each row from consecutive
 * paging items, heatRowKey gives each row its key, and toHeatAlpha sets each tile's opacity.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.component.rememberVerticalScrollLinkConnection
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.getLegendColor

/**
 * Number of tiles per heat-grid row. Row counts, item indices and row keys are all derived from
 * it, so changing it reshapes the whole grid.
 */
private const val HeatGridColumnCount = 3
/**
 * Tile alpha range: a change that is zero or can't be parsed gets the minimum, and any change at
 * or beyond HeatAlphaFullChangePercent gets the maximum.
 */
private const val HeatAlphaMin = 0.05f
private const val HeatAlphaMax = 0.40f
private const val HeatAlphaFullChangePercent = 50f

@Composable
fun SectorAllListBlock(
    listState: DalvoVexPagingListState<PlateBoardDto>,
    viewType: SectorViewType,
    parentScrollState: CollapsibleHeaderState,
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
    onRefreshStateChange: (Boolean) -> Unit = {},
    onSectorClick: (PlateBoardDto) -> Unit = {},
) {
    // Remembered connection between the collapsible header state and this list's scroll state. It
    // is applied through nestedScroll below, so both layouts scroll together with the header.
    val scrollLinkConnection = rememberVerticalScrollLinkConnection(
        parentState = parentScrollState,
        childState = lazyListState,
    )
    val listModifier = modifier
        .fillMaxSize()
        .background(DalvovexColor.colors.bg1)
        .nestedScroll(scrollLinkConnection)

    // Both branches use the same lazyListState and listModifier, so switching layouts keeps one
    // scroll state while the number of lazy entries changes from sectors to grid rows.
    when (viewType) {
        SectorViewType.List -> {
            val loadingText = stringResource(R.string.loading)
            val noDataText = stringResource(R.string.no_data)
            val loadFailedText = stringResource(R.string.load_failed)
            // The list layout passes the whole paging state through. Each row is keyed by
            // stableListKey, and an item that is still null falls back to its index, for example
            // "sector-list-4".
            DalvoVexPagingLazyColumn(
                state = listState,
                modifier = listModifier,
                listState = lazyListState,
                loadingText = loadingText,
                emptyText = noDataText,
                errorText = loadFailedText,
                onRefreshStateChange = onRefreshStateChange,
                headerContent = {
                    stickyHeader(key = "sector-list-header") {
                        // The pinned header has a fixed key, so it stays a single entry and is
                        // never confused with a sector row.
                        SectorListHeader()
                    }
                },
                itemContent = { index, item, _ ->
                    SectorListRow(
                        dto = item,
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .padding(top = 0.dp),
                        onClick = { onSectorClick(item) },
                    )
                },
                key = { index, item -> item?.stableListKey ?: "sector-list-$index" },
            )
        }

        SectorViewType.Heat -> {
            val loadingText = stringResource(R.string.loading)
            val noDataText = stringResource(R.string.no_data)
            val loadFailedText = stringResource(R.string.load_failed)
            // The heat layout collects the paging data itself, because the grid has to reach items
            // by absolute index across rows. For example, 7 items give (7 + 3 - 1) / 3 = 3 rows
            // with one tile in the last, and 0 items give no rows.
            val pagingItems = listState.pagingData.collectAsLazyPagingItems()
            DalvoVexPagingLazyColumn(
                items = pagingItems,
                modifier = listModifier,
                listState = lazyListState,
                loadingText = loadingText,
                emptyText = noDataText,
                errorText = loadFailedText,
                onRefreshStateChange = onRefreshStateChange,
                // The grid rows go in the header slot; the single items draw nothing.
                itemContent = { _, _, _ -> },
                headerContent = {
                    // Each lazy row holds up to HeatGridColumnCount tiles.
                    val rowCount = (pagingItems.itemCount + HeatGridColumnCount - 1) / HeatGridColumnCount
                    items(
                        count = rowCount,
                        key = { rowIndex -> heatRowKey(rowIndex, pagingItems) },
                    ) { rowIndex ->
                        SectorHeatRow(
                            rowIndex = rowIndex,
                            items = pagingItems,
                            onSectorClick = onSectorClick,
                        )
                    }
                },
            )
        }
    }
}

@Composable
fun SectorViewSwitch(
    selectedViewType: SectorViewType,
    onViewTypeChanged: (SectorViewType) -> Unit,
) {
    // A pill 27dp high with 2dp of inner padding holds the two 26x22dp buttons side by side.
    Row(
        modifier = Modifier
            .height(27.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(surface2Color())
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each button is selected only when its own type equals selectedViewType, so exactly one
        // of the two is highlighted.
        SectorViewButton(
            icon = R.drawable.ic_optional_all,
            selected = selectedViewType == SectorViewType.List,
            onClick = { onViewTypeChanged(SectorViewType.List) },
        )
        SectorViewButton(
            icon = R.drawable.ic_sector_spread,
            selected = selectedViewType == SectorViewType.Heat,
            onClick = { onViewTypeChanged(SectorViewType.Heat) },
        )
    }
}

@Composable
private fun SectorViewButton(
    icon: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(6.dp)
    // Only the selected button gets the brand fill; the other stays transparent over the pill's
    // surface color.
    val background = if (selected) {
        DalvovexColor.colors.brand500
    } else {
        Color.Transparent
    }
    // Remembered so the same interaction source survives recomposition. With indication = null
    // below, a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .size(width = 26.dp, height = 22.dp)
            .clip(shape)
            .background(background)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The icon tint changes with the fill: onBrand on the brand background, the muted text
        // color otherwise.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = if (selected) DalvovexColor.colors.onBrand else text3Color(),
        )
    }
}

/**
 * Two column titles. The first takes all the remaining width; the second has a fixed 92dp width
 * and is right-aligned.
 */
@Composable
internal fun SectorListHeader(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.hardcoded_cn_2258),
            modifier = Modifier.weight(1f),
            color = text3Color(),
            fontSize = 11.sp,
        )
        Text(
            text = stringResource(R.string.hardcoded_cn_2259),
            modifier = Modifier.width(92.dp),
            color = text3Color(),
            fontSize = 11.sp,
            textAlign = TextAlign.Right,
        )
    }
}

@Composable
private fun SectorListRow(
    dto: PlateBoardDto,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each row keeps its own remembered interaction source. The clickable spans the whole row,
        // padding included, and shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The logo's legend color comes from the sector's rank.
            DalvovexLogo(
                text = dto.logoText,
                logo = dto.logo,
                color = getLegendColor(dto.rank),
                modifier = Modifier.size(34.dp),
                style = DalvovexTypography.mix12M,
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null name is shown as "--" on one line, cut off with an ellipsis.
                Text(
                    text = dto.name ?: "--",
                    color = text1Color(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                FlowRow(
                    modifier = Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Shows at most the first three lead coins. With no coins the FlowRow stays
                    // empty, and chips wrap to a new line when the width runs out.
                    dto.leadCoins.take(3).forEach { coin ->
                        SectorCoinMiniChip(
                            symbol = coin.code,
                            change = coin.change,
                        )
                    }
                }
            }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                // A blank market cap or average change is shown as "--". The average change goes
                // through TrendText, unlike the plain market cap text.
                Text(
                    text = dto.marketCap.ifBlank { "--" },
                    color = text1Color(),
                    fontWeight = FontWeight.SemiBold,
                    style = DalvovexTypography.mix12S,
                )
                TrendText(
                    text = dto.avgChange.ifBlank { "--" },
                    modifier = Modifier.padding(top = 4.dp),
                    style = DalvovexTypography.mix12S,
                )
            }
        }
    }
}

@Composable
private fun SectorCoinMiniChip(
    symbol: String,
    change: String,
) {
    // The chip text joins symbol and change, each blank part turned into "--", for example "BTC
    // --". The raw change is also passed on its own as the second argument, apart from the
    // combined label.
    TrendText(
        "${symbol.ifBlank { "--" }} ${change.ifBlank { "--" }}",
        change,
        color = text3Color(),
        backgroundAlpha = 0.08f,
        backgroundRound = 4.dp,
        horizontalPadding = 5.dp,
        verticalPadding = 1.dp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
        style = DalvovexTypography.mix11R,
    )
}

@Composable
private fun SectorHeatRow(
    rowIndex: Int,
    items: LazyPagingItems<PlateBoardDto>,
    onSectorClick: (PlateBoardDto) -> Unit,
) {
    // Only the first grid row gets top padding; every row gets 8dp below, which makes the vertical
    // gap between rows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .padding(top = if (rowIndex == 0) 8.dp else 0.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Tile positions follow the row index: row 2, column 1 reads item 2 * 3 + 1 = 7.
        repeat(HeatGridColumnCount) { columnIndex ->
            val itemIndex = rowIndex * HeatGridColumnCount + columnIndex
            // The bounds check covers the partial last row. Indexing with get, unlike peek in
            // heatRowKey, reports the access to the paging library, which can then load further
            // pages.
            val item = if (itemIndex < items.itemCount) items[itemIndex] else null
            if (item != null) {
                SectorHeatTile(
                    dto = item,
                    modifier = Modifier.weight(1f),
                    onClick = { onSectorClick(item) },
                )
            } else {
                // Keeps the remaining tiles of a partial row at their column width.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

@Composable
private fun SectorHeatTile(
    dto: PlateBoardDto,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Up or down picks the base trend color, and the size of the average change picks its alpha,
    // so tiles of the same direction differ only in strength.
    val baseColor = TrendTextColorManager.currentColorFor(dto.isUp())
    val backgroundColor = baseColor.copy(alpha = dto.avgChange.toHeatAlpha())
    val shape = RoundedCornerShape(12.dp)
    val interactionSource = remember { MutableInteractionSource() }

    // Every tile has a fixed 118dp height, so tiles in a row line up whatever they contain.
    Column(
        modifier = modifier
            .height(118.dp)
            .clip(shape)
            .background(backgroundColor)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = dto.name ?: "--",
            color = text1Color(),
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = DalvovexTypography.mix12S,
        )
        TrendText(
            text = dto.avgChange.ifBlank { "--" },
            modifier = Modifier.padding(top = 8.dp),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
        // The subtitle joins market cap and 7-day change, for example "-- · 7D --" when both are
        // blank. The raw 7-day change is passed as the second argument.
        TrendText(
            "${dto.marketCap.ifBlank { "--" }} · 7D ${dto.change7d.ifBlank { "--" }}",
            dto.change7d,
            modifier = Modifier.padding(top = 4.dp),
            color = text3Color(),
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        FlowRow(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Up to three lead coin codes, each drawn as a small label on a translucent black
            // background.
            dto.leadCoins.take(3).forEach { coin ->
                Text(
                    text = coin.code.ifBlank { "--" },
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.Black.copy(alpha = 0.18f))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    color = text1Color(),
                    maxLines = 1,
                    style = DalvovexTypography.mix11R,
                )
            }
        }
    }
}

/**
 * Builds a row key from the stable keys of the row's items. For example, row 1 with 7 items joins
 * the keys of items 3, 4 and 5, and an index past itemCount is skipped.
 */
private fun heatRowKey(rowIndex: Int, items: LazyPagingItems<PlateBoardDto>): String {
    val startIndex = rowIndex * HeatGridColumnCount
    val keys = (0 until HeatGridColumnCount).mapNotNull { offset ->
        val index = startIndex + offset
        if (index < items.itemCount) {
            // peek reads the item without reporting an access, so computing keys doesn't ask the
            // paging library to load anything. A null item or key is dropped by mapNotNull.
            items.peek(index)?.stableListKey
        } else {
            null
        }
    }
    // With no keys at all, the joined string is empty and the key falls back to the row index, for
    // example "sector-heat-row-1".
    return keys.joinToString("-").ifBlank { "sector-heat-row-$rowIndex" }
}

// Maps the absolute percent change onto a background alpha between HeatAlphaMin and HeatAlphaMax.
private fun String.toHeatAlpha(): Float {
    // Trims the text, strips one trailing ASCII or full-width percent sign and the thousands
    // commas, then takes the absolute value: "-12.5%" becomes 12.5, and text that can't be parsed,
    // such as "--", becomes 0.
    val change = this
        .trim()
        .removeSuffix("%")
        .removeSuffix("％")
        .replace(",", "")
        .toFloatOrNull()
        ?.let { kotlin.math.abs(it) }
        ?: 0f
    // The ratio is capped to 0..1. For 12.5, 12.5 / 50 = 0.25 gives 0.05 + 0.35 * 0.25 = 0.1375,
    // while 80 caps at 1 and gives 0.40.
    val ratio = (change / HeatAlphaFullChangePercent).coerceIn(0f, 1f)
    return HeatAlphaMin + (HeatAlphaMax - HeatAlphaMin) * ratio
}
