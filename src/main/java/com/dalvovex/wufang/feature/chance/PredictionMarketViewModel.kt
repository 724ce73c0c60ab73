/*
 * Builds the prediction-market screen from two kinds of remote data: page-level data (overview
 * cards plus the filter menus) and a paged list of markets. doFetchPage requests the overview and
 * the hot-markets menu at the same time and turns each menu section into a filter option list.
 * fetchContainerData reads the current filterState on every call and turns it into request
 * parameters. The list DTOs then go through toMarketItem, which picks the card type and options
 * and gives each card a color from its title. Calling updateFilter with a new state triggers
 * reloadContainer, so the list is fetched again with the new filter.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageListViewModel
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.remote.dto.HotMarketItemDto
import kotlin.math.abs

@HiltViewModel
class PredictionMarketViewModel @Inject constructor(
    private val remoteDataSource: ChanceRemoteDataSource
) : DalvoVexPageListViewModel<PredictionPageData, List<PredictionMarketItem>>() {

    /**
     * The only place the list filter is stored; fetchContainerData reads it at fetch time rather
     * than taking it as a parameter.
     */
    private val _filterState = MutableStateFlow(FilterState())
    val filterState: StateFlow<FilterState> = _filterState.asStateFlow()

    fun updateFilter(newState: FilterState) {
        // States are compared with !=, so setting a state equal to the current one triggers no
        // reload.
        if (_filterState.value != newState) {
            _filterState.value = newState
            reloadContainer()
        }
    }

    /**
     * Both requests run concurrently inside coroutineScope, and neither result is awaited before
     * both have started.
     */
    override suspend fun doFetchPage(): PredictionPageData = coroutineScope {
        val overviewDeferred = async { remoteDataSource.getPolyMarketOverview() }
        val hotMarketsMenuDeferred = async { remoteDataSource.getPredictionMarketHotMarketsMenu() }

        val overviewResult = overviewDeferred.await()
        val menuResult = hotMarketsMenuDeferred.await()

        // A failed menu request becomes null here, so the tags, frequencies and platforms below
        // all fall back to empty lists instead of failing the page.
        val menuData = (menuResult as? ApiResult.Success)?.data?.data

        val tags = menuData?.categories?.map { 
            MarketTagItem(
                value = it.key, 
                label = if (it.key == "all") {
                    com.dalvovex.wufang.core.model.UiText.Resource(R.string.prediction_all_categories)
                } else {
                    com.dalvovex.wufang.core.model.UiText.Dynamic(it.name)
                },
                count = 0
            ) 
        } ?: emptyList()

        // The local "all" status always comes first, so even when the menu request fails the
        // status filter still offers one option.
        val statuses = listOf(
            MarketStatusItem(
                value = "all", 
                label = com.dalvovex.wufang.core.model.UiText.Resource(R.string.prediction_all_statuses)
            )
        ) + (menuData?.statuses?.map { 
            MarketStatusItem(
                value = it.key, 
                label = com.dalvovex.wufang.core.model.UiText.Dynamic(it.name)
            ) 
        } ?: emptyList())

        val frequencies = menuData?.recurrences?.map {
            MarketFrequencyItem(
                value = it.key,
                label = com.dalvovex.wufang.core.model.UiText.Dynamic(it.name)
            )
        } ?: emptyList()

        val platforms = menuData?.platforms?.map {
            MarketPlatformItem(
                value = it.key,
                label = com.dalvovex.wufang.core.model.UiText.Dynamic(it.name),
                count = it.count
            )
        } ?: emptyList()

        // A failed overview request gives no cards but still lets the menus load.
        val overviewList = (overviewResult as? ApiResult.Success)?.data?.data?.list?.map {
            PolyMarketOverviewCard(
                key = it.key,
                title = it.label,
                valueText = it.displayValue,
                subtitle = it.desc,
                changePercent = it.changePercent,
                changeText = it.changeText,
                logo = it.logo
            )
        } ?: emptyList()

        PredictionPageData(
            overviewCards = overviewList,
            statusOptions = statuses,
            tags = tags,
            frequencyOptions = frequencies,
            platforms = platforms
        )
    }

    override suspend fun fetchContainerData(pageParams: Map<String, String>): PageResult<List<PredictionMarketItem>>? {
        // Missing or non-numeric values fall back to defaults, so empty params request page 1 with
        // 20 items.
        val page = pageParams["page"]?.toIntOrNull() ?: 1
        val pageSize = pageParams["page_size"]?.toIntOrNull() ?: 20
        val filter = filterState.value
        
        // A filter value of "all" adds no parameter; for example, category "all" and status "open"
        // send only page, page_size and status=open. Category, status and frequency are also
        // skipped when empty.
        val apiParams = buildMap {
            put("page", page.toString())
            put("page_size", pageSize.toString())
            if (filter.platformKey != "all") put("market", filter.platformKey)
            if (filter.category != "all" && filter.category.isNotEmpty()) put("category", filter.category)
            if (filter.status != "all" && filter.status.isNotEmpty()) put("status", filter.status)
            if (filter.frequency != "all" && filter.frequency.isNotEmpty()) put("recurrence", filter.frequency)
        }

        val result = remoteDataSource.getPredictionMarketHotMarkets(apiParams)
        // A failed request returns null before any mapping is done.
        val hotMarketsData = (result as? ApiResult.Success)?.data?.data ?: return null

        val items = hotMarketsData.list.map { dto ->
            dto.toMarketItem()
        }

        // Falls back to a large total when the server omits the count
        return PageResult(
            data = items,
            totalCount = hotMarketsData.count ?: 1000
        )
    }
}

