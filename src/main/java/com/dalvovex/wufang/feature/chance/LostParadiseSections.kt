/*
 * Stateless Compose sections for one screen: a row of recent items, a filtered ranking row with a
 * count summary, a header-only variant of that ranking, and a vertical timeline of events. Every
 * section starts with the shared SectionHeader, and the filtered ones add CategorySwitch. The
 * active filter is owned by the caller. It is passed in as a value string, turned into a chip
 * index for display, and a tapped index is turned back into a value through onTypeChange. Sections
 * report clicks only through their callbacks and keep no state of their own.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.LostParadiseTypeFilterDto

/**
 * 乐土掠影 - 高风险 & 黑天鹅 UI 组件
 * 按部分：最近高风险 → 气泡榜单（筛选）→ 黑天鹅时间线
 *
 * 分类切换使用统一组件 [CategorySwitch]。
 */

private val ScreenPadding = 16.dp

// ─────────────────────────────────────────────────────────────
// 1. 顶部：最近高风险事件 (Recent Events)
// ─────────────────────────────────────────────────────────────

@Composable
internal fun RecentSection(
    entities: List<RecentEntity>,
    onViewMore: () -> Unit = {},
) {
    // An empty subtitle makes SectionHeader skip the subtitle line; the right-hand text embeds
    // entities.size through the format string.
    SectionHeader(
        title = stringResource(R.string.lost_paradise_recent),
        subtitle = "",
        rightText = stringResource(R.string.lost_paradise_recent_count_format, entities.size),
        onRightClick = onViewMore,
    )

    LazyRow(
        contentPadding = PaddingValues(horizontal = ScreenPadding),
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Items are keyed by id, so ids must be unique within the list, since LazyRow rejects
        // duplicate keys; each item also receives the whole list and its own index.
        itemsIndexed(
            entities,
            key = { _, e -> e.id }) { index, entity ->
            RecentItem(entities, index, entity)
        }
    }
}

// ─────────────────────────────────────────────────────────────
// 2. 中部：气泡榜单 (Mixed List)
// ─────────────────────────────────────────────────────────────

@Composable
internal fun FallSection(
    entities: List<FallEntity>,
    typeFilters: List<LostParadiseTypeFilterDto>,
    activeType: String?,
    onTypeChange: (String?) -> Unit,
    onViewMore: () -> Unit = {},
) {
    val colors = DalvovexColor.colors
    // When no filter's value equals activeType, this is -1, and CategorySwitch then highlights no
    // chip.
    val currentActiveFilterIndex =
        typeFilters.indexOfFirst { it.value == activeType }

    SectionHeader(
        title = stringResource(R.string.lost_paradise_high_risk),
        subtitle = "",
        rightText = stringResource(R.string.lost_paradise_full_rank),
        onRightClick = onViewMore,
    )

    // Counts are passed as strings, so CategorySwitch can hide a zero. A tapped index is mapped
    // back to its filter value, and an index outside the list reports null.
    CategorySwitch(
        items = typeFilters.map { SwitchItem(label = it.name, count = it.count.toString()) },
        activeIndex = currentActiveFilterIndex,
        accentColor = LostParadiseThemeColor,
        onItemClick = { index -> onTypeChange(typeFilters.getOrNull(index)?.value) },
    )

    Spacer(Modifier.height(8.dp))

    // 气泡横向列表
    LazyRow(
        contentPadding = PaddingValues(horizontal = ScreenPadding),
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Same rule as the recent row: entity ids must be unique because they are the LazyRow
        // keys.
        itemsIndexed(
            entities,
            key = { _, e -> e.id }) { index, entity ->
            FallItem(entities, index, entity)
        }
    }

    // 汇总数量（取不到分类时使用默认值）
    val personFilter = typeFilters.firstOrNull { it.value == "peo" || it.name.contains("peo") }
    // A filter matches either by exact value or by a name containing the same text, and the first
    // match in list order wins.
    val orgFilter = typeFilters.firstOrNull { it.value == "org" || it.name.contains("org") }
    
    // When no matching filter exists, the fixed counts 185 and 229 are shown instead of real data.
    val personCount = personFilter?.count ?: 185
    val orgCount = orgFilter?.count ?: 229

    // The summary reads prefix, person count, suffix, org count, suffix, in that order; only the
    // two counts get the bold text1 span.
    val summaryText = buildAnnotatedString {
        append(stringResource(R.string.lost_paradise_summary_prefix))
        withStyle(SpanStyle(color = colors.text1, fontWeight = FontWeight.Bold)) {
            append("$personCount")                          // 人案数量
        }
        append(stringResource(R.string.lost_paradise_summary_persons_suffix))
        withStyle(SpanStyle(color = colors.text1, fontWeight = FontWeight.Bold)) {
            append("$orgCount")                             // 组织数量
        }
        append(stringResource(R.string.lost_paradise_summary_orgs_suffix))
    }
    Spacer(Modifier.height(14.dp))
    // The base color text3 applies to the prefix and suffixes, while the spans override it for the
    // two counts.
    Text(
        text = summaryText,
        modifier = Modifier.padding(horizontal = ScreenPadding),
        color = colors.text3,
        style = DalvovexTypography.mix12R
    )
}

