/*
 * Shows the eco-chain market page once the view model reports success. KPI tiles sit above a tab
 * strip, and each tab has its own paging list of chain cards. The three tabs ("all", "L1", "L2")
 * are built locally, and each tab looks up its list state in the page's `rankLists` by the tab's
 * `value`. The lower half of the file turns DTO strings and doubles into compact, signed or
 * rounded text, printing "--" when input is missing or can't be parsed. Logo and tag colors come
 * from the legend palette, chosen by hash or by position.
 */
package com.dalvovex.wufang.feature.market.ecochain

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.component.rememberVerticalScrollLinkConnection
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.ChainInfoTagDto
import com.dalvovex.wufang.data.remote.dto.ChainOverviewCardDto
import com.dalvovex.wufang.data.remote.dto.ChainRankItemDto
import com.dalvovex.wufang.feature.home.SubPage
import com.dalvovex.wufang.feature.home.information.MarketCategoryTabs
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.home.information.getLegendColors
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.sector.MarketLiveItem
import java.math.BigDecimal
import java.math.RoundingMode
import com.dalvovex.wufang.R

/**
 * Serves as key, value and id of the "all" tab. The refresh callback compares against it to decide
 * whether a per-category refresh is needed.
 */
private const val EcoChainAllKey = "all"
private const val EcoChainFirstPage = 1
private const val EcoChainPageSize = 20
private const val EcoChainPrefetchDistance = 4
private const val EcoChainSuccessStatusCode = 200

private val sampleLiveItems =
    listOf(
        MarketLiveItem("BTC", "$98,420", "+1.84%", true),
        MarketLiveItem("ETH", "$3,612", "+2.71%", true),
        MarketLiveItem("SOL", "$214.6", "+5.32%", true),
        MarketLiveItem("BNB", "$687.2", "-0.42%", false),
        MarketLiveItem("XRP", "$2.41", "+3.18%", true),
    )

/**
 * Builds the tab filters in display order, with only the first one selected. Each `value` is the
 * lookup key into `rankLists`, so "all", "L1" and "L2" must match the keys the view model stores.
 * The label of the first tab comes from a string resource, so it is passed in rather than
 * hard-coded.
 */
private fun eooChainCategories(allCategoryName: String) = listOf(
    InfCategoryFilter(
        key = EcoChainAllKey,
        value = EcoChainAllKey,
        id = EcoChainAllKey,
        name = allCategoryName,
        selected = true,
    ),
    InfCategoryFilter(
        key = "L1",
        value = "L1",
        id = "L1",
        name = "L1",
        selected = false,
    ),
    InfCategoryFilter(
        key = "L2",
        value = "L2",
        id = "L2",
        name = "L2",
        selected = false,
    ),
)

/**
 * Renders nothing until the state is a success. After that it wires the view model into `SubPage`:
 * a retry reloads the whole page, a tab becoming visible calls `ensureCategoryList`, and each
 * tab's content is an `EcoChainSubPage` fed from `rankLists`.
 */
