/*
 * Shared pieces of the dashboard detail page: the collapsed-toolbar header, a dotted background
 * linked to list scrolling, the overview row and its tag chips, and the AI read block. The
 * background is drawn in a DrawScope and caches its dot spacing in a caller-owned
 * MutableFloatState, so the dp-to-pixel conversion runs once. The AI block reads a UiState flow
 * from a Hilt view model and draws only on Success. The last two composables are entry points that
 * end a detail page.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.dashboard.DashboardCard

/** Centre of the collapsed toolbar: the card's mini header, or the title alone. */
@Composable
internal fun DetailToolbarSticky(card: DashboardCard?, title: String?) {
    // title is passed as fallbackTitle, alongside the card, which may be null.
    DetailHeaderRow(card = card, fallbackTitle = title)
}

/**
 * Dotted background behind the detail list; the dots drift with the scroll offset. The spacing is
 * computed once into [dotSpacingPx].
 */
internal fun DrawScope.drawWavyDotPattern(color: Color, listState: LazyListState, dotSpacingPx: MutableFloatState) {
    // The spacing must be converted to pixels inside the DrawScope, where density is known. It is
    // stored on first draw and reused while the state is kept.
    if (dotSpacingPx.floatValue <= 0f) dotSpacingPx.floatValue = 16.dp.toPx()
    val spacing = dotSpacingPx.floatValue
    // The scroll offset is taken modulo the spacing, so the grid repeats every spacing. With a
    // spacing of 48 px and an offset of 100, the shift is 4 and the first row starts at y = -4.
    // coerceAtLeast(1) prevents a modulo by zero when the spacing rounds below 1 px.
    val shift = (listState.firstVisibleItemScrollOffset % spacing.toInt().coerceAtLeast(1)).toFloat()
    val dotColor = color.copy(alpha = 0.35f)
    var y = -shift
    var row = 0
    while (y < size.height) {
        // Odd rows start half a spacing in, which staggers the dots.
        var x = if (row % 2 == 0) 0f else spacing / 2
        while (x < size.width) {
            // The radius is 1 px, not dp, so dots keep their pixel size on every density.
            drawCircle(dotColor, radius = 1f, center = Offset(x, y))
            x += spacing
        }
        y += spacing
        row++
    }
}

/** The overview card: logo or image, title and subtitle. */
@Composable
internal fun OtherContent(
    card: DashboardOverviewUiData?,
    img: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = DalvovexColor.colors
    Row(
        modifier = modifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The card's logo wins over img. A null or blank result draws no image, and the text
        // column takes the freed width.
        val logo = card?.logo ?: img
        if (!logo.isNullOrBlank()) {
            DalvoVexAsyncImage(model = logo, modifier = Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)))
        }
        Column(Modifier.weight(1f)) {
            // The title is one line and the subtitle up to two, both cut with an ellipsis. A null
            // card shows empty text.
            Text(card?.title.orEmpty(), style = DalvovexTypography.cn16M, color = colors.text1, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(card?.subtitle.orEmpty(), style = DalvovexTypography.mix12R, color = colors.text3, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** Tags of the overview under [OtherContent]; the template draws its cards once, in the stats row. */
@Composable
internal fun MixedContent(
    card: DashboardOverviewUiData?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null card draws nothing at all, not even the clickable area.
    if (card == null) return
    Column(modifier.clickable(onClick = onClick), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // With no tags, an empty but still clickable column is left in place.
        if (card.tags.isNotEmpty()) {
            Row(Modifier.padding(horizontal = 11.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                card.tags.forEach { TagChip(it, DalvovexColor.colors.text2, DalvovexColor.colors.surface2) }
            }
        }
    }
}

/** The AI read of the card: logo, title and the markdown-free text. */
@Composable
internal fun AIAnalysisSection(viewModel: AiAnalysisViewModel = hiltViewModel()) {
    // Loading, error or any other non-Success state returns before drawing, so the section takes
    // no space.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val data = (state as? UiState.Success)?.data ?: return
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surface1)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (!data.logo.isNullOrBlank()) {
                DalvoVexAsyncImage(model = data.logo, modifier = Modifier.size(20.dp).clip(CircleShape))
            }
            // With no title in the data, the title falls back to the dashboard_ai_read string
            // resource.
            Text(data.title ?: stringResource(R.string.dashboard_ai_read), style = DalvovexTypography.cn14M, color = colors.text1)
        }
        Text(data.content.orEmpty(), style = DalvovexTypography.mix12R, color = colors.text2)
    }
}

/** The AI read block at the end of a detail page. */
@Composable
internal fun DetailAiAnalysisCta() {
    // Uses AIAnalysisSection's default hiltViewModel, scoped to the current ViewModelStoreOwner.
    AIAnalysisSection()
}

/** The related cards block at the end of a detail page. */
@Composable
internal fun DetailRelatedRecommendations() {
    // Delegates with no arguments.
    RelatedSection()
}
