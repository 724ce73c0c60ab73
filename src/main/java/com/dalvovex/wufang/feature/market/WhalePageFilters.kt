package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.remote.dto.WhaleAssetsDto

/**
 * Range filters of the whale list: all accounts, or one account status (WhaleAccountStatus).
 * The value is sent as the list request's status; blank means no status filter.
 */
internal fun whaleRangeFilters(): List<WhaleFilter> = listOf(
    WhaleFilter(UiText.Resource(R.string.common_all), ""),
    WhaleFilter(UiText.Resource(R.string.market_whale_status_active), "active"),
    WhaleFilter(UiText.Resource(R.string.market_whale_status_watching), "watching"),
    WhaleFilter(UiText.Resource(R.string.market_whale_status_liquidating), "liquidating"),
    WhaleFilter(UiText.Resource(R.string.market_whale_status_dormant), "dormant"),
)

/**
 * Tag filters of the whale list: all ratings or one rating; blank means no rating filter.
 */
internal fun whaleTagFilters(): List<WhaleFilter> = listOf(
    WhaleFilter(UiText.Resource(R.string.common_all), ""),
    WhaleFilter(UiText.Dynamic("S"), "S"),
    WhaleFilter(UiText.Dynamic("A"), "A"),
    WhaleFilter(UiText.Dynamic("B"), "B"),
    WhaleFilter(UiText.Dynamic("C"), "C"),
)

/**
 * The list request of the selected filters; null while no asset is selected. Blank search and
 * filter values are left unset.
 */
internal fun selectedWhaleListRequest(
    state: WhalePageUiState,
    searchQuery: String,
    assetSymbol: String,
): WhaleListRequest? {
    val symbols = assetSymbol.normalizedWhaleSymbols().ifBlank { return null }
    return WhaleListRequest(
        symbols = symbols,
        keyword = searchQuery.trim().ifBlank { null },
        status = state.rangeFilters.getOrNull(state.selectedRangeFilterIndex)?.value?.ifBlank { null },
        rating = state.tagFilters.getOrNull(state.selectedTagFilterIndex)?.value?.ifBlank { null },
    )
}

/** Upper-cased, trimmed, comma-joined symbols without blanks: " btc, eth " gives "BTC,ETH". */
internal fun String.normalizedWhaleSymbols(): String =
    split(',').map { it.trim().uppercase() }.filter { it.isNotEmpty() }.distinct().joinToString(",")

/**
 * Keeps the current symbol while the server still lists it, else takes the server's selected
 * symbol, else its first asset.
 */
internal fun selectedWhaleSymbol(assets: WhaleAssetsDto, currentSymbol: String): String =
    assets.list.firstOrNull { it.symbol.equals(currentSymbol, ignoreCase = true) }?.symbol
        ?: assets.selectedSymbol.ifBlank { null }
        ?: assets.list.firstOrNull()?.symbol
        ?: currentSymbol

internal fun Int.coerceInFilterIndices(filters: List<WhaleFilter>): Int =
    if (filters.isEmpty()) 0 else coerceIn(filters.indices)
