/*
 * Renders the chance page as one scrolling list built from the view model's state, with sections
 * in a fixed order: hero statistics, recent entities, a fall section with type filters, a bubble
 * header, one card per bubble project, a view-all row, a chronicle section and a bottom spacer.
 * Every "view more" action goes through one shared navigation lambda that opens the detail route
 * with an optional string argument. Type filter changes are sent back to the view model, which
 * publishes new state that recomposes the list.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPageContent
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.core.network.UrlConfig
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding

/**
 * Accent colour used for the hero gradient and for highlighted stat values.
 */
internal val LostParadiseThemeColor = Color(0xFFE8943A)

@Composable
internal fun LostParadiseContent() {
    val vm: LostParadiseViewModel = hiltViewModel()
    // Collection follows the lifecycle, so state updates are only collected while the screen is at
    // least started.
    val state by vm.state.collectAsStateWithLifecycle()
    val colors = DalvovexColor.colors
    val navController = LocalNavController.current
    // Remembered against the navController, so the lambda is rebuilt only when the controller
    // changes. The argument is passed to paradiseLostUrl with false, and the resulting URL goes
    // into the detail route.
    val navigateDetail: (String?) -> Unit = remember(navController) {
        { bt -> navController.navigate(AppRoutes.detail(UrlConfig.paradiseLostUrl(false, bt))) }
    }

    DalvoVexPageContent(contract = vm) {
        item(key = "hero") { HeroSection(state.heroStats) }
        // A null argument opens the detail page without a section argument.
        item(key = "recent") { RecentSection(state.recentEntities, onViewMore = remember(navigateDetail) { { navigateDetail(null) } }) }
        item(key = "fall") {
            FallSection(
                entities = state.fallEntities,
                typeFilters = state.subjectTypeFilters,
                activeType = state.subjectActiveType,
                onTypeChange = remember(vm) { { type: String? -> type?.let(vm::onSubjectTypeChange) } },
                onViewMore = remember(navigateDetail) { { navigateDetail("2") } },
            )
        }
        item(key = "bubble_header") {
            BubbleSectionHeader(
                typeFilters = state.bubbleTypeFilters,
                activeType = state.bubbleActiveType,
                onTypeChange = remember(vm) { { type: String? -> type?.let(vm::onBubbleTypeChange) } },
                onViewMore = remember(navigateDetail) { { navigateDetail("1") } },
            )
        }
        // 项目卡片列表：每张卡片独立 item，允许 LazyColumn 虚拟化缓存
        val totalBubbleCount = state.bubbleTypeFilters
            .firstOrNull { it.value == "all" }?.count ?: state.bubbleProjects.size
        // Keys come from project ids, and lazy-list keys must be unique, so two projects with the
        // same id in bubbleProjects would fail at runtime.
        items(
            count = state.bubbleProjects.size,
            key = { "bubble_project_${state.bubbleProjects[it].id}" },
        ) { index ->
                val project = state.bubbleProjects[index]
            BubbleProjectCard(
                project = project,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = screenHorizontalPadding, vertical = 6.dp),
            )
        }
        item(key = "bubble_view_all") {
            Spacer(Modifier.height(12.dp))
            // Remembered with indication set to null, so tapping the row shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = screenHorizontalPadding)
                    .clickable(interactionSource = interactionSource, indication = null, onClick = remember(navigateDetail) { { navigateDetail("1") } })
                    .padding(vertical = 4.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The count shown comes from the "all" filter's count if that filter exists, and
                // otherwise from the number of loaded projects. For example, with an "all" count
                // of 40 and 10 loaded cards, the text shows 40.
                Text(
                    stringResource(R.string.lost_paradise_view_all_format, totalBubbleCount),
                    style = DalvovexTypography.mix12R,
                    color = colors.text3,
                )
            }
        }
        item(key = "chronicle") {
            ChronicleSection(
                events = state.chronicleEvents,
                onViewMore = remember(navigateDetail) { { navigateDetail("4") } },
            )
        }
        item(key = "bottom_spacer", content = ComposableSingletonsLostParadisePage.lambda_1925329827)
    }
}

@Composable
private fun HeroSection(stats: List<HeroStat>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = screenHorizontalPadding, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The first three stats fill the top row with no highlight. Stats four to six fill the
        // second row, and any stats after the sixth are never shown.
        HeroStatRow(stats.take(3), highlightCount = 0)
        HeroStatRow(stats.drop(3).take(3), highlightCount = 2)
    }
}

@Composable
private fun HeroStatRow(
    stats: List<HeroStat>,
    highlightCount: Int = 1,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // 末尾 highlightCount 个指标使用主题色高亮
        stats.forEachIndexed { index, stat ->
            HeroStatItem(
                modifier = Modifier.weight(1f),
                stat = stat,
                isLast = index >= stats.size - highlightCount,
            )
        }
    }
}

@Composable
private fun HeroStatItem(
    modifier: Modifier = Modifier,
    stat: HeroStat,
    isLast: Boolean = false,
) {
    val colors = DalvovexColor.colors
    val shape = RoundedCornerShape(14.dp)
    // Clipping comes before the backgrounds so both layers follow the rounded shape. The gradient
    // is drawn over surface1 and fades from 4% accent at the top to transparent at 60% of the
    // height.
    Column(
        modifier = modifier
            .clip(shape)
            .background(colors.surface1)
            .background(
                Brush.verticalGradient(
                    0.0f to LostParadiseThemeColor.copy(alpha = 0.04f),
                    0.6f to Color.Transparent,
                )
            )
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            stat.label,
            style = DalvovexTypography.mix12R,
            color = colors.text3,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            stat.value,
            style = DalvovexTypography.number20,
            color = if (isLast) LostParadiseThemeColor else colors.text1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            stat.subLabel.ifEmpty { " " },
            style = DalvovexTypography.mix11R,
            color = colors.text3,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