@Composable
fun EcoChainPage(
    isPageActive: Boolean,
    onChainClick: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    viewModel: EcoChainViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Loading and error states fail this cast, which leaves `page` null, so the early return below
    // skips composing anything for them.
    val successState = state as? UiState.Success<EcoChainPageUiState>
    val page = successState?.data ?: return
    val allCategoryName = stringResource(R.string.common_all)
    // Keyed on the localized label, so the filter list is rebuilt only when that text changes, not
    // on every recomposition.
    val categories = remember(allCategoryName) { eooChainCategories(allCategoryName) }
    // Refreshing a tab always reloads the page data, which includes the KPIs. Only non-"all" tabs
    // also refresh their own list. For example, refreshing "L2" calls `loadEcoChainPage()` and
    // then `refreshCategoryList("L2")`, while refreshing "all" makes just the first call. The tab
    // index handed to `StickyHeader` indexes the same `categories` list, so the tab order and the
    // filter order stay aligned.
    SubPage(
        uiState = page,
        categories = categories,
        onRetryClick = {
            viewModel.loadEcoChainPage()
        },
        onCategoryVisible = viewModel::ensureCategoryList,
        onRefreshCategory = {category ->
            viewModel.loadEcoChainPage()

            if (category != EcoChainAllKey)
            viewModel.refreshCategoryList(category)
        },
        categoryTabs = { _, selectedIndex, onSelectedIndexChange, headerModifier ->
            StickyHeader(
                tabs = categories,
                selectedIndex = selectedIndex,
                onTabsClick = onSelectedIndexChange,
                modifier = headerModifier
                    .fillMaxWidth()
                    .background(DalvovexColor.colors.bg1)
                    .padding(horizontal = ScreenHorizontalPadding)
                    .padding(top = 10.dp, bottom = 4.dp),
            )
        },
        contentBeforeTabs = { EcoChainTopContent(page.kpis) },
        categoryContent = {
            category,
            _,
                parentScrollState,
            listState,
            onRefreshStateChange, modifier
            ->
            EcoChainSubPage(
                category = category.value,
                state = page.rankLists.get(category.value),
                parentScrollState = parentScrollState,
                listState = listState,
                onRefreshStateChange = onRefreshStateChange,
                onChainClick = onChainClick,
                modifier = modifier,
            )
        },
        modifier = modifier,
        isPageActive = isPageActive,
        loadingMessage = stringResource(R.string.loading),
        tabsTopSpacing = 14.dp,
    )
}

/**
 * Puts the KPI grid under a 14dp top gap. When `kpis` is empty the column stays but holds no grid.
 */
