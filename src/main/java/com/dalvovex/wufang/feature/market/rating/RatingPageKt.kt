/*
 * Builds the rating screen and the helpers that color and draw signed rating text. RatingPage
 * reads the view model's uiState and hands it to DalvoVexPage, whose content lambda passes the
 * resulting state into SubPage with a single fixed category. SubPage's slots are filled with the
 * top summary, the tab bar and the rating list. One remembered view type is shared:
 * RatingTabContent gets the mutable holder, while RatingListSubPage reads only its current value.
 * SignedText and toTone use the same rule, a leading "+" or "-" after trimming, and
 * RatingTone.color maps the resulting tone to a theme color.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPage
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.feature.home.SubPage
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.feature.home.information.brand500

/**
 * Holds one filter, already marked selected. Its value "rating" must match the branch in
 * categoryTabs, or no tab bar is drawn.
 */
private val RatingCategories = listOf(
    InfCategoryFilter(
        value = "rating",
        name = "评级",
        key = "rating",
        id = "rating",
        selected = true
    )
)

/**
 * Both reload paths, retry and category refresh, call loadRatingPage. Clicks on coins in the top
 * content and on rows in the list both go to the same onRatingClick.
 */
@Composable
fun RatingPage(
    isPageActive: Boolean,
    onRatingClick: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    viewModel: RatingViewModel = hiltViewModel()
) {
    // The list or radar view, switched by the filter bar of RatingTabContent.
    val viewType = remember { mutableStateOf(RatingViewType.List) }
    // Collection pauses while the lifecycle is below STARTED, so the page does not update in the
    // background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The content lambda's state, not uiState, feeds every slot below.
    DalvoVexPage(
        uiState = uiState,
        onRetry = viewModel::loadRatingPage,
        modifier = modifier,
        loadingMessage = stringResource(R.string.loading),
    ) { state ->
        SubPage(
            uiState = state,
            categories = RatingCategories,
            onCategoryVisible = { viewModel.ensureSelectedRatingList() },
            onRetryClick = { viewModel.loadRatingPage() },
            onRefreshCategory = {
                viewModel.loadRatingPage()
                viewModel.refreshSelectedRatingList()
            },
            categoryContent = { filter, _, parentScroll, listState, onRefreshState, pageModifier ->
                RatingListSubPage(
                    category = filter.value,
                    selectedRating = state.selectedCategoryFilter.name,
                    ratingListState = state.selectedRatingListState,
                    type = viewType.value,
                    parentScrollState = parentScroll,
                    listState = listState,
                    onRefreshStateChange = onRefreshState,
                    onRatingClick = onRatingClick,
                    modifier = pageModifier
                )
            },
            modifier = Modifier.fillMaxSize(),
            loadingMessage = stringResource(R.string.loading),
            isPageActive = isPageActive,
            tabsTopSpacing = 10.dp,
            contentBeforeTabs = {
                RatingTopContent(
                    statsOverview = state.stats,
                    spotlightTitle = state.avgScore.orEmpty(),
                    topMovedUpItems = state.topCoins,
                    topMovedDownItems = state.riskCoins,
                    hotIpItems = state.upMoves,
                    investmentItems = state.downMoves,
                    newEntries = state.newMoves,
                    onCoinClick = onRatingClick,
                )
            },
            categoryTabs = { categories, selectedIndex, onTabSelected, tabModifier ->
                when (categories.getOrNull(selectedIndex)?.value) {
                    "rating" -> RatingTabContent(
                        tabIndex = selectedIndex,
                        uiState = state,
                        viewModel = viewModel,
                        ratingViewType = viewType,
                        tabs = categories.map { it.name },
                        onTabSelected = onTabSelected,
                        modifier = tabModifier
                    )

                }
            }
        )
    }
}

// Text starting with a sign is drawn as a trend value, anything else as plain text.
@Composable
internal fun SignedText(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE
) {
    if (text.trim().startsWith("+") || text.trim().startsWith("-")) {
        // The untrimmed text is drawn, so leading spaces are kept. For example, " +3%" is drawn by
        // TrendText, while "A+" and an empty string fall to Text.
        TrendText(
            text = text,
            modifier = modifier,
            color = color,
            style = style,
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis
        )
    } else {
        // Both branches truncate with an ellipsis when maxLines is reached.
        Text(
            text = text,
            modifier = modifier,
            color = color,
            style = style,
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Uses the same sign rule as SignedText, so a trend-drawn value gets a matching tone. For example,
 * "+1" gives Upgrade, "-0.5" gives Downgrade and "B" gives RatingCoverage. Warning and ALevel
 * never come from this function.
 */
internal fun String.toTone(): RatingTone {
    return when {
        trim().startsWith("+") -> RatingTone.Upgrade
        trim().startsWith("-") -> RatingTone.Downgrade
        else -> RatingTone.RatingCoverage
    }
}

@Composable
internal fun RatingTone.color(): Color {
    // RatingCoverage and any tone not listed fall through to the text1 color.
    return when (this) {
        RatingTone.Warning -> DalvovexColor.colors.warn
        RatingTone.Upgrade -> DalvovexColor.colors.up
        RatingTone.Downgrade -> DalvovexColor.colors.down
        RatingTone.ALevel -> brand500()
        else -> DalvovexColor.colors.text1
    }
}