internal fun HotMarketItemDto.toMarketItem(): PredictionMarketItem {
    // Without an SVG icon, fall back to the first letter of the title
    val icon = iconSvg.takeIf { it.isNotBlank() } ?: title.firstOrNull()?.toString() ?: "?"

    // Any marketType other than "binary" is shown as a multi-option card.
    val marketCardType = if (marketType == "binary") MarketCardType.YES_NO else MarketCardType.MULTI_OPTION

    // Binary markets always get exactly Yes and No options, and a missing percent shows as 0.
    val options: List<MarketOption> = if (marketType == "binary") listOf(
        MarketOption(label = UiText.Resource(R.string.chance_prediction_option_yes), shortLabel = UiText.Resource(R.string.chance_prediction_option_yes), percentage = yesPercent ?: 0),
        MarketOption(label = UiText.Resource(R.string.chance_prediction_option_no), shortLabel = UiText.Resource(R.string.chance_prediction_option_no), percentage = noPercent ?: 0),
    ) else {
        // probText "63%" becomes 63, while "63.5%" or an empty string becomes 0. At most the first
        // four outcomes are kept, and null outcomes give no options.
        outcomes?.map { outcome ->
            val label = outcome.avatarText.ifEmpty { outcome.label.take(2) }
            MarketOption(
                label = UiText.Dynamic(outcome.label),
                shortLabel = UiText.Dynamic(label),
                percentage = outcome.probText.replace("%", "").toIntOrNull() ?: 0,
                avatarText = outcome.avatarText.ifEmpty { null },
                avatarBg = outcome.avatarBg.ifEmpty { null },
            )
        }?.take(4) ?: emptyList()
    }

    return PredictionMarketItem(
        id = id,
        initial = icon,
        title = title,
        initialColor = marketAvatarColor(title),
        status = statusText.ifEmpty { status },
        type = marketCardType,
        options = options,
        volume = volumeText,
        platform = platformName,
        platformLogo = iconBg,
        platformInitial = platformName.firstOrNull()?.toString() ?: "?",
        url = url,
    )
}

private fun marketAvatarColor(title: String): Color {
    val palette = listOf(
        Color(0xFF10E090), Color(0xFF3D7BFF), Color(0xFFFFB020),
        Color(0xFFEE5B5B), Color(0xFF8B5CF6), Color(0xFF06B6D4),
    )
    // hashCode can be negative, so the remainder lies between -5 and 5 and abs maps it to an index
    // from 0 to 5. For example, -7 % 6 = -1, which gives index 1. The same title always gets the
    // same color.
    return palette[abs(title.hashCode() % palette.size)]
}
