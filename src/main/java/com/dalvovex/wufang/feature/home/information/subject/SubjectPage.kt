/*
 * Draws the subjects tab: an optional focus subject, the category and sort filters, and a paged
 * list of subjects. The chosen category index is kept in saveable local state, while the sort key
 * comes from the view model's state and changes only through updateSortOption. Each category and
 * sort pair is loaded through loadTopicList, and its paging flow is looked up in state.topicLists
 * under the key "<category>_<sort>". Every card navigates to AppRoutes.detail with the subject's
 * url.
 */
package com.dalvovex.wufang.feature.home.information.subject

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.remote.dto.TopicItemDto
import com.dalvovex.wufang.feature.component.noRippleClickable
import com.dalvovex.wufang.feature.home.information.CapsuleTabRow
import com.dalvovex.wufang.feature.home.information.CategoryTabs
import com.dalvovex.wufang.feature.home.information.InfEmptyState
import com.dalvovex.wufang.feature.home.information.InfErrorState
import com.dalvovex.wufang.feature.home.information.InfLoadingState
import com.dalvovex.wufang.feature.home.information.cardShape
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding

/**
 * The subjects tab: the focus subject on top, then the subjects of the chosen category in the
 * chosen order, paged.
 */
@Composable
fun SubjectPage(
    autoPlayEnabled: Boolean,
    onNavigate: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    viewModel: SubjectViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // DalvoVexPage gets the retry action and passes a state to the content lambda that builds the
    // list.
    DalvoVexPage(uiState = uiState, onRetry = viewModel::retry, modifier = modifier) { state ->
        var categoryIndex by rememberSaveable { mutableIntStateOf(0) }
        // getOrNull returns the empty string when the saved index is out of range or no filters
        // exist yet, so a stale index does not crash.
        val category = state.categoryFilters.getOrNull(categoryIndex)?.value.orEmpty()
        val sort = state.selectedSortKey
        // Restarts whenever either the category or the sort changes, asking the view model for
        // that pair.
        LaunchedEffect(category, sort) { viewModel.loadTopicList(category, sort) }
        // The key must match the one the view model stores under. For example, category "news" and
        // sort "hot" give "news_hot", and an empty category gives "_hot".
        val topics = state.topicLists.get("${category}_$sort").pagingData.collectAsLazyPagingItems()

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            state.focusTopic?.let { focus ->
                item(key = "focus") {
                    Column(modifier = Modifier.padding(top = 8.dp)) {
                        Text(
                            text = stringResource(R.string.subject_focus),
                            style = DalvovexTypography.caption,
                            color = DalvovexColor.colors.text3,
                            modifier = Modifier.padding(horizontal = screenHorizontalPadding),
                        )
                        // The focus card sits above the filters, so changing category or sort does
                        // not affect it.
                        SubjectTopicCard(focus) { onNavigate(AppRoutes.detail(focus.url)) }
                    }
                }
            }
            item(key = "filters") {
                Column {
                    // A category tap only changes the local index; the new category then reaches
                    // the view model through the effect above.
                    CategoryTabs(
                        cats = state.categoryFilters,
                        selectedCatIndex = categoryIndex,
                        onCatClick = { categoryIndex = it },
                    )
                    if (state.sortOptions.isNotEmpty()) {
                        CapsuleTabRow(
                            tabs = state.sortOptions.map { it.label },
                            selectedIndex = state.sortOptions.indexOfFirst { it.key == sort }.coerceAtLeast(0),
                            onTabClick = { index -> viewModel.updateSortOption(category, state.sortOptions[index].key) },
                            modifier = Modifier.padding(horizontal = screenHorizontalPadding),
                        )
                    }
                }
            }
            // The loading, error and empty rows appear only while no subject rows exist, so a
            // failed refresh leaves the loaded rows in place.
            when (val refresh = topics.loadState.refresh) {
                is LoadState.Loading -> if (topics.itemCount == 0) item(key = "loading") { InfLoadingState() }
                is LoadState.Error -> if (topics.itemCount == 0) item(key = "error") {
                    // Retry refreshes only the current category and sort, falling back to the
                    // generic load-failed text when the exception has no message.
                    InfErrorState(refresh.error.message ?: stringResource(R.string.load_failed), { viewModel.refreshTopicList(category, sort) })
                }
                is LoadState.NotLoading -> if (topics.itemCount == 0) item(key = "empty") { InfEmptyState() }
            }
            // peek reads the id without loading a page. A blank or missing id falls back to
            // "topic-<index>", so placeholders and id-less subjects still get keys.
            items(count = topics.itemCount, key = { index -> topics.peek(index)?.id?.ifBlank { null } ?: "topic-$index" }) { index ->
                topics[index]?.let { topic -> SubjectTopicCard(topic) { onNavigate(AppRoutes.detail(topic.url)) } }
            }
            // A spinner row is added only while the next page loads; a failed append shows nothing
            // here.
            if (topics.loadState.append is LoadState.Loading) item(key = "append") { InfLoadingState() }
        }
    }
}

@Composable
private fun SubjectTopicCard(topic: TopicItemDto, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    // The click is applied inside the background and before the inner padding, so the whole card,
    // padding included, responds to taps.
    Column(
        modifier = Modifier
            .padding(horizontal = screenHorizontalPadding, vertical = 6.dp)
            .fillMaxWidth()
            .background(colors.surface1, cardShape)
            .noRippleClickable(onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row {
            Text(
                text = topic.title,
                style = DalvovexTypography.h4,
                color = colors.text1,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // The badge appears only when non-blank, to the right of a title limited to two lines.
            if (topic.badge.isNotBlank()) {
                Text(text = topic.badge, style = DalvovexTypography.chip, color = colors.brand500, modifier = Modifier.padding(start = 8.dp))
            }
        }
        if (topic.summary.isNotBlank()) {
            Text(text = topic.summary, style = DalvovexTypography.listDesc, color = colors.text2, maxLines = 3, overflow = TextOverflow.Ellipsis)
        }
        // Blank parts are dropped before joining, so no stray separators appear. For example, a
        // type of "Policy", an empty heat label and an update time of "2h" give "Policy · 2h".
        Text(
            text = listOf(topic.topicTypeName, topic.heatRankLabel, topic.updatedAt).filter { it.isNotBlank() }.joinToString(" · "),
            style = DalvovexTypography.micro,
            color = colors.text3,
        )
    }
}
