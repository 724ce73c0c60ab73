package com.dalvovex.wufang.feature.dashboard.detail

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.feature.dashboard.DashboardCard
import com.dalvovex.wufang.feature.detail.DetailShareTarget
import com.dalvovex.wufang.feature.detail.ShareContentMode
import com.dalvovex.wufang.feature.detail.shareToTarget
import kotlinx.coroutines.CoroutineScope

private fun LazyListScope.lazyListContent(
    data: DashboardPageUiData,
    coinTabContent: (LazyListScope.(DashboardPageUiData) -> Unit)?,
    templateContent: LazyListScope.(DashboardPageUiData) -> Unit,
    selectedCard: DashboardCard?,
    selectedToken: String,
    onTokenChange: (String) -> Unit,
    scrollFraction: MutableFloatState,
) {
    // Hero Header
    item(key = "hero") {
        // A blank overview title or subtitle falls back to the selected card's, and becomes empty
        // when no card is selected.
        DetailHeroHeader(
            title = data.overview.title.ifBlank { selectedCard?.title.orEmpty() },
            subtitle = data.overview.subtitle.ifBlank { selectedCard?.subtitle.orEmpty() },
            tags = data.overview.tags,
            card = selectedCard,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
        )
    }

    // Token Tab Row
    if (data.overview.tabs.isNotEmpty()) {
        // This row is left out entirely when there are no tabs.
        item(key = "token_selector") {
            DetailTabSelector(
                tabs = data.overview.tabs,
                selectedToken = selectedToken,
                onTokenChange = onTokenChange,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
            )
        }
    }

    // Tab-specific content
    coinTabContent?.invoke(this, data)

    // Stats Cards
    if (data.overview.cards.isNotEmpty()) {
        item(key = "stats_row") {
            DetailStatsRow(cards = data.overview.cards)
        }
    }

    // Divider whose position drives the scroll indicator
    item(key = "divider") {
        val borderColor = DalvovexColor.colors.border.copy(alpha = 0.5f)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coords ->
                    // Position in parent (= LazyColumn)
                    val parentY = coords.positionInParent().y
                    // Stores the divider's y offset in pixels relative to the list, not a
                    // fraction, and drawScrollIndicator reads it. It turns negative once the
                    // divider scrolls above the list's top.
                    scrollFraction.floatValue = parentY
                }
                .padding(bottom = 16.dp)
                .height(1.dp)
                .background(borderColor),
        )
    }

    // Template Content
    templateContent(data)

    item(key = "ai_analysis") {
        DetailAiAnalysisCta()
    }
    item(key = "related") {
        DetailRelatedRecommendations()
    }
    item(key = "bottom_spacer") { Spacer(modifier = Modifier.height(80.dp)) }
}

// Fills from the divider's y position down, or the whole area once the divider has scrolled away.
private fun drawScrollIndicator(
    color: Color,
    listState: LazyListState,
    state: MutableFloatState,
    scope: DrawScope,
) {
    val fraction = state.floatValue

    when {
        // With an 800px-tall area and the divider at y=300, this fills from y=300 with a height of
        // 500.
        fraction >= 0f && fraction < scope.size.height -> {
            scope.drawRect(
                color = color,
                topLeft = Offset(0f, fraction),
                size = Size(
                    scope.size.width,
                    scope.size.height - fraction,
                ),
            )
        }
        // A negative offset fills the whole area only once the first visible item index is at
        // least 3. At a lower index, or with an offset at or past the bottom edge, nothing is
        // drawn.
        fraction < 0f && listState.firstVisibleItemIndex >= 3 -> {
            scope.drawRect(color = color)
        }
    }
}

private fun shareSheetResult(
    ctx: Context,
    scope: CoroutineScope,
    viewModel: DashboardDetailShareViewModel,
    recommendState: State<ExchangeRecommendDto?>,
    target: DetailShareTarget,
    mode: ShareContentMode,
    bitmap: Bitmap?,
) {
    // The recommendation must already be loaded when a share target is picked, because a null
    // value throws here.
    val recommend = recommendState.value!!
    shareToTarget(ctx, target, recommend, scope, mode, bitmap)
    // The sheet is dismissed only after shareToTarget has been handed the target, mode and bitmap.
    viewModel.dismissShareSheet()
}

@Composable
fun TagChip(
    text: String,
    textColor: Color,
    bgColor: Color,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .background(bgColor)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            color = textColor,
            style = DalvovexTypography.mix11M,
        )
    }
}
