/*
 * Builds the Compose UI for the market rating screen: a tab header with the total count and
 * filters, a top section with a stats grid, two spotlight feature cards and a dynamic card, and
 * the paged rating lists. RatingTopContent passes DTO lists down to RatingSpotlightSection, which
 * splits each list into a hero coin (the first item) and numbered rows below it. Coin clicks go
 * through ratingClickAction, which turns a blank coin id into no click handler at all.
 * RatingListSubPage shows either the design-system paging column for the list view, or the private
 * paging column for the radar view, which collects the paging flow itself and lays out cards two
 * per row. Item keys combine the category with each DTO's stableListKey and fall back to the
 * index, and a nested-scroll connection links each list to the collapsible header.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ProjectRatingMovementDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingNewEntryDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingOverviewCoinDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingStatsOverviewDto
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.data.remote.dto.ProjectRatingStatDto
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.surface1Color
import kotlin.math.cos
import kotlin.math.sin
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.getLegendColor
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.nestedScroll
import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.component.rememberVerticalScrollLinkConnection
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import androidx.compose.foundation.layout.Box
import androidx.paging.compose.LazyPagingItems
import androidx.compose.foundation.layout.ColumnScope
import com.dalvovex.wufang.feature.home.information.cardColor
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.LaunchedEffect
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

// Tab content: list title with total count, category/view-type filters, and the table header
// (list view) or a spacer (other views).
@Composable
internal fun RatingTabContent(
    tabIndex: Int,
    uiState: RatingUiState,
    viewModel: RatingViewModel,
    ratingViewType: MutableState<RatingViewType>,
    tabs: List<String>,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reads the state once, so the filter bar and the header branch below see the same view type
    // in this composition; reading .value also makes this composable recompose when the view type
    // changes.
    val ratingViewTypeValue = ratingViewType.value
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(R.string.cryptocurrency_rating_list), color = DalvovexColor.colors.text1, fontSize = 14.sp, style = DalvovexTypography.cn16S)
            Spacer(modifier = Modifier.weight(1.0f))
            // Shows the total count of the selected category's list, followed by a fixed suffix;
            // the value is converted with toString, so it is shown without grouping separators.
            Text(uiState.selectedRatingListState.totalCount.toString() + " \u4e2a", color = DalvovexColor.colors.text3, fontSize = 12.sp, style = DalvovexTypography.mix12M)
        }
        // A category tap passes only its index to viewModel.selectCategory and ignores the second
        // lambda argument. A view-type change writes straight into the shared MutableState, which
        // recomposes this content and every other reader of ratingViewType.
        RatingListFilterBar(
            ratings = uiState.categoryFilterLabels(),
            selectedRatingIndex = uiState.selectedCategoryIndex,
            selectedViewType = ratingViewTypeValue,
            onRatingSelected = { setCategoryIndex, _ -> viewModel.selectCategory(setCategoryIndex) },
            onViewTypeChanged = { selectedViewType -> ratingViewType.value = selectedViewType },
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 16.dp)
        )
        // Only the list view has a column header; the other view types get a 20dp gap so the
        // content below starts at a similar offset.
        if (ratingViewTypeValue == RatingViewType.List) {
            CryptoRatingTableHeader()
        } else {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Stacks the top part of the rating page with 12dp gaps: the optional stats grid, the spotlight
 * cards and the dynamic card. Every coin tap goes to onCoinClick. If statsOverview is null, or it
 * has no stat items, no grid is drawn; the spotlight cards drop out on their own when their lists
 * are empty.
 */
@Composable
internal fun RatingTopContent(
    statsOverview: ProjectRatingStatsOverviewDto?,
    spotlightTitle: String,
    topMovedUpItems: List<ProjectRatingOverviewCoinDto>,
    topMovedDownItems: List<ProjectRatingOverviewCoinDto>,
    hotIpItems: List<ProjectRatingMovementDto>,
    investmentItems: List<ProjectRatingMovementDto>,
    newEntries: List<ProjectRatingNewEntryDto>,
    onCoinClick: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Spacer(modifier = Modifier.fillMaxWidth().height(2.dp))
        // statItems() is checked here and called again inside RatingStatsGrid, so the grid only
        // composes when there is at least one cell.
        statsOverview?.let { dto ->
            if (dto.statItems().isNotEmpty()) {
                RatingStatsGrid(
                    dto = dto,
                    modifier = Modifier.padding(horizontal = screenHorizontalPadding)
                )
            }
        }
        // spotlightTitle is passed as avgScore and shows up as the subtitle of the top-coins card.
        RatingSpotlightSection(
            avgScore = spotlightTitle,
            topCoins = topMovedUpItems,
            riskCoins = topMovedDownItems,
            onRatingClick = onCoinClick,
            modifier = Modifier.padding(horizontal = screenHorizontalPadding)
        )
        // hotIpItems goes in as the up list and investmentItems as the down list.
        RatingDynamicCard(
            upList = hotIpItems,
            downList = investmentItems,
            newList = newEntries,
            modifier = Modifier.padding(horizontal = screenHorizontalPadding),
            onRatingClick = onCoinClick
        )
    }
}

