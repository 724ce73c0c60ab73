/*
 * Builds the token-unlock screen: a header with an overview section, a pinned filter bar and one
 * card per unlock item, all handed to DalvoVexPageList as slots. The three filter values are
 * collected from the view model as lifecycle-aware state and passed down. User choices go back to
 * the view model through method references, so the view model alone owns filter state and the
 * composables below it keep none. Each card shows the item's logo, name, next unlock date and
 * three metric columns, and draws the unlocked share as a canvas progress bar with an end knob.
 * The check boxes in the filter bar draw their tick from a remembered vector path.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPageList
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.core.navigation.clickableUrl
import com.dalvovex.wufang.feature.component.DalvoVexTabRow

@Composable
fun TokenUnlockContent(
    model: TokenUnlockViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Because
    // the values are read through delegation, each emission recomposes this function and rebuilds
    // the filter bar with the new values.
    val orderFilter by model.orderFilter.collectAsStateWithLifecycle()
    val isOnlyCliff by model.isOnlyCliff.collectAsStateWithLifecycle()
    val isLargeUnlock by model.isLargeUnlock.collectAsStateWithLifecycle()
    // The nav controller comes from a composition local, so an ancestor must provide it. The
    // header and card click lambdas capture it.
    val navController = LocalNavController.current

    // The view model is passed as the list's contract. The header slot is called with an overview
    // value. The sticky and container slots use lazy-list calls (stickyHeader, items), and the
    // container receives the current item list, which it reads by index.
    DalvoVexPageList(
        contract = model,
        header = { overview ->
            TokenUnlockOverviewSection(
                overview = overview,
                onClick = { navController.navigate(AppRoutes.tgeUnlockDetail()) }
            )
        },
        sticky = {
            stickyHeader(key = "filters") {
                // The fixed key "filters" keeps the pinned bar's identity stable when the list
                // content changes. Every callback is a method reference, so the bar only reports
                // events and the view model decides the new values.
                TokenUnlockFilters(
                    filter = orderFilter,
                    isOnlyCliff = isOnlyCliff,
                    isLargeUnlock = isLargeUnlock,
                    onOrderFilterSelect = model::selectOrderFilter,
                    onCliffToggle = model::toggleOnlyCliff,
                    onLargeToggle = model::toggleLargeUnlock
                )
            }
        },
        container = {
            items(it.size) { index ->
                TokenUnlockItemCard(
                    item = it[index],
                    onItemClick = { navController.navigate(AppRoutes.projectUnlockDetail(it[index].key)) }
                )
            }
        }
    )
}

/**
 * Stateless filter bar. It renders whatever filter and toggle values it is given and reports taps
 * through the three callbacks.
 */
@Composable
private fun TokenUnlockFilters(
    filter: TokenUnlockOrderFilter,
    isOnlyCliff: Boolean,
    isLargeUnlock: Boolean,
    onOrderFilterSelect: (TokenUnlockOrderFilter) -> Unit,
    onCliffToggle: () -> Unit,
    onLargeToggle: () -> Unit
) {
    // SpaceBetween with two weight-1 children splits the bar into equal halves. The bg fill paints
    // the pinned bar over content drawn behind it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DalvovexColor.colors.bg)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tab labels follow enum declaration order, and a tapped index maps back through the same
        // list. filter is a non-null entry, so indexOf never returns -1. For example, if filter is
        // the third entry, selectedIndex is 2, and tapping tab 0 sends entries[0].
        val tabs = TokenUnlockOrderFilter.entries
        // The tab row and the check boxes share the row, whatever the labels' length: the tabs
        // scroll in their half, the box labels wrap in theirs.
        DalvoVexTabRow(
            modifier = Modifier.weight(1f),
            tabs = tabs.map { it.label },
            selectedIndex = tabs.indexOf(filter),
            onTabSelect = { onOrderFilterSelect(tabs[it]) },
        )

        // weight(1f, fill = false) on each box caps it at an equal share without stretching it.
        // When only one box is shown, it may use the whole half.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The cliff box appears only under RECENT. Switching to another order only hides it;
            // nothing here resets isOnlyCliff.
            if (filter == TokenUnlockOrderFilter.RECENT) {
                FilterCheckbox(
                    modifier = Modifier.weight(1f, fill = false),
                    label = stringResource(R.string.hardcoded_cn_2139),
                    checked = isOnlyCliff,
                    onCheckedChange = onCliffToggle
                )
            }
            // The large-unlock box is shown under every order filter.
            FilterCheckbox(
                modifier = Modifier.weight(1f, fill = false),
                label = stringResource(R.string.hardcoded_cn_2140),
                checked = isLargeUnlock,
                onCheckedChange = onLargeToggle
            )
        }
    }
}