/**
 * 气泡榜：头 + 分类切换（不含列表内容）
 */
@Composable
internal fun BubbleSectionHeader(
    typeFilters: List<LostParadiseTypeFilterDto>,
    activeType: String?,
    onTypeChange: (String?) -> Unit,
    onViewMore: () -> Unit = {},
) {
    val colors = DalvovexColor.colors
    // This is the same value-to-index lookup as in FallSection, so an unknown activeType
    // highlights no chip.
    val currentActiveFilterIndex = typeFilters.indexOfFirst { it.value == activeType }

    SectionHeader(
        title = stringResource(R.string.lost_paradise_bubble_projects),
        subtitle = "",
        rightText = stringResource(R.string.lost_paradise_full_rank),
        onRightClick = onViewMore,
    )

    CategorySwitch(
        items = typeFilters.map { SwitchItem(label = it.name, count = it.count.toString()) },
        activeIndex = currentActiveFilterIndex,
        accentColor = LostParadiseThemeColor,
        onItemClick = { index -> onTypeChange(typeFilters.getOrNull(index)?.value) },
    )
    // The trailing 8dp gap matches FallSection, so a list placed by the caller directly below
    // lines up the same way.
    Spacer(Modifier.height(8.dp))
}


// ─────────────────────────────────────────────────────────────
// 4. 底部：黑天鹅 (Timeline)
// ─────────────────────────────────────────────────────────────

@Composable
internal fun ChronicleSection(
    events: List<ChronicleEvent>,
    onViewMore: () -> Unit = {},
) {
    // The subtitle embeds the number of events passed in.
    SectionHeader(
        title = stringResource(R.string.lost_paradise_black_swan_title),
        subtitle = stringResource(R.string.lost_paradise_black_swan_desc_format, events.size),
        rightText = stringResource(R.string.lost_paradise_full_rank),
        onRightClick = onViewMore,
    )

    // The start padding is only 8dp because the 16dp timeline gutter sits at the start of every
    // row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = ScreenPadding)
            .padding(top = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row is measured at IntrinsicSize.Min. The Canvas reports no intrinsic height, so
        // the row takes the event content's height, and the fillMaxHeight Canvas then stretches to
        // match it. Rows are stacked with no gap, so the track segments of neighbouring rows join
        // into one line.
        events.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // 1. 时间轴/连接线区域 (Timeline Line)
                val colors = DalvovexColor.colors

                // 关键：确保 Canvas 所在的容器是 fillMaxHeight()
                Canvas(
                    modifier = Modifier
                        .width(16.dp)
                        .fillMaxHeight() // 高度将自动匹配超标数据的高度
                ) {
                    // The dot sits a fixed 26dp below the row top whatever the content height,
                    // while the track spans the full row. As a result the line also runs above the
                    // first dot and below the last event.
                    val centerX = size.width / 2
                    // 注意：这里的 y 轴坐标取决于文字行高，微调这里让圆点落到第一行文字的平行高度
                    val circleY = 26.dp.toPx()

                    // 绘制整条垂直轨道
                    drawLine(
                        color = LostParadiseThemeColor.copy(alpha = 0.3f),
                        start = Offset(centerX, 0f),
                        end = Offset(centerX, size.height),
                        strokeWidth = 1.dp.toPx()
                    )

                    // 绘制节点圆点
                    drawCircle(
                        color = LostParadiseThemeColor,
                        radius = 4.dp.toPx(),
                        center = Offset(centerX, circleY)
                    )
                }

                // The 16dp canvas plus this 4dp spacer set the event content's indent from the row
                // start.
                Spacer(Modifier.width(4.dp))

                // 2. 数据本体
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 事件内容
                    ChronicleEventRow(
                        event = item,
                    )

                    // The gap is added only between events and sits inside the row's column, so
                    // the track line drawn for this row also covers the gap.
                    if (index < events.lastIndex) {
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                }
            }
        }
    }

}


