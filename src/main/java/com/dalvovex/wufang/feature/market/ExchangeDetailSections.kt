/*
 * Renders the exchange detail sections from their response objects, each inside
 * MarketDetailSection under a server title that falls back to a string resource when blank. Blank
 * labels fall back to keys, names or addresses, and blank parts are filtered out before joining,
 * so rows never show stray separators. Opening a link, picking a platform-coin cycle and the
 * compliance "more" are all handed back to the caller through callbacks; the sections only draw
 * what they are given. The platform coin and net inflow sections share ExchangeChart, which draws
 * nothing for an empty series.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.chart.ChartPoint
import com.dalvovex.wufang.core.designsystem.chart.DalvoVexLineChart
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ExchangeInfoLinksDto
import com.dalvovex.wufang.data.remote.dto.ExchangeLaunchPoolDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNetInflowDto
import com.dalvovex.wufang.data.remote.dto.ExchangePlatformCoinDto
import com.dalvovex.wufang.data.remote.dto.ExchangePorAssetDto
import com.dalvovex.wufang.data.remote.dto.ExchangePorDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRegulatoryComplianceDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRegulatoryRegionDto
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

/** The exchange's links by name; each opens its address. */
@Composable
internal fun ExchangeInfoLinksSection(links: List<ExchangeInfoLinksDto>, onOpenUrl: (String) -> Unit) {
    MarketDetailSection(stringResource(R.string.market_detail_links)) {
        // The label falls back to the address when the key is blank, but the click always opens
        // value, never the label.
        links.forEach { link -> MarketDetailLink(link.key.ifBlank { link.value }) { onOpenUrl(link.value) } }
    }
}

/** Proof of reserves: the AI reading, then each asset's balance and share. */
@Composable
internal fun ExchangePorSection(por: ExchangePorDto, assets: List<ExchangePorAssetDto>) {
    MarketDetailSection(stringResource(R.string.market_detail_por)) {
        // The AI reading is skipped when blank; the asset rows are drawn either way.
        if (por.aiRead.isNotBlank()) Text(por.aiRead, color = text3Color(), style = DalvovexTypography.mix12R)
        // Each row joins the balance text (or the raw balance when blank) and the percent with two
        // spaces after dropping blanks, so a blank percent leaves only the balance, e.g. "1,200"
        // alone.
        assets.forEach { asset ->
            MarketDetailRow(asset.symbol.ifBlank { asset.assetsName }, listOf(asset.balanceText.ifBlank { asset.balance }, asset.percent).filter(String::isNotBlank).joinToString("  "))
        }
    }
}

/** The platform coin over the chosen cycle: price and change, supply figures, metrics and its chart. */
@Composable
internal fun ExchangePlatformCoinSection(platformCoin: ExchangePlatformCoinDto, selectedCycle: String, onCycle: (String) -> Unit) {
    // list is nullable; the title falls back to the resource and the cycle tabs still render
    // without it, so a cycle can be chosen even when no coin data came back.
    val coin = platformCoin.list
    MarketDetailSection(coin?.title?.takeIf { it.isNotBlank() } ?: stringResource(R.string.market_detail_platform_coin)) {
        if (platformCoin.tab.isNotEmpty()) {
            // An unknown selectedCycle gives indexOfFirst = -1, which is clamped to 0 so the first
            // tab shows as selected; a click reports that tab's key, not its label.
            CountTabs(
                tabs = platformCoin.tab.map { it.value },
                counts = emptyList(),
                selectedIndex = platformCoin.tab.indexOfFirst { it.key == selectedCycle }.coerceAtLeast(0),
                onTabClick = { index: Int -> onCycle(platformCoin.tab[index].key) },
            )
        }
        // With no coin the section ends here, after the title and tabs.
        coin ?: return@MarketDetailSection
        // Symbol and name are joined by " · " after dropping blanks, e.g. "BNB" and "" give just
        // "BNB".
        MarketDetailRow(listOf(coin.symbol, coin.name).filter(String::isNotBlank).joinToString(" · "), coin.priceText)
        if (coin.changePercent24hText.isNotBlank()) TrendText(text = coin.changePercent24hText, style = DalvovexTypography.mix12R)
        MarketDetailRows(
            R.string.market_detail_rank to coin.rankText,
            R.string.market_detail_market_cap to coin.marketCapText,
            R.string.market_detail_circulating_supply to coin.circulatingSupplyText,
            R.string.market_detail_total_supply to coin.totalSupplyText,
        )
        // Each metric's text and subText are joined with two spaces, blanks dropped.
        coin.metrics.forEach { MarketDetailRow(it.label, listOf(it.text, it.subText).filter(String::isNotBlank).joinToString("  ")) }
        ExchangeChart(coin.chart)
    }
}