/**
 * Renders one unlock item. Each nullable text falls back to "--", "0.00%" or an empty string, so
 * no slot in the layout is ever empty of a value.
 */
@Composable
private fun TokenUnlockItemCard(
    item: TokenUnlockItem,
    onItemClick: () -> Unit = {}
) {
    // Modifier order matters here. The first padding is a margin outside the rounded background.
    // The click handler sits inside the clip, so the margin is not tappable. The last padding is
    // the inner space and falls inside the tappable area. An item without a valid url opens
    // through onItemClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface1)
            .clickableUrl(item.url, fallback = onItemClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The name column takes all remaining width, which pushes the date block to the right edge
        // at its natural size.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A 32dp circular logo. The item's name doubles as its content description.
            DalvoVexAsyncImage(
                model = item.logo,
                contentDescription = item.name,
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.symbol,
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.en16S
                )

                Text(
                    text = item.name,
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.en12R
                )
            }

            // This child overrides the row's Top alignment, so the date centres against the
            // two-line symbol and name column.
            Row(
                modifier = Modifier.align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null date renders as empty text, but the Today badge below still shows when
                // isToday is true.
                Text(
                    text = item.nextUnlockDate ?: "",
                    color = DalvovexColor.colors.brand500,
                    style = DalvovexTypography.number12
                )

                // The spacer and badge appear together, so there is no gap when the badge is
                // absent. The badge uses a 15% alpha tint of the same brand colour as its text.
                if (item.isToday) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(DalvovexColor.colors.brand500.copy(alpha = 0.15f))
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.chance_token_unlock_today),
                            color = DalvovexColor.colors.brand500,
                            style = DalvovexTypography.cn12M
                        )
                    }
                }
            }
        }

        // A hairline divider with 16dp above and below.
        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider(thickness = 0.5.dp, color = DalvovexColor.colors.surface3)
        Spacer(modifier = Modifier.height(16.dp))

        // Three columns with equal weight each take a third of the width: price, market cap and
        // unlock value.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.chance_token_unlock_label_price),
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.cn12R
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = item.priceText ?: "--",
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.number14
                )
                Spacer(modifier = Modifier.height(2.dp))
                // The colour comes from the numeric change, while the shown text comes from the
                // separate preformatted field. A null number counts as 0.0 and gives the neutral
                // text3 colour. For example, -1.2 gives the down colour, and a null number shows
                // its text in text3 even if that text is present.
                val changePercent = item.changePercent24h ?: 0.0
                val changeColor = when {
                    changePercent > 0.0 -> DalvovexColor.colors.up
                    changePercent < 0.0 -> DalvovexColor.colors.down
                    else -> DalvovexColor.colors.text3
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The trailing space in the literal separates it from the percentage.
                    Text(
                        text = "24h ",
                        color = DalvovexColor.colors.text3,
                        style = DalvovexTypography.mix11R
                    )
                    Text(
                        text = item.changePercent24hText ?: "--",
                        color = changeColor,
                        style = DalvovexTypography.mix11R
                    )
                }
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.chance_token_unlock_label_market_cap),
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.cn12R
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = item.marketCapText ?: "--",
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.number14
                )
                Spacer(modifier = Modifier.height(2.dp))
                // The supply text fills the format resource's argument, with "--" when absent.
                Text(
                    text = stringResource(
                        R.string.chance_token_unlock_circulating_supply_format,
                        item.circulatingSupplyText ?: "--"
                    ),
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.mix11R
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.chance_token_unlock_label_unlock_value),
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.cn12R
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = item.unlockValueText ?: "--",
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.number14
                )
                Spacer(modifier = Modifier.height(2.dp))
                // A missing ratio falls back to "0.00%" here rather than the "--" used for the
                // other values.
                Text(
                    text = stringResource(
                        R.string.chance_token_unlock_ratio_format,
                        item.unlockMarketCapPercentText ?: "0.00%"
                    ),
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.mix11R
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.chance_token_unlock_label_unlocked_ratio),
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.cn12R
            )
            // The label uses the preformatted text, while the bar below uses the numeric
            // unlockedPercent, so the two come from different fields.
            Text(
                text = item.unlockedPercentText ?: "0.00%",
                color = DalvovexColor.colors.brand500,
                style = DalvovexTypography.number12
            )
        }
        Spacer(modifier = Modifier.height(8.dp))

        // 进度条
        val progress = ((item.unlockedPercent ?: 0.0) / 100.0).toFloat().coerceIn(0f, 1f)
        // The colours are read in the composable body and captured by the draw lambda, which runs
        // in a DrawScope rather than in composition. The progress above treats unlockedPercent as
        // 0 to 100 and clamps it: 37.5 gives 0.375, 120 gives 1, and null or negative gives 0.
        val trackColor = DalvovexColor.colors.surface3
        val keyColor = DalvovexColor.colors.brand500
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
        ) {
            // A 4dp track is centred in the 8dp canvas, so y is (8dp - 4dp) / 2 = 2dp. A corner
            // radius of half the thickness gives the track rounded pill ends.
            val thickness = 4.dp.toPx()
            val y = (size.height - thickness) / 2f
            drawRoundRect(
                color = trackColor,
                topLeft = Offset(0f, y),
                size = Size(size.width, thickness),
                cornerRadius = CornerRadius(thickness / 2f)
            )
            // At zero progress neither the fill nor the knob is drawn, so 0% shows only the track.
            val progressWidth = size.width * progress
            if (progressWidth > 0f) {
                drawRoundRect(
                    color = keyColor,
                    topLeft = Offset(0f, y),
                    size = Size(progressWidth, thickness),
                    cornerRadius = CornerRadius(thickness / 2f)
                )
                // The knob's radius is half the canvas height, so its diameter fills the full 8dp.
                // Its centre is clamped to [radius, width - radius] so the circle is never cut at
                // either edge. For example, with a 300px width and a 10px radius, 1% gives a 3px
                // fill with the centre at 10, and 100% gives the centre at 290 rather than 300.
                val radius = size.height / 2f
                val centerX = progressWidth.coerceIn(radius, size.width - radius)
                drawCircle(
                    color = keyColor,
                    radius = radius,
                    center = Offset(centerX, size.height / 2f)
                )
            }
        }
    }
}