/**
 * 通用 Section Header
 */
@Composable
internal fun SectionHeader(
    title: String,
    subtitle: String,
    rightText: String?,
    onRightClick: () -> Unit = {},
) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weighted title column takes all remaining width, which pushes the right-hand text to
        // the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = ScreenPadding, end = ScreenPadding, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = colors.text1,
                    style = DalvovexTypography.mix16S
                )
                // Callers pass an empty string to hide the subtitle, and no empty space is left
                // for it.
                if (subtitle.isNotEmpty()) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = 4.dp),
                        color = colors.text3,
                        style = DalvovexTypography.mix12R
                    )
                }
            }
            // A null rightText hides the link entirely; only the text itself is clickable, not the
            // whole header row.
            if (rightText != null) {
                Text(
                    text = rightText,
                    color = colors.text3,
                    style = DalvovexTypography.cn14R,
                    modifier = Modifier.clickable { onRightClick() }
                )
            }
        }
    }
}

/**
 * 统一的分类切换组件
 *
 * @param items 要展示的切换项列表（标签 + 数量）
 * @param activeIndex 当前选中项索引（0-based），默认 0
 * @param accentColor 选中态强调色（文字与选中背景由此派生），默认跟随 [LostParadiseThemeColor]
 * @param onItemClick 点击某项时回调当前索引
 */
@Composable
fun CategorySwitch(
    items: List<SwitchItem>,
    activeIndex: Int = 0,
    accentColor: Color = Color.Unspecified,
    onItemClick: (Int) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val colors = DalvovexColor.colors
    // The Unspecified default is resolved to LostParadiseThemeColor, so callers that omit the
    // color still get the theme accent.
    val accent = if (accentColor == Color.Unspecified) LostParadiseThemeColor else accentColor
    // horizontalScroll comes before padding in the chain, so the 16dp inset scrolls together with
    // the chips.
    val scrollState = rememberScrollState()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(horizontal = ScreenPadding, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items.forEachIndexed { index, item ->
            val isActive = index == activeIndex
            // The selected chip uses the accent at 12% alpha as its background, and its count uses
            // the accent at 80% alpha, keeping it lighter than the label.
            val bgColor = if (isActive) accent.copy(alpha = 0.12f) else colors.surface2
            val textColor = if (isActive) accent else colors.text2
            val countColor = if (isActive) accent.copy(alpha = 0.8f) else colors.text3

            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(bgColor)
                    .clickable { onItemClick(index) }
                    .padding(horizontal = 10.dp, vertical = 6.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = item.label, color = textColor, style = DalvovexTypography.mix11M)
                    // The count is hidden only when it is empty or exactly the string "0", so a
                    // value such as "00" would still show.
                    if (item.count.isNotEmpty() && item.count != "0") {
                        Spacer(Modifier.width(4.dp))
                        Text(text = item.count, color = countColor, style = DalvovexTypography.mix11S)
                    }
                }
            }
        }
    }
}