/** Regulatory compliance: the summary figures and the map link; "more" opens every region in a sheet. */
@Composable
internal fun ExchangeComplianceSection(compliance: ExchangeRegulatoryComplianceDto, onOpenUrl: (String) -> Unit, onMoreClick: () -> Unit) {
    // The more action is passed only when there are regions; otherwise null.
    MarketDetailSection(stringResource(R.string.market_detail_compliance), onMoreClick = onMoreClick.takeIf { compliance.regions.isNotEmpty() }) {
        compliance.summary.forEach { MarketDetailRow(it.label.ifBlank { it.key }, it.value) }
        // The map link is shown only when its url is non-blank; a blank label falls back to the
        // url.
        compliance.mapLink?.takeIf { it.url.isNotBlank() }?.let { link -> MarketDetailLink(link.label.ifBlank { link.url }) { onOpenUrl(link.url) } }
    }
}

/** Every compliance region in a sheet, one row each through the first commit's sheet item. */
@Composable
internal fun ExchangeComplianceSheet(regions: List<ExchangeRegulatoryRegionDto>, onDismiss: () -> Unit) {
    // Keyed on regions, so the item lambda is rebuilt only when the list itself changes, not on
    // every recomposition.
    val itemContent = remember(regions) { ExchangeComplianceSheetItemLambda(regions) }
    // The whole list is already in hand, so the popup is told it is not loading, has not failed
    // and has reached its end, and its load-more does nothing.
    MarketPagedPopup(
        title = stringResource(R.string.market_detail_compliance),
        itemCount = regions.size,
        isLoading = false,
        failed = false,
        endReached = true,
        onLoadMore = {},
        onDismiss = onDismiss,
        itemContent = { index -> itemContent(this, index) },
    )
}

/** Net inflow over its cycle: the total, each part, the summary and its chart. */
@Composable
internal fun ExchangeNetInflowSection(inflow: ExchangeNetInflowDto) {
    MarketDetailSection(inflow.title.ifBlank { stringResource(R.string.market_detail_net_inflow) }) {
        // The cycle text serves as the label for the total.
        MarketDetailRow(inflow.cycleText, inflow.totalText)
        // A part with a blank label is shown under its key.
        inflow.list.forEach { MarketDetailRow(it.label.ifBlank { it.key }, it.text) }
        if (inflow.summaryText.isNotBlank()) Text(inflow.summaryText, color = text3Color(), style = DalvovexTypography.mix12R)
        ExchangeChart(inflow.chart)
    }
}

/** Launch pool projects: name and type, days, and the description. */
@Composable
internal fun ExchangeLaunchPoolSection(pool: ExchangeLaunchPoolDto) {
    MarketDetailSection(pool.title.ifBlank { stringResource(R.string.market_detail_launch_pool) }) {
        pool.list.forEach { item ->
            MarketDetailRow(item.titleText.ifBlank { listOf(item.symbol, item.name).filter(String::isNotBlank).joinToString(" · ") }, item.daysText.ifBlank { item.typeText })
            // desc is preferred, then subtitle; the line is left out when both are blank.
            item.desc.ifBlank { item.subtitle }.takeIf { it.isNotBlank() }?.let { Text(it, color = text3Color(), style = DalvovexTypography.mix11R) }
        }
    }
}

/** A [timestamp ms, value] series as a line chart; nothing when empty. */
@Composable
private fun ExchangeChart(chart: List<List<Double>>) {
    // Skips the chart entirely, rather than drawing an empty one, when the series has no points.
    if (chart.isEmpty()) return
    // The raw series is first mapped by asChartPoints and then copied into ChartPoint by label and
    // value; the chart spans the full width at a fixed 180dp height.
    DalvoVexLineChart(points = chart.asChartPoints().map { ChartPoint(it.label, it.value) }, modifier = Modifier.fillMaxWidth().height(180.dp))
}