/**
 * The whole row toggles on tap. indication = null removes the ripple, and the callback takes no
 * argument, so the caller decides the new value. The padding comes after clickable, so it lies
 * inside the tap area; the 8dp end padding spaces this box from the next one.
 */
@Composable
private fun FilterCheckbox(
    label: String,
    checked: Boolean,
    onCheckedChange: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both colours are read up front for the label, which switches between them by checked state.
    val text1Color = DalvovexColor.colors.text1
    val text3Color = DalvovexColor.colors.text3
    Row(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onCheckedChange
        ).padding(start = 0.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When checked, the box has a brand fill and a transparent border. When unchecked, it has
        // a transparent fill and a 1dp surface3 border. The clip and the border use the same 4dp
        // shape, so their corners match.
        Box(
            modifier = Modifier
                .size(16.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(
                    color = if (checked) DalvovexColor.colors.brand500 else Color.Transparent,
                )
                .border(
                    1.dp,
                    if (checked) Color.Transparent else DalvovexColor.colors.surface3,
                    RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Icon's tint replaces the vector's black stroke with onBrand. The description is null
            // because the label next to the box carries the text.
            if (checked) {
                Icon(
                    imageVector = rememberCheckIcon(),
                    contentDescription = null,
                    tint = DalvovexColor.colors.onBrand,
                    modifier = Modifier.size(10.dp)
                )
            }
        }
        Text(
            text = label,
            color = if (checked) text1Color else text3Color,
            style = DalvovexTypography.cn12M
        )
    }
}

/**
 * Builds a 24x24-viewport vector with a single stroked path and no fill. remember has no keys, so
 * each call site builds the vector once and reuses it across recompositions. At the 10dp icon
 * size, the 3-unit stroke comes out at about 3 × 10 / 24 ≈ 1.25dp.
 */
@Composable
private fun rememberCheckIcon(): ImageVector {
    return remember {
        ImageVector.Builder(
            name = "CheckIcon",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).addPath(
            pathData = PathBuilder().apply {
                // The tick starts at the upper right, goes down to the bottom point, then up to
                // the left end. Round caps and joins soften its ends and bend.
                moveTo(20f, 6f)
                lineTo(9f, 17f)
                lineTo(4f, 12f)
            }.nodes,
            name = "",
            fill = null,
            stroke = SolidColor(androidx.compose.ui.graphics.Color.Black),
            strokeLineWidth = 3f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ).build()
    }
}