/**
 * Lays out the stat cells two per row, with 8dp gaps. An odd count leaves one cell in the last
 * row, and because it is the only weighted child it fills the whole width; for example, 5 stats
 * give rows of 2, 2 and 1.
 */
@Composable
private fun RatingStatsGrid(
    dto: ProjectRatingStatsOverviewDto,
    modifier: Modifier = Modifier,
) {
    val stats = dto.statItems()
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
                // Each item is destructured into a stat DTO and its tone, and the tone decides the
                // value colour and the icon shown in the cell.
                rowStats.forEach { (stat, statTone) ->
                    RatingStatCell(stat, statTone, Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * One stat cell: a one-line name, the value in the tone's colour, then a row with an optional icon
 * and a description of up to two lines.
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
            // Only Upgrade, Downgrade and Warning get an icon; any other tone shows the
            // description alone.
            when (tone) {
                RatingTone.Upgrade, RatingTone.Downgrade -> {
                    // The arrow drawable is chosen from the description text, while the tint comes
                    // from the tone. If no arrow matches, the icon is null and only the text is
                    // shown.
                    val icon = TrendTextColorManager.getRiseFallArrowIcon(dto.desc)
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

                // A warning always shows the triangle, with 4dp of end padding between it and the
                // text; the trend arrows have no such padding.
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

/**
 * Draws the top-coins card and the risk card, each only when its list has at least one coin. The
 * first coin becomes the hero and the remaining coins become the numbered rows, so a one-coin list
 * shows only the hero.
 */
@Composable
private fun RatingSpotlightSection(
    avgScore: String?,
    topCoins: List<ProjectRatingOverviewCoinDto>,
    riskCoins: List<ProjectRatingOverviewCoinDto>,
    onRatingClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        topCoins.firstOrNull()?.let { first ->
            RatingFeatureCard(
                title = stringResource(R.string.market_rating_top_coins),
                subtitle = avgScore.orEmpty(),
                icon = R.drawable.ic_optional_top,
                color = DalvovexColor.colors.warn,
                background = brand500(),
                hero = first,
                rows = topCoins.drop(1),
                onRatingClick = onRatingClick,
                isTop = true,
            )
        }
        // The risk card uses the theme's down colour as its tint, while the top card uses
        // brand500.
        riskCoins.firstOrNull()?.let { first ->
            RatingFeatureCard(
                title = stringResource(R.string.market_rating_risk_warning),
                subtitle = stringResource(R.string.market_rating_risk_warning_subtitle),
                icon = R.drawable.ic_warning_triangle,
                color = DalvovexColor.colors.warn,
                background = DalvovexColor.colors.down,
                hero = first,
                rows = riskCoins.drop(1),
                onRatingClick = onRatingClick,
                isTop = false,
            )
        }
    }
}

/**
 * A spotlight card: a section title, the hero coin tinted with `background`, and the remaining
 * coins as rows. Each coin is clickable only when ratingClickAction returns a handler for its
 * detailCoinId.
 */
@Composable
private fun RatingFeatureCard(
    title: String,
    subtitle: String,
    icon: Int,
    color: Color,
    background: Color,
    hero: ProjectRatingOverviewCoinDto,
    rows: List<ProjectRatingOverviewCoinDto>,
    onRatingClick: (String) -> Unit,
    isTop: Boolean,
) {
    val shape = RoundedCornerShape(14.dp)
    // The surface colour is read here because the drawBehind lambda is not composable and cannot
    // call surface1Color() itself.
    val bg1 = surface1Color()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .drawBehind {
                // 沿 75 度方向铺开渐变，起止点按卡片在该方向上的投影长度计算。
                val angleRad = Math.toRadians(75.0)
                val width = size.width
                val height = size.height
                val centerX = width / 2f
                val centerY = height / 2f
                // r is the length of the card's projection onto the 75° direction. For a 300×200
                // card: 300·cos75 ≈ 77.6 and 200·sin75 ≈ 193.2, so r ≈ 270.8. The start is then
                // the centre minus 135.4·(0.259, 0.966), about (115.0, −30.8), and the end is
                // about (185.0, 230.8), so the gradient reaches the far corners along that axis.
                val r = kotlin.math.abs(width * cos(angleRad)) + kotlin.math.abs(height * sin(angleRad))
                val startX = centerX - (r / 2.0 * cos(angleRad)).toFloat()
                val startY = centerY - (r / 2.0 * sin(angleRad)).toFloat()
                val endX = centerX + (r / 2.0 * cos(angleRad)).toFloat()
                val endY = centerY + (r / 2.0 * sin(angleRad)).toFloat()
                // The first stop is a 6% tint of `background`, which blends into 60% surface by
                // 0.6 of the way; from there to the end the colour stays flat.
                drawRect(
                    brush = Brush.linearGradient(
                        0.0f  to background.copy(alpha = 0.06f),
                        0.6f to bg1.copy(alpha = 0.6f),
                        1.0f to bg1.copy(alpha = 0.6f),
                        start = Offset(x = startX, y = startY),
                        end = Offset(x = endX, y = endY),
                    ),
                )
            }
            .padding(12.dp),
    ) {
        RatingSectionTitle(
            title = title,
            trailing = subtitle,
            icon = icon,
            color = color,
            isTop = isTop,
        )
        // When the hero's detailCoinId is blank, onClick is null and the hero card is not
        // clickable.
        RatingHeroCoin(
            dto = hero,
            color = background,
            modifier = Modifier.padding(top = 10.dp),
            onClick = ratingClickAction(hero.detailCoinId, onRatingClick),
        )
        Column(
            modifier = Modifier.padding(top = 6.dp),
        ) {
            rows.forEachIndexed { index, coin ->
                // 首位由 hero 展示，列表从第 2 名开始编号
                RatingMiniCoinRow(
                    rank = index + 2,
                    dto = coin,
                    onClick = ratingClickAction(coin.detailCoinId, onRatingClick),
                )
            }
        }
    }
}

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
    // The modifier order matters: clip comes before clickable so the ripple stays within the
    // rounded shape, and padding comes last so the touch area also covers the 10dp inset.
    val shape = RoundedCornerShape(10.dp)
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
            // The hero logo always uses legend colour 0, while the mini rows pass their rank,
            // which starts at 2.
            DalvovexLogo(
                Modifier
                    .padding(start = 7.dp)
                    .size(34.dp),
                logoText,
                dto.logo,
                getLegendColor(0),
                DalvovexTypography.en12S,
            )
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
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The three metrics share the row in equal thirds through weight(1f). Every metric
            // cell uses the card tint for its background and border, and only the value colour
            // differs between them.
            val scoreTitle = androidx.compose.ui.res.stringResource(R.string.hardcoded_cn_3293)
            val scoreLabel = dto.scoreLabel
            RatingHeroMetric(
                scoreTitle, 
                scoreLabel, 
                text1Color(), 
                color, 
                Modifier.weight(1f),
            )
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

// A small card that displays a label above a coloured value on a gradient background.
@Composable
private fun RatingHeroMetric(
    label: String,
    value: String,
    color: Color,
    background: Color,
    modifier: Modifier = Modifier
) {
    // The background fades from an 8% tint of `background` at the top to a 1% onDanger colour at
    // the bottom, inside a border of the same tint at 18%.
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = modifier
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    listOf(
                        background.copy(alpha = 0.08f),
                        DalvovexColor.colors.onDanger.copy(alpha = 0.01f)
                    )
                )
            )
            .border(1.dp, background.copy(alpha = 0.18f), shape)
            .padding(horizontal = 8.dp, vertical = 7.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            color = text3Color(),
            maxLines = 1,
            style = DalvovexTypography.mix11R
        )
        Text(
            text = value,
            modifier = Modifier.padding(top = 3.dp),
            color = color,
            style = DalvovexTypography.number14,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

// One coin row: rank, logo, symbol and score, rating badge, price and 24h change.
// The row is only clickable when an onClick handler is given.
@Composable
private fun RatingMiniCoinRow(
    rank: Int,
    dto: ProjectRatingOverviewCoinDto,
    onClick: (() -> Unit)? = null,
) {
    // The click modifier sits after heightIn and before the vertical padding, so the whole row,
    // padding included, responds to taps.
    val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 50.dp).then(clickModifier).padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The rank column has a fixed width of 22dp and centred text, which keeps the logos
            // aligned across rows whatever the number of digits.
            Text(
                text = rank.toString(),
                modifier = Modifier.width(22.dp),
                color = SecondaryTextColor(),
                style = DalvovexTypography.number10,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
            // The legend colour is picked by rank, so each position in the list gets its own
            // fallback colour.
            DalvovexLogo(
                text = dto.logoText,
                logo = dto.logo,
                color = getLegendColor(rank),
                modifier = Modifier.padding(start = 7.dp).size(28.dp),
                style = DalvovexTypography.en12S,
            )
            Column(modifier = Modifier.padding(start = 9.dp).weight(1f)) {
                Text(
                    text = dto.displaySymbol,
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.en13S,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The second line is a formatted resource that takes the display name and the
                // score label.
                Text(
                    text = stringResource(R.string.market_rating_coin_score, dto.displayName, dto.scoreLabel),
                    color = text3Color(),
                    style = DalvovexTypography.mix11R,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Row(modifier = Modifier.padding(start = 8.dp), verticalAlignment = Alignment.Top) {
                RatingBadge(rating = dto.ratingLabel)
                Column(modifier = Modifier.padding(start = 8.dp), horizontalAlignment = Alignment.End) {
                    Text(
                        text = dto.priceLabel,
                        color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.number12,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The change colour comes from toTone() applied to the same label text that is
                    // shown.
                    SignedText(
                        text = dto.change24hLabel,
                        color = dto.change24hLabel.toTone().color(),
                        style = DalvovexTypography.number10,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

// Rating list sub-page: shows the list or radar layout chosen by the rating type,
// with its loading, empty and error texts.
@Composable
internal fun RatingListSubPage(
    category: String,
    selectedRating: String,
    ratingListState: DalvoVexPagingListState<ProjectRatingListItemDto>,
    type: RatingViewType,
    parentScrollState: CollapsibleHeaderState,
    listState: LazyListState,
    onRefreshStateChange: (String, Boolean) -> Unit,
    onRatingClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Links this list's scrolling to the collapsible header, so scroll deltas pass between the
    // child list and the parent header state.
    val scrollConnection = rememberVerticalScrollLinkConnection(
        childState = listState,
        parentState = parentScrollState,
    )
    when (type) {
        RatingViewType.List -> {
            // The list view uses the design-system paging column. The refresh callback is
            // remembered per category and tags each refreshing change with the category. Keys
            // carry the category prefix, so switching category never reuses keys, and a null
            // (placeholder) item gets its own placeholder key by index. itemContent adds 1 to the
            // index so the ranks shown start at 1.
            DalvoVexPagingLazyColumn(
                state = ratingListState,
                modifier = modifier
                    .fillMaxSize()
                    .background(color = DalvovexColor.colors.bg)
                    .nestedScroll(connection = scrollConnection),
                emptyText = stringResource(id = R.string.no_data),
                errorText = stringResource(id = R.string.load_failed),
                loadingText = stringResource(id = R.string.loading),
                onRefreshStateChange = remember(onRefreshStateChange, category) {
                    { refreshing -> onRefreshStateChange(category, refreshing) }
                },
                listState = listState,
                key = remember(category) {
                    { index, dto -> dto?.ratingListItemKey(category, index) ?: "$category-rating-placeholder-$index" }
                },
                headerContent = {
                    item {
                        // The header row shows the selected rating text above the list.
                        BasicText(
                            text = selectedRating,
                            modifier = Modifier.padding(vertical = 15.dp),
                        )
                    }
                },
                itemContent = { index, dto, _ ->
                    CryptoRatingListCard(
                        index = index + 1,
                        item = dto,
                        onClick = { onRatingClick(dto.detailCoinId) },
                    )
                }
            )
        }

        // The radar view has one lazy row per pair of items: count = (itemCount + 1) / 2, so 5
        // items give 3 rows, and the last row has only index 4. Row keys join the stableListKeys
        // of the peeked items after "$category-radar-$rowIndex-", which gives
        // "$category-radar-2-<key of item 4>" for that last row.
        RatingViewType.Radar -> DalvoVexPagingLazyColumn(
            state = ratingListState,
            modifier = modifier
                .fillMaxSize()
                .background(color = DalvovexColor.colors.bg)
                .nestedScroll(connection = scrollConnection),
            listState = listState,
            emptyMessage = stringResource(id = R.string.no_data),
            errorMessage = stringResource(id = R.string.load_failed),
            loadingMessage = stringResource(id = R.string.loading),
            onRefreshStateChange = remember(category, onRefreshStateChange) {
                { refreshing -> onRefreshStateChange(category, refreshing) }
            },
            separatorContent = {
                BasicText(
                    text = selectedRating,
                    modifier = Modifier.padding(vertical = 15.dp),
                )
            },
            content = remember(category, onRatingClick) {
                { pagingItems ->
                    // Radar cards are laid out two per row.
                    items(
                        count = (pagingItems.itemCount + 1) / 2,
                        key = { rowIndex ->
                            val leftIndex = rowIndex * 2
                            listOfNotNull(
                                pagingItems.peekOrNull(leftIndex),
                                pagingItems.peekOrNull(leftIndex + 1),
                            ).joinToString(prefix = "$category-radar-$rowIndex-", separator = "-") { it.stableListKey }
                        },
                    ) { rowIndex ->
                        val leftIndex = rowIndex * 2
                        // Keys use peekOrNull, but content uses getOrNull, which calls get; that
                        // access lets paging load more pages as rows near the end are composed.
                        val leftItem = pagingItems.getOrNull(leftIndex)
                        val rightItem = pagingItems.getOrNull(leftIndex + 1)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = ScreenHorizontalPadding)
                                .padding(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // A missing left item (out of range or not yet loaded) becomes a
                            // spacer of equal weight, so the right card still takes half the
                            // width.
                            if (leftItem == null) {
                                Spacer(modifier = Modifier.weight(weight = 1f))
                            } else {
                                // Ranks are 1-based from the flat index, so the cards in row 0 are
                                // ranked 1 and 2.
                                CryptoRatingRadarCard(
                                    rank = leftIndex + 1,
                                    item = leftItem,
                                    modifier = Modifier.weight(weight = 1f),
                                    onClick = { onRatingClick(leftItem.detailCoinId) },
                                )
                            }
                            // With an odd item count, the last row's right slot is empty, and the
                            // spacer keeps the left card at half width instead of stretching it.
                            if (rightItem == null) {
                                Spacer(modifier = Modifier.weight(weight = 1f))
                            } else {
                                CryptoRatingRadarCard(
                                    rank = leftIndex + 2,
                                    item = rightItem,
                                    modifier = Modifier.weight(weight = 1f),
                                    onClick = { onRatingClick(rightItem.detailCoinId) },
                                )
                            }
                        }
                    }
                }
            },
        )
    }
}

internal data class OfficialCoinEntryState(
    val title: String,
    val listType: String,
)

/**
 * A variant that takes already-collected paging items. Each key is built from the peeked item
 * through ratingListItemKey, or is the bare index when no item is present, and the empty slot
 * shows RatingEmptyState.
 */
@Composable
private fun RatingListSubPage(
    listType: String,
    pagedRatings: LazyPagingItems<ProjectRatingListItemDto>,
    selectedRating: String,
    onRatingClick: (String) -> Unit,
    listState: LazyListState,
) {
    DalvoVexPagingLazyColumn(
        items = pagedRatings,
        listState = listState,
        key = { index, _ -> pagedRatings.peekOrNull(index)?.let { it.ratingListItemKey(listType, index) } ?: index.toString() },
        emptyContent = { RatingEmptyState(selectedRating) },
    ) { index, item, itemCount ->
        // Every row except the last one draws a divider below it.
        val isNotLast = index < itemCount - 1
        // The click lambda is remembered per handler and item, so a row does not get a new lambda
        // on every recomposition unless one of them changes.
        CryptoRatingRow(
            item = item,
            showDivider = isNotLast,
            onClick = remember(onRatingClick, item) {
                {
                    onRatingClick(item.detailCoinId)
                }
            },
        )
    }
}

/**
 * A 120dp-tall box with the shared no-data text centred in it; the text shown is always that
 * string resource.
 */
@Composable
private fun RatingEmptyState(
    selectedRating: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.no_data),
            color = SecondaryTextColor(),
            maxLines = 1,
            style = DalvovexTypography.mix12R,
        )
    }
}

/**
 * The bounds check returns null instead of calling peek with an out-of-range index; peek reads the
 * item without telling paging that it was accessed, so building keys triggers no loads.
 */
private fun <T : Any> LazyPagingItems<T>.peekOrNull(index: Int): T? {
    return if (index in 0 until itemCount) peek(index) else null
}

/**
 * Same bounds check as peekOrNull, but get also counts as an access, which can start loading the
 * next page.
 */
private fun <T : Any> LazyPagingItems<T>.getOrNull(index: Int): T? {
    return if (index in 0 until itemCount) get(index) else null
}

/**
 * Trims the id and returns no handler when nothing is left, so callers render the coin as not
 * clickable. For example, " btc " calls onRatingClick("btc"), while "   " gives null.
 */
private fun ratingClickAction(coinId: String, onRatingClick: (String) -> Unit): (() -> Unit)? {
    val normalized = coinId.trim().takeIf { it.isNotEmpty() } ?: return null
    return { onRatingClick(normalized) }
}

// Falls back to the list index when the stable key is only the item's hash code.
private fun ProjectRatingListItemDto.ratingListItemKey(listType: String, index: Int): String {
    // For example, an item at index 3 in list type "hot" whose stableListKey equals its own
    // hashCode string gets the key "hot-3"; any other stableListKey gives "hot-<stableListKey>".
    val stableKey = stableListKey
        .takeIf { it != this.hashCode().toString() }
        ?: index.toString()
    return "$listType-$stableKey"
}

/**
 * A title row with an icon, the title, and two fixed rating badges around a separator ("A+" and
 * "A" for the top card, "E" and "D" otherwise), followed by a one-line trailing subtitle.
 */
@Composable
private fun RatingSectionTitle(
    title: String,
    trailing: String,
    icon: Int,
    color: Color,
    isTop: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(painterResource(icon), null, Modifier.size(16.dp), tint = color)
            Text(
                title,
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.mix14S,
                modifier = Modifier.padding(start = 6.dp, end = 4.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            RatingBadge(
                if (isTop) {
                    "A+"
                } else {
                    "E"
                },
            )
            Text(
                stringResource(R.string.market_separator_slash),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.mix14S,
                modifier = Modifier.padding(horizontal = 4.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            RatingBadge(
                if (isTop) {
                    "A"
                } else {
                    "D"
                },
            )
        }
        Text(
            trailing,
            color = text3Color(),
            style = DalvovexTypography.mix11R,
            modifier = Modifier
                .padding(top = 6.dp)
                .fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The card is clipped before the background is filled so the fill gets the rounded corners, and
 * the padding is applied last so the content sits inside the coloured area.
 */
@Composable
private fun RatingCard(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(cardColor())
            .padding(contentPadding),
        content = content,
    )
}

// Paged list whose rows the caller lays out from the collected items (the radar grid): the
// separator first, then the rows, or the loading, error (tap to retry) or empty text while no
// item is loaded.
@Composable
private fun <T : Any> DalvoVexPagingLazyColumn(
    state: DalvoVexPagingListState<T>,
    modifier: Modifier,
    listState: LazyListState,
    emptyMessage: String,
    errorMessage: String,
    loadingMessage: String,
    onRefreshStateChange: (Boolean) -> Unit,
    separatorContent: @Composable () -> Unit,
    content: LazyListScope.(LazyPagingItems<T>) -> Unit,
) {
    // Collects the paging flow from the list state. Callers use the items it returns both for this
    // column's status text and, through `content`, for the rows.
    val pagingItems = state.pagingData.collectAsLazyPagingItems()
    val refresh = pagingItems.loadState.refresh
    // Only the refresh load counts as refreshing; append and prepend loads do not change this
    // flag.
    val isRefreshing = refresh is LoadState.Loading
    // Keyed on the flag, so the callback runs once on first composition and again each time
    // refreshing starts or stops.
    LaunchedEffect(isRefreshing) { onRefreshStateChange(isRefreshing) }
    LazyColumn(modifier = modifier, state = listState) {
        item { separatorContent() }
        // The status text is shown only while there are no items. Once items exist, a later
        // refresh error shows no text here, and the rows stay on screen.
        if (pagingItems.itemCount == 0) {
            item {
                Text(
                    text = when (refresh) {
                        is LoadState.Loading -> loadingMessage
                        is LoadState.Error -> errorMessage
                        else -> emptyMessage
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(if (refresh is LoadState.Error) Modifier.clickable { pagingItems.retry() } else Modifier)
                        .padding(vertical = 40.dp),
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.mix14R,
                    textAlign = TextAlign.Center,
                )
            }
        } else {
            // Rows are added after the separator item, so the separator always stays first in the
            // list.
            content(pagingItems)
        }
    }
}
