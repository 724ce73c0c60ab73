package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ExchangeListDto
import com.dalvovex.wufang.data.remote.dto.ExchangeListItemDto

/** One empty group per news source, in tab order. */
val DefaultExchangeNewsGroups: List<ExchangeNewsGroup> = ExchangeNewsTab.entries.map { ExchangeNewsGroup(tab = it) }

/** One rank tab per rank type, counts unknown until the lists report them. */
val DefaultExchangeRankTabs: List<ExchangeRankTab> = ExchangeRankType.entries.map { ExchangeRankTab(type = it) }

/** The selected news group; an out-of-range index falls back to the first source. */
fun ExchangeUiState.getSelectedNewsGroup(): ExchangeNewsGroup =
    newsGroups.getOrNull(selectedNewsTabIndex) ?: newsGroups.firstOrNull() ?: DefaultExchangeNewsGroups.first()

fun ExchangeUiState.newsGroupFor(tab: ExchangeNewsTab): ExchangeNewsGroup? = newsGroups.firstOrNull { it.tab == tab }

/** The selected rank tab; an out-of-range index falls back to the first tab. */
fun ExchangeUiState.getSelectedRankTab(): ExchangeRankTab =
    rankTabs.getOrNull(selectedRankTabIndex) ?: rankTabs.firstOrNull() ?: DefaultExchangeRankTabs.first()

/**
 * The count the server gives for one rank type; when it gives none (0), the list's total count
 * is used if fallbackToTotalCount is set.
 */
fun ExchangeListDto.countFor(type: ExchangeRankType, fallbackToTotalCount: Boolean): Int {
    val typeCount = when (type) {
        ExchangeRankType.Spot -> spot
        ExchangeRankType.DexSpot -> dexSpot
        ExchangeRankType.Derivatives -> derivative
        ExchangeRankType.DexDerivatives -> dexDerivative
    }
    return if (typeCount > 0 || !fallbackToTotalCount) typeCount else count
}

/** Id when present, else rank type, rank and name, so rows stay unique inside one list. */
internal fun stableListKey(item: ExchangeListItemDto, type: ExchangeRankType): String =
    item.id.ifBlank { "${type.code}-${item.rank}-${item.name}" }
