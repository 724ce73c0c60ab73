/*
 * Renders the whale detail's profile sections from WhaleDetailUiState. It only reads state and has
 * no callbacks. Each section is drawn when its part of the state is non-null; classic cases also
 * need a non-empty list. Inside a section, blank texts are skipped rather than drawn as empty
 * lines, while missing row values become empty strings.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

/**
 * The whale page's profile sections, each drawn once its request answered: the identity (type,
 * cards and AI summary), the portfolio's top holdings, the behaviour patterns (protocols, chains and
 * the activity reading) and the classic position cases (the first commit's case cards).
 */
@Composable
internal fun WhaleDetailSections(state: WhaleDetailUiState) {
    // The identity section shows its header even when the inner identity, cards and AI summary are
    // all absent.
    state.identity?.let { identity ->
        MarketDetailSection(stringResource(R.string.market_whale_identity)) {
            // The row label is the identity type, and its value is the sub-labels joined with " ·
            // ".
            identity.identity?.let { MarketDetailRow(it.type.orEmpty(), it.subLabels.joinToString(" · ")) }
            identity.identity?.narrative?.takeIf { it.isNotBlank() }?.let { Text(it, color = text3Color(), style = DalvovexTypography.mix12R) }
            // Each card prefers its summary over its description. A non-null but blank summary is
            // not replaced by the description; the text is simply dropped.
            identity.cards.forEach { card ->
                MarketDetailRow(card.title.orEmpty(), card.value.orEmpty())
                (card.summary ?: card.description)?.takeIf { it.isNotBlank() }?.let { Text(it, color = text3Color(), style = DalvovexTypography.mix11R) }
            }
            identity.aiSummary?.takeIf { it.isNotBlank() }?.let { Text(it, color = text1Color(), style = DalvovexTypography.mix12R) }
        }
    }
    // The portfolio section appears whenever portfolio is non-null, even with no summary and no
    // holdings.
    state.portfolio?.let { portfolio ->
        MarketDetailSection(stringResource(R.string.market_whale_portfolio)) {
            portfolio.summary?.let { summary ->
                MarketDetailRow(stringResource(R.string.market_whale_kpi_wallet_value), summary.totalValueDisplay.orEmpty())
                MarketDetailRow(stringResource(R.string.market_whale_kpi_positions), summary.positionCount?.toString().orEmpty())
            }
            // Each holding is labelled by symbol, falling back to name. Its value joins whichever
            // of current value and allocation exist, separated by two spaces, and is empty when
            // neither does.
            portfolio.topHoldings.forEach { holding ->
                MarketDetailRow(
                    holding.assetSymbol ?: holding.assetName.orEmpty(),
                    listOfNotNull(holding.currentValueDisplay, holding.allocationPctDisplay).joinToString("  "),
                )
            }
        }
    }
    // Inside this section the activity reading comes first, then one row per protocol preference,
    // the protocol analysis, and last the chain distribution.
    state.behaviorPatterns?.let { patterns ->
        MarketDetailSection(stringResource(R.string.market_whale_behavior)) {
            patterns.activityHeatmap?.aiAnalysis?.content?.takeIf { it.isNotBlank() }?.let { Text(it, color = text3Color(), style = DalvovexTypography.mix12R) }
            // Each row shows the dominant value, then the names of the protocols used; usages
            // without a name are left out.
            patterns.protocolPreferences?.list?.forEach { preference ->
                MarketDetailRow(preference.dominant.orEmpty(), preference.usages.mapNotNull { it.protocolName }.joinToString(" · "))
            }
            patterns.protocolPreferences?.aiAnalysis?.content?.takeIf { it.isNotBlank() }?.let { Text(it, color = text3Color(), style = DalvovexTypography.mix12R) }
            // Each chain shows its allocation, falling back to its asset value when the allocation
            // is missing.
            patterns.chainDistribution?.list?.forEach { MarketDetailRow(it.blockchain.orEmpty(), it.allocationDisplay ?: it.assetValueDisplay.orEmpty()) }
        }
    }
    state.classicCases?.list?.takeIf { it.isNotEmpty() }?.let { cases ->
        MarketDetailSection(stringResource(R.string.market_whale_classic_cases)) {
            // Every case card receives its index and the same shared AI review text, which is
            // empty when there is none.
            cases.forEachIndexed { index, case -> WhaleCaseCard(case, index, state.classicCases.aiReview?.content.orEmpty()) }
        }
    }
}
