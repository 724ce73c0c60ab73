/*
 * Renders one coin's AI rating screen and turns loosely shaped rating DTOs into display values.
 * RatingDetailRoute reads the view model's state and passes its loading, error and content flags
 * to MarketDetailScaffold. It fills the scaffold with the header, actions, dimensions, history,
 * peers and comments, and sends taps back to the view model or out through the navigation
 * callbacks. The helpers pick the first non-empty of several alternative fields and fall back
 * through labels, so partial answers still display. Both score-based rawDimensions overloads pass
 * the same six score fields to toDimensions, which keys each score by its position in
 * RatingDimensionDefinitions.
 */
package com.dalvovex.wufang.feature.market.rating

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.ProjectRatingDimensionDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingPeerDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingSameGradeProjectsDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingHistoryEventDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingHistoryPointDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingHistoryDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingDimensionDetailDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingComprehensiveDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingDetailDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingIndicatorDto
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.Comments
import com.dalvovex.wufang.feature.market.MarketDetailActions
import com.dalvovex.wufang.feature.market.MarketDetailCommentData
import com.dalvovex.wufang.feature.market.MarketDetailEvent
import com.dalvovex.wufang.feature.market.MarketDetailRow
import com.dalvovex.wufang.feature.market.MarketDetailScaffold
import com.dalvovex.wufang.feature.market.MarketDetailSection
import com.dalvovex.wufang.feature.market.components.FavoritesButton2
import com.dalvovex.wufang.feature.market.components.HeroActionButton

/** The six rating dimensions, by the keys the server gives them. */
private val RatingDimensionDefinitions = listOf(
    DimensionDefinition("roadmap_delivery", R.string.rating_dimension_roadmap, R.string.rating_dimension_roadmap_full),
    DimensionDefinition("technical_implementation", R.string.rating_dimension_technical, R.string.rating_dimension_technical_full),
    DimensionDefinition("tokenomics", R.string.rating_dimension_tokenomics, R.string.rating_dimension_tokenomics_full),
    DimensionDefinition("team_governance", R.string.rating_dimension_team, R.string.rating_dimension_team_full),
    DimensionDefinition("market_ecosystem", R.string.rating_dimension_market, R.string.rating_dimension_market_full),
    DimensionDefinition("security_compliance", R.string.rating_dimension_security, R.string.rating_dimension_security_full),
)

/**
 * Full label of a dimension: the known definition of its key, else the one at its position, else
 * the server's own title or name.
 */
internal fun ProjectRatingDimensionDto.fullLabel(index: Int): UiText {
    // The key is matched by key, or by value when key is blank. For example, key "" with value
    // "tokenomics" finds the tokenomics definition. An unknown non-blank key such as "foo" skips
    // the position fallback and goes straight to the server text.
    val definition = RatingDimensionDefinitions.firstOrNull { it.key == key.ifBlank { value } }
        ?: RatingDimensionDefinitions.getOrNull(index).takeIf { key.isBlank() && value.isBlank() }
    // A matched definition becomes a string resource. Otherwise the text is title, else name, else
    // nameEn.
    return definition?.let { UiText.Resource(it.fullLabelRes) }
        ?: UiText.Dynamic(title.ifBlank { name.ifBlank { nameEn } })
}

/** The score as text; "--" when there is none. */
internal val ProjectRatingDimensionDto.scoreText: String
    get() = score?.toString()?.takeIf { it.isNotBlank() && it != "null" } ?: "--"

/** The dimension's indicators from whichever list the server filled. */
internal fun ProjectRatingDimensionDto.displayIndicators(): List<ProjectRatingIndicatorDto> =
    listOf(indicators, items, list, metrics, indicatorList).firstOrNull { it.isNotEmpty() }.orEmpty()

/**
 * AI rating detail of one coin: grade and score, the dimensions with their indicators, the score
 * history by range with its trend and events, peers (each opens its rating), watchlist toggle, share and comments.
 */