@Composable
private fun EcoChainTopContent(
    kpis: List<ChainOverviewCardDto>
) {
    Column(
        modifier = Modifier
            .padding(top = 14.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (kpis.isNotEmpty()) {
            EcoChainKpiGrid(
                items = kpis,
                modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
            )
        }
    }
}

/**
 * Lays the tiles out two per row. Five tiles, for example, chunk into rows of 2, 2 and 1.
 */
@Composable
private fun EcoChainKpiGrid(
    items: List<ChainOverviewCardDto>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items.chunked(2).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                row.forEach { item ->
                    HeatTile(
                        item = item,
                        modifier = Modifier.weight(1f),
                    )
                }
                // A lone tile in the last row is paired with a weighted spacer, so it keeps half
                // the width instead of stretching across the row.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Stacks three lines: the title, then the value with an optional unit, then the subtitle. A null
 * `change` becomes 0.0, so the trend text below always has a number to show.
 */
@Composable
private fun HeatTile(
    item: ChainOverviewCardDto,
    modifier: Modifier = Modifier,
) {
    val change = item.change ?: 0.0

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(surface1Color())
            .padding(12.dp),
    ) {
        Text(
            text = item.getDisplayTitle(),
            color = text3Color(),
            fontSize = 11.sp,
        )
        Row(
            modifier = Modifier.padding(top = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // Only the card keyed "daily_volume" sends its change (for example 0.0 gives "0.0")
            // into `TrendText`. Every other key shows its value as plain bold text.
            if(item.key == "daily_volume") {
                TrendText(item.getDisplayValue(), change.toString(), color = text1Color(),
                    fontSize = 17.sp, fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,)

            } else {
                Text(
                    text = item.getDisplayValue(),
                    color = text1Color(),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,)

            }
            // `getDisplayUnit` already drops a unit that the value text ends with, so this check
            // also hides duplicated suffixes.
            if (item.getDisplayUnit().isNotBlank()) {
                Text(
                    text = item.getDisplayUnit(),
                    modifier = Modifier.padding(start = 2.dp, bottom = 1.dp),
                    color = text3Color(),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
        // The subtitle may carry a "+/-" placeholder, which `getDisplaySubtitle` replaces with the
        // signed change.
        Text(
            text = item.getDisplaySubtitle(),
            modifier = Modifier.padding(top = 4.dp),
            color = text3Color(),
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Maps the filters to their names and forwards index-based clicks. The caller owns the selected
 * index.
 */
@Composable
private fun StickyHeader(
    tabs: List<InfCategoryFilter>,
    selectedIndex: Int,
    onTabsClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        MarketCategoryTabs(
            modifier = Modifier.fillMaxWidth(),
            tabs = tabs.map { it.name },
            selectedIndex = selectedIndex,
            onTabsClick = onTabsClick,
        )
    }
}

/**
 * Hosts one category's paging list. The list's vertical scroll is linked to the parent's
 * collapsible header state, so scrolling the list can drive the header. A null `state` (no entry
 * yet in `rankLists`) is replaced with a default paging state.
 */
@Composable
private fun EcoChainSubPage(
    category: String,
    state: DalvoVexPagingListState<ChainRankItemDto>?,
    parentScrollState: CollapsibleHeaderState,
    listState: LazyListState,
    onRefreshStateChange: (categoryKey: String, isRefreshing: Boolean) -> Unit,
    onChainClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val listModifier =
        modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg1)
            .nestedScroll(rememberVerticalScrollLinkConnection(parentScrollState, listState))
    // Binds this tab's category key into the refresh callback. Remembering it on both inputs keeps
    // the same lambda instance across recompositions until the category or the callback changes.
    val onRefresh: (Boolean) -> Unit = remember(category, onRefreshStateChange) {
        { isRefreshing -> onRefreshStateChange(category, isRefreshing) }
    }

    // In the key lambda, `getStableListKey` builds a key such as "3-ABC-L1". When `item` is null
    // the fallback is positional, for example "eoo-chain-L2-7".
    DalvoVexPagingLazyColumn(
        state = state ?: DalvoVexPagingListState(),
        // Items without a stable key fall back to their position in the category list.
        key = { index, item -> item?.getStableListKey() ?: "eoo-chain-$category-$index" },
        itemContent = { index, item, _ ->
            EcoChainListCard(
                item = item,
                modifier =
                    Modifier
                        .padding(horizontal = ScreenHorizontalPadding)
                        .padding(top = if (index == 0) 8.dp else 12.dp),
                onClick = { onChainClick(item.chainName) },
            )
        },
        modifier = listModifier,
        listState = listState,
        loadingText = stringResource(R.string.loading),
        emptyText = stringResource(R.string.no_data),
        errorText = stringResource(R.string.load_failed),
        onRefreshStateChange = onRefresh,
        emptyContent = { EcoChainEmptyCard() },
    )
}

/**
 * A fixed-height 86dp blank card that the paging list shows as its empty content.
 */
@Composable
internal fun EcoChainEmptyCard(modifier: Modifier = Modifier) {
    EcoChainCard(
        modifier = modifier.height(86.dp),
        contentPadding = PaddingValues(12.dp),
    ) {}
}

/**
 * The shared card shell. `clip` runs before `background` so the fill follows the rounded corners,
 * and padding comes last so it insets only the content.
 */
@Composable
private fun EcoChainCard(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(cardColor())
                .padding(contentPadding),
        content = content,
    )
}

/**
 * Has three parts: a header row (logo, name with layer badge, symbol and TPS, change pill), a
 * metrics row (TVL, dapp count, 24h label), and a divider followed by a horizontal strip of tags.
 * `indication = null` turns off the press effect, and the interaction source is remembered so it
 * survives recomposition.
 */
@Composable
private fun EcoChainListCard(
    item: ChainRankItemDto,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val interactionSource = remember { MutableInteractionSource() }
    EcoChainCard(
        modifier =
            modifier
                .heightIn(min = 150.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                ),
        contentPadding = PaddingValues(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The color is hashed from `chainName`, so a given chain always gets the same palette
            // color. A null logo becomes an empty string.
            DalvovexLogo(
                text = item.getLogoText(),
                logo = item.logo ?: "",
                color = item.getLogoColor(),
                style = DalvovexTypography.en13S,
                modifier = Modifier.size(38.dp),
            )
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(start = 10.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // `weight(1f, fill = false)` lets a long name shrink and ellipsize so it never
                    // pushes the badge out of the row. A short name is not stretched.
                    Text(
                        text = item.getName(),
                        modifier = Modifier.weight(1f, fill = false),
                        color = text1Color(),
                        style = DalvovexTypography.en14S,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    EcoChainLayerBadge(
                        layer = item.getLayer(),
                        modifier = Modifier.padding(start = 6.dp),
                    )
                }
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = item.getSymbol(),
                        color = text3Color(),
                        maxLines = 1,
                        style = DalvovexTypography.en10R,
                    )
                    EcoChainDot(modifier = Modifier.padding(horizontal = 6.dp))
                    // The raw `tpsText` is inserted as-is, or an empty string when it is null.
                    Text(
                        text =
                            stringResource(
                                R.string.market_chain_tps,
                                item.tpsText ?: "",
                            ),
                        color = text3Color(),
                        maxLines = 1,
                        style = DalvovexTypography.mix11R,
                    )
                }
            }
            // Shows `change1d` as a signed percentage, or "--" when it is missing or can't be
            // parsed.
            EcoChainChangePill(
                value = item.getDisplayChange1d(),
                modifier = Modifier.padding(start = 10.dp),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            Row(verticalAlignment = Alignment.Bottom) {
                // The TVL comes straight from `defiTvlText`, an empty string when null, with the
                // localized suffix drawn after it.
                Text(
                    text = item.defiTvlText ?: "",
                    color = text1Color(),
                    maxLines = 1,
                    style = DalvovexTypography.number18,
                )
                Text(
                    text = stringResource(R.string.market_chain_tvl_suffix),
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = text3Color(),
                    maxLines = 1,
                    style = DalvovexTypography.mix11R,
                )
            }
            // Pushes the dapps group against the right edge of the card.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.padding(start = 8.dp, bottom = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The protocol count is compacted, so "1530" shows as "1.53K", and a missing count
                // shows "--".
                Text(
                    text =
                        stringResource(
                            R.string.market_chain_dapps,
                            item.getDisplayDapps(),
                        ),
                    color = text3Color(),
                    maxLines = 1,
                    style = DalvovexTypography.mix11R,
                )
                EcoChainDot(modifier = Modifier.padding(horizontal = 6.dp))
                Text(
                    text = stringResource(R.string.market_chain_24h_change),
                    color = text3Color(),
                    maxLines = 1,
                    style = DalvovexTypography.mix11R,
                )
            }
        }
        HorizontalDivider(
            modifier = Modifier.padding(top = 10.dp),
            thickness = 1.dp,
            color = divider(),
        )
        LazyRow(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tag keys serve as `LazyRow` item keys, so they must be unique within one chain's
            // tags. Each tag's color index is its position from `indexOf`, so the palette cycles
            // through the tags in list order.
            items(
                item.tags,
                key = { tag -> tag.key },
            ) { tag ->
                EcoChainTag(
                    text = tag.key,
                    color = tag.toColor(item.tags.indexOf(tag)),
                )
            }
        }
    }
}

/**
 * "L2" gets purple and every other layer string gets the info color. The background is the same
 * color at 12% alpha.
 */
@Composable
private fun EcoChainLayerBadge(
    layer: String,
    modifier: Modifier = Modifier,
) {
    val color =
        if (layer == "L2") {
            DalvovexColor.colors.purple
        } else {
            DalvovexColor.colors.info
        }
    Text(
        text = layer,
        modifier =
            modifier
                .clip(RoundedCornerShape(5.dp))
                .background(color.copy(alpha = 0.12f))
                .padding(horizontal = 6.dp, vertical = 2.dp),
        color = color,
        maxLines = 1,
        style = DalvovexTypography.en10S,
    )
}

/**
 * The fixed 70dp width keeps the pills aligned from card to card. Its 8dp start padding adds to
 * the 10dp the caller passes.
 */
@Composable
private fun EcoChainChangePill(
    value: String,
    modifier: Modifier = Modifier,
) {
    TrendText(
        value,
        modifier = modifier
            .padding(start = 8.dp).width(70.dp),
        color = text1Color(),
        backgroundAlpha = 0.12f,
        backgroundRound = 6.dp,
        horizontalPadding = 8.dp,
        verticalPadding = 4.dp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = DalvovexTypography.number11)
}

/**
 * A single-line chip whose background is the text color at 10% alpha. The default shape has 4dp
 * rounded corners.
 */
@Composable
fun EcoChainTag(
    text: String,
    color: Color,
    shape:Shape = RoundedCornerShape(4.dp),
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier =
            modifier
                .clip(shape)
                .background(color.copy(alpha = 0.1f))
                .padding(horizontal = 6.dp, vertical = 2.dp),
        color = color,
        style = DalvovexTypography.mix9R,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * A 3dp circle used to separate inline text segments.
 */
@Composable
private fun EcoChainDot(modifier: Modifier = Modifier) {
    Box(
        modifier =
            modifier
                .size(3.dp)
                .clip(CircleShape)
                .background(DalvovexColor.colors.textDisabled),
    )
}

/**
 * Passes only the exact strings "L1" and "L2" through, case-sensitively. Anything else becomes an
 * empty string, so "all" maps to "" and "l2" also maps to "".
 */
fun String.toRemoteChainLayer(): String =
    when (this) {
        "L1" -> "L1"
        "L2" -> "L2"
        else -> ""
    }

/**
 * Formats as currency with a "$" prefix placed after the sign. For example, "-2500000" becomes
 * "-$2.5M", and null, blank or unparsable input becomes "--".
 */
private fun String?.toCompactCurrency(): String =
    this.toBigDecimalOrNull()?.toCompactString("$") ?: "--"

private fun String?.toCompactCount(): String =
    this.toBigDecimalOrNull()?.toCompactString() ?: "--"

/**
 * Rounds half-up to at most `maxScale` decimals and drops trailing zeros. For example, ("12.345",
 * 1) gives "12.3" and ("4.0", 1) gives "4".
 */
private fun String?.toDecimalString(maxScale: Int): String =
    this.toBigDecimalOrNull()?.toPlainString(maxScale) ?: "--"

private fun String?.toSignedPercentString(): String =
    this.toBigDecimalOrNull()?.toSignedPercentString() ?: "--"

private fun Double.toSignedPercentString(): String =
    BigDecimal.valueOf(this).toSignedPercentString()

/**
 * The input is already in percent units. Zero counts as positive and gets "+". Rounding applies to
 * the absolute value, so 12.3456 gives "+12.35%" and -0.005 gives "-0.01%". `toPlainString` keeps
 * the output free of exponent notation, so 100.00 prints as "100" rather than "1E+2".
 */
private fun BigDecimal.toSignedPercentString(): String {
    val absoluteValue = abs().setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    val sign = if (signum() >= 0) "+" else "-"
    return "$sign$absoluteValue%"
}

/**
 * Picks the largest unit the absolute value reaches, checking T, B, M and K in that order, then
 * reattaches the sign before the prefix. For example, 1234567 becomes "1.23M", and values under
 * 1000 keep their own digits, so 12.345 becomes "12.35".
 */
private fun BigDecimal.toCompactString(prefix: String = ""): String {
    val value = abs()
    val (divisor, suffix) =
        when {
            value >= BigDecimal("1000000000000") -> BigDecimal("1000000000000") to "T"
            value >= BigDecimal("1000000000") -> BigDecimal("1000000000") to "B"
            value >= BigDecimal("1000000") -> BigDecimal("1000000") to "M"
            value >= BigDecimal("1000") -> BigDecimal("1000") to "K"
            else -> BigDecimal.ONE to ""
        }
    val number =
        if (divisor == BigDecimal.ONE) {
            value.toPlainString(2)
        } else {
            // Dividing at scale 2 and then stripping zeros gives 1500 → 1.50 → "1.5K".
            value.divide(divisor, 2, RoundingMode.HALF_UP).toPlainString(2)
        }
    val sign = if (signum() < 0) "-" else ""
    return "$sign$prefix$number$suffix"
}

private fun BigDecimal.toPlainString(maxScale: Int): String =
    setScale(maxScale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

/**
 * Null and blank input yield null without parsing. Text that `BigDecimal` rejects, such as
 * "1,234", throws inside `runCatching` and also yields null, which callers turn into "--".
 */
private fun String?.toBigDecimalOrNull(): BigDecimal? =
    if (isNullOrBlank()) {
        null
    } else {
        runCatching { BigDecimal(this) }.getOrNull()
    }

/**
 * `mod` returns a non-negative remainder even for a negative hash code, so the index stays in
 * range. For example, a hash of -7 with 5 colors picks index 3.
 */
@Composable
private fun String.logoColor(): Color {
    val colors = getLegendColors()
    return colors[hashCode().mod(colors.size)]
}

/**
 * Falls back to `key` when `title` is null or blank.
 */
private fun ChainOverviewCardDto.getDisplayTitle(): String = title?.ifBlank { key } ?: key

/**
 * Only a blank `display` falls back to compacting `value`, and that gives "" if `value` is null as
 * well. A null `display` yields "" directly.
 */
private fun ChainOverviewCardDto.getDisplayValue(): String = display?.ifBlank {
    value?.let {
        BigDecimal.valueOf(it).toCompactString()
    } ?: ""
} ?: ""

/**
 * Null and blank units come out empty. A unit is also dropped when the value text already ends
 * with it, ignoring case, so a display of "1.2B" with unit "b" shows no separate unit.
 */
private fun ChainOverviewCardDto.getDisplayUnit(): String =
    unit?.ifBlank { "" }?.takeUnless { unit ->
        getDisplayValue().endsWith(unit, ignoreCase = true)
    }.orEmpty()

/**
 * Checks the cases in order: first replace the placeholder, then use the plain subtitle, then use
 * the change alone. For example, subtitle "24h +/-" with change 3.456 gives "24h +3.46%". The `!!`
 * re-reads `change`, whose non-null check above does not smart-cast.
 */
private fun ChainOverviewCardDto.getDisplaySubtitle(): String = when {
    change != null && subtitle.contains("+/-") -> subtitle.replace("+/-", change!!.toSignedPercentString())
    subtitle.isNotBlank() -> subtitle
    change != null -> change!!.toSignedPercentString()
    else -> ""
}

/**
 * Joins rank, display name and layer. For example, rank 3 with a blank chain name, symbol "ABC"
 * and a null layer gives "3-ABC-L1".
 */
internal fun ChainRankItemDto.getStableListKey(): String =
    "${rank}-${getName()}-${getLayer()}"

/**
 * Uses the token symbol when the chain name is blank, or an empty string when the symbol is also
 * null.
 */
private fun ChainRankItemDto.getName(): String = chainName.ifBlank { tokenSymbol ?: "" }

/**
 * Takes the first letter of the symbol, or of the chain name when the symbol is null or blank, and
 * uppercases it. A null symbol with the name "ember" gives "E", and both empty give "".
 */
private fun ChainRankItemDto.getLogoText(): String =
    (tokenSymbol ?: "").ifBlank { chainName.take(1) }.take(1).uppercase()

@Composable
private fun ChainRankItemDto.getLogoColor(): Color =
    chainName.logoColor()

/**
 * A null or blank layer defaults to "L1", so the badge always has text. Any other string passes
 * through unchanged.
 */
private fun ChainRankItemDto.getLayer(): String = chainLayer?.ifBlank { "L1" } ?: "L1"

private fun ChainRankItemDto.getSymbol(): String = tokenSymbol ?: ""

private fun ChainRankItemDto.getDisplayTps(): String = tps.toDecimalString(1)

private fun ChainRankItemDto.getDisplayTvl(): String = defiTvl.toCompactCurrency()

private fun ChainRankItemDto.getDisplayDapps(): String = protocols.toCompactCount()

private fun ChainRankItemDto.getDisplayChange1d(): String = change1d.toSignedPercentString()

private fun ChainRankItemDto.getPrimaryTag(): String = consensusMechanism?.ifBlank { "--" } ?: "--"

private fun ChainRankItemDto.getNetworkTag(): String =
    if (chainLayer ==
        "L2"
    ) {
        "二层网络"
    } else {
        "主网"
    }

private fun ChainRankItemDto.isUp(): Boolean = getDisplayChange1d().trim().startsWith("+")

/**
 * Ignores the tag itself and picks a palette color by position, wrapping with `%`. For example,
 * index 7 over 5 colors picks index 2.
 */
@Composable
internal fun ChainInfoTagDto.toColor(index: Int): Color {
    val fallbackColor = getLegendColors()
    return fallbackColor[index % fallbackColor.size]
}

private fun Color.prefersDarkText(): Boolean =
    (red * 0.299f + green * 0.587f + blue * 0.114f) > 0.72f