@Composable
fun RatingDetailRoute(
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onOpenCoinDetail: (String) -> Unit,
    onOpenRatingDetail: (String) -> Unit,
    viewModel: RatingDetailViewModel = hiltViewModel(),
) {
    // Collection stops while the lifecycle is below STARTED and resumes after, so the screen shows
    // the latest state when it comes back.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Any state other than Success renders from an empty default state. The scaffold still gets
    // the raw uiState to decide what to show.
    val state = (uiState as? UiState.Success<RatingDetailUiState>)?.data ?: RatingDetailUiState()
    val profile = state.profile
    // The selected dimension tab lives only in this composition, not in the view model. It
    // survives recomposition but returns to the first tab when the composition is recreated.
    val selectedDimension = remember { mutableIntStateOf(0) }
    MarketDetailScaffold(
        title = state.headerSymbol,
        uiState = uiState,
        isLoading = state.isLoading,
        errorMessage = state.errorMessage,
        hasContent = state.hasContent,
        shareConfig = state.shareConfig,
        onBack = onBack,
        onRetry = viewModel::loadRatingDetail,
    ) {
        // The header shows the grade, the total score (empty when there is no profile) and a
        // summary cut to four lines with an ellipsis.
        Column(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp)) {
            Text(state.headerGrade, color = text1Color(), style = DalvovexTypography.mix16S)
            Text(profile?.scoreTotal.orEmpty(), color = text1Color(), style = DalvovexTypography.mix14S)
            Text(
                state.detail?.shortSummary.orEmpty(),
                color = text3Color(),
                style = DalvovexTypography.mix12R,
                maxLines = 4,
                overflow = TextOverflow.Ellipsis,
            )
        }
        MarketDetailActions {
            // A logged-out tap goes to login instead of the view model. The button is disabled
            // while a watchlist change is in flight, so repeated taps cannot send overlapping
            // toggles.
            FavoritesButton2(
                onClick = { if (state.isLogin) viewModel.toggleWatchlistCoin() else onLogin() },
                modifier = Modifier.weight(1f),
                isAdd = state.isOptional,
                enabled = !state.isWatchlistMutating,
            )
            HeroActionButton(
                text = stringResource(R.string.market_rating_open_coin),
                modifier = Modifier.weight(1f),
                onClick = { onOpenCoinDetail(state.coinId) },
            )
        }
        // The whole section is skipped when there are no dimensions. This matters because coerceIn
        // on an empty index range throws.
        if (state.dimensions.isNotEmpty()) {
            val context = LocalContext.current
            MarketDetailSection(stringResource(R.string.market_rating_dimensions)) {
                // The remembered index is clamped because the dimension list can shrink on reload
                // while the index stays. For example, index 4 with three dimensions selects tab 2.
                CountTabs(
                    tabs = state.dimensions.mapIndexed { index, dto -> dto.fullLabel(index).asString(context) },
                    counts = emptyList(),
                    selectedIndex = selectedDimension.intValue.coerceIn(state.dimensions.indices),
                    onTabClick = { index: Int -> selectedDimension.intValue = index },
                    modifier = Modifier.fillMaxWidth().height(36.dp),
                )
                // The row uses the same clamped index, so the content shown matches the
                // highlighted tab.
                val dimension = state.dimensions[selectedDimension.intValue.coerceIn(state.dimensions.indices)]
                // The selected dimension's full label is paired with its score, which shows "--"
                // when the dimension has none.
                MarketDetailRow(dimension.fullLabel(selectedDimension.intValue).asString(context), dimension.scoreText)
                // Each indicator shows its name, else its label, with its value.
                dimension.displayIndicators().forEach { MarketDetailRow(it.name.ifBlank { it.label }, it.value) }
            }
        }
        MarketDetailSection(stringResource(R.string.market_rating_history)) {
            // The tab index is the range's ordinal, and a tap maps the index back through entries.
            // Tab order and RatingHistoryRange order therefore stay the same.
            CountTabs(
                tabs = RatingHistoryRange.entries.map { it.label },
                counts = emptyList(),
                selectedIndex = state.selectedHistoryRange.ordinal,
                onTabClick = { index: Int -> viewModel.selectHistoryRange(RatingHistoryRange.entries[index]) },
                modifier = Modifier.fillMaxWidth().height(36.dp),
            )
            // Loading text takes priority over the no-data placeholder. Either way, any points
            // already held still render below.
            if (state.isHistoryLoading) Text(stringResource(R.string.loading), color = text3Color(), style = DalvovexTypography.mix12R)
            else if (state.historyPoints.isEmpty()) RatingDetailNoData()
            // Only the last six points show. With ten points, those at indices 4 to 9 appear.
            state.historyPoints.takeLast(6).forEach { point ->
                MarketDetailRow(point.date.ifBlank { point.label }, point.scoreGrade.ifBlank { point.grade })
            }
            // The trend over the range (grades from and to, what drove and dragged it), then its events.
            state.ratingTrend?.let { trend ->
                MarketDetailRow(listOfNotNull(trend.from?.grade, trend.to?.grade).joinToString(" → "), trend.trend)
                // Blank summary, driver and drag texts are dropped, so no empty lines show. In the
                // row above, from "B" and to "A" join as "B → A", and a missing grade leaves only
                // the other.
                listOf(trend.summary, trend.primaryDriversText, trend.primaryDragsText).filter { it.isNotBlank() }
                    .forEach { Text(it, color = text3Color(), style = DalvovexTypography.mix12R) }
            }
            // Previous and current grades join with an arrow. Blank ones are dropped, so "B" with
            // a blank current grade shows "B", and two blanks show the event's badge instead.
            state.historyEvents.forEach { event ->
                val grades = listOf(event.previousGrade, event.currentGrade).filter { it.isNotBlank() }.joinToString(" → ")
                // Each field falls back to an alternative: date to time, and description to desc.
                MarketDetailEvent(event.date.ifBlank { event.time }, grades.ifBlank { event.badge }, event.title, event.description.ifBlank { event.desc })
            }
        }
        // With no peers in either server list, the section is hidden. The title uses the server's
        // text, else the string resource.
        peerList(state.peers).takeIf { it.isNotEmpty() }?.let { peers ->
            MarketDetailSection(state.peersTitle.ifBlank { stringResource(R.string.market_rating_peers) }) {
                // Each peer shows its symbol and its scoreGrade, else its grade. The clickable has
                // no indication, so taps show no ripple.
                peers.forEach { peer ->
                    Text(
                        "${peer.symbol}  ${peer.scoreGrade.ifBlank { peer.grade }}",
                        color = text1Color(),
                        style = DalvovexTypography.mix12M,
                        modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            // A tap opens that peer's own rating detail by its coin id.
                            onOpenRatingDetail(peer.coinId)
                        },
                    )
                }
            }
        }
        // Comments are tied to this coin's id. The liked and pending-like id sets travel with the
        // comment list, and a logged-out user is routed to onLogin.
        viewModel.Comments(
            contentId = state.coinId,
            commentData = MarketDetailCommentData(state.comments, state.likedCommentIds, state.pendingLikeCommentIds),
            isLogin = state.isLogin,
            onLogin = onLogin,
        )
    }
}

/** The symbol the header shows: the detail's, else the profile's token, else the coin id. */
internal val RatingDetailUiState.headerSymbol: String
    get() = detail?.symbol?.takeIf { it.isNotBlank() } ?: profile?.token?.takeIf { it.isNotBlank() } ?: coinId

/** The six dimension scores of the rating detail as dimensions, in definition order. */
internal fun ProjectRatingDetailDto?.rawDimensions(): List<ProjectRatingDimensionDto> {
    // A null detail gives no dimensions. The six scores below must stay in
    // RatingDimensionDefinitions order, because toDimensions keys each one by position.
    if (this == null) return emptyList()
    return listOf(
        roadmapDeliveryScore, technicalImplementationScore, tokenomicsScore,
        teamGovernanceScore, marketEcosystemScore, securityComplianceScore,
    ).toDimensions()
}

/** The six dimension scores of the comprehensive rating as dimensions, in definition order. */
internal fun ProjectRatingComprehensiveDto?.rawDimensions(): List<ProjectRatingDimensionDto> {
    // The same position rule applies: the score order here must match RatingDimensionDefinitions.
    if (this == null) return emptyList()
    return listOf(
        roadmapDeliveryScore, technicalImplementationScore, tokenomicsScore,
        teamGovernanceScore, marketEcosystemScore, securityComplianceScore,
    ).toDimensions()
}

/** The dimensions of the dimension endpoint, from whichever list it filled. */
internal fun ProjectRatingDimensionDetailDto?.rawDimensions(): List<ProjectRatingDimensionDto> =
    if (this == null) emptyList()
    else listOf(dimensions, list, sections, dimensionList).firstOrNull { it.isNotEmpty() }.orEmpty()

/** Scores without a value are left out, so an empty answer gives no dimensions. */
private fun List<Any?>.toDimensions(): List<ProjectRatingDimensionDto> =
    mapIndexedNotNull { index, score ->
        val text = score?.toString()?.takeIf { it.isNotBlank() && it != "null" } ?: return@mapIndexedNotNull null
        // The key comes from the score's position in the list. For example, scores [null, "7.5",
        // null, null, null, null] give one dimension keyed technical_implementation with score
        // "7.5". Both callers pass exactly six scores, so the index stays within the six
        // definitions.
        ProjectRatingDimensionDto(key = RatingDimensionDefinitions[index].key, score = text)
    }

/**
 * Points come from the first non-empty of list, history and points. A null history, or all three
 * empty, gives an empty list.
 */
internal fun ProjectRatingHistoryDto?.rawPoints(): List<ProjectRatingHistoryPointDto> =
    if (this == null) emptyList() else listOf(list, history, points).firstOrNull { it.isNotEmpty() }.orEmpty()

/**
 * Events come from events, else eventList when events is empty. A null history gives none.
 */
internal fun ProjectRatingHistoryDto?.rawEvents(): List<ProjectRatingHistoryEventDto> =
    if (this == null) emptyList() else events.ifEmpty { eventList }

/** The name the header shows: the detail's, else the profile's token. */
internal val RatingDetailUiState.headerName: String
    get() = detail?.name?.takeIf { it.isNotBlank() } ?: profile?.token.orEmpty()

/** The same-grade peers, from whichever list the server filled. */
internal fun peerList(peers: ProjectRatingSameGradeProjectsDto?): List<ProjectRatingPeerDto> =
    peers?.list?.ifEmpty { peers.projects }.orEmpty()

/**
 * A detail counts as content only when it is non-null and has a name, a symbol or a grade.
 */
internal fun ProjectRatingDetailDto?.hasContent(): Boolean =
    this != null && (name.isNotBlank() || symbol.isNotBlank() || scoreGrade.isNotBlank())

/**
 * A comprehensive rating counts as content only when it has a total score or an overall summary.
 */
internal fun ProjectRatingComprehensiveDto?.hasContent(): Boolean =
    this != null && (scoreTotal.isNotBlank() || overallSummary.isNotBlank())

/** The grade the header shows: the profile's, else the detail's. */
internal val RatingDetailUiState.headerGrade: String
    get() = profile?.scoreGrade?.takeIf { it.isNotBlank() } ?: detail?.scoreGrade.orEmpty()
