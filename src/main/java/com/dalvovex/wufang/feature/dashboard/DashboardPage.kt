/*
 * Renders a searchable dashboard of sections, subsections and cards, and opens a detail route when
 * a card is tapped. DashboardPage hands the view model's state to DalvoVexPage, whose content
 * lambda passes the section list to DashboardContent. That composable keeps the search text in
 * local state, derives a filtered copy with recounted totals, and lays everything out as one flat
 * LazyColumn of headers and card rows. Each card row draws a text column and one of three Canvas
 * charts chosen from its sparkline data, falling back to legacy gauge or line fields when that
 * data is null. Card taps flow back up to navigateTo, which fills SelectedDashboardCardHolder
 * before navigating.
 */
package com.dalvovex.wufang.feature.dashboard

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController

@Composable
fun DashboardPage(
    viewModel: DashboardViewModel = hiltViewModel()
) {
    val navController = LocalNavController.current
    val uiState = viewModel.uiState

    // Retry calls loadModules on the same view model, and an empty section list is reported
    // through isEmpty. The sections passed to navigateTo are this unfiltered list, because
    // filtering happens later inside DashboardContent. So the holder receives every card even
    // while a search is active.
    DalvoVexPage(
        uiState = uiState,
        onRetry = viewModel::loadModules,
        isEmpty = { it.isEmpty() },
    ) { sections: List<DashboardSection> ->
        DashboardContent(
            sections = sections,
            onCardClick = { card: DashboardCard ->
                navigateTo(card, sections, navController)
            },
        )
    }
}

@Composable
private fun DashboardContent(
    sections: List<DashboardSection>,
    onCardClick: (DashboardCard) -> Unit,
) {
    // The query is kept with plain remember, so it is lost when DashboardContent leaves the
    // composition or the activity is recreated.
    var query by remember { mutableStateOf("") }

    // 搜索过滤：按卡片标题和副标题匹配
    val filteredSections = remember(sections, query) {
        // A blank query returns the input list itself. Otherwise the keyword is the whole query
        // lowercased without trimming, so leading or trailing spaces become part of the match.
        if (query.isBlank()) sections
        else {
            val keyword = query.lowercase()
            sections.mapNotNull { section ->
                val filteredSub = section.subSections.mapNotNull { sub ->
                    val filtered = sub.cards.filter { card ->
                        card.title.lowercase().contains(keyword) ||
                            card.subtitle.lowercase().contains(keyword)
                    }
                    // Subsections with no matching card are dropped, and count is reset to the
                    // number of cards that match.
                    if (filtered.isNotEmpty()) sub.copy(cards = filtered, count = filtered.size) else null
                }
                // Sections with no subsection left are dropped, and the section count becomes the
                // sum of its subsection counts. Example: subsection A has 3 cards with 1 match and
                // B has 2 cards with none. The section then holds only A with count 1, and the
                // section count is also 1.
                if (filteredSub.isNotEmpty()) {
                    section.copy(
                        subSections = filteredSub,
                        count = filteredSub.sumOf { it.count },
                    )
                } else {
                    null
                }
            }
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg),
    ) {
        // The search bar is the first list item, so it scrolls away with the content instead of
        // staying pinned.
        item(key = "search") {
            DashboardSearchBar(query = query, onQueryChange = { query = it })
        }

        for (section in filteredSections) {
            // LazyColumn keys must be unique across the whole list. Section titles, subsection
            // titles and card keys must each be distinct within the filtered result.
            item(key = "section_${section.title}") {
                // The count shown comes from the filtered copy, so it reflects the current search.
                SectionHeader(title = section.title, count = section.count)
            }
            for ((subIdx, subSection) in section.subSections.withIndex()) {
                item(key = "sub_${subSection.title}") {
                    // The 12dp gap before each subsection after the first sits inside the header
                    // item, so it is laid out and keyed together with that header.
                    if (subIdx > 0) {
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                    SubSectionHeader(title = subSection.title, count = subSection.count)
                }
                // Each card is its own lazy item, so only visible rows are composed. The key uses
                // cardKey, the same value later placed in the detail route.
                items(
                    items = subSection.cards,
                    key = { card -> "card_${card.cardKey}" },
                ) { card ->
                    DashboardCardItem(
                        card = card,
                        onClick = { onCardClick(card) },
                    )
                }
            }
        }

        item(key = "bottom_spacer") {
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Flattens every card from the given sections in section, subsection and card order, passes them
 * to putAll, then passes the tapped card to put. Both calls run before navigate, which receives
 * the route built from card.cardKey.
 */
private fun navigateTo(card: DashboardCard, sections: List<DashboardSection>, navController: NavController) {
    // 收集所有可用卡片，支持详情跳转
    val allCards = sections.flatMap { sec ->
        sec.subSections.flatMap { sub -> sub.cards }
    }
    SelectedDashboardCardHolder.putAll(allCards)
    SelectedDashboardCardHolder.put(card)
    navController.navigate(AppRoutes.dashboardDetail(card.cardKey))
}

@Composable
private fun DashboardSearchBar(query: String, onQueryChange: (String) -> Unit) {
    // The visible field is drawn entirely by decorationBox. The first paddings act as an outer
    // margin, and the clip plus surface1 background form the 44dp rounded pill. The padding after
    // the background insets the icon and text inside it.
    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        textStyle = DalvovexTypography.mix14R.copy(color = DalvovexColor.colors.text1),
        cursorBrush = SolidColor(DalvovexColor.colors.brand500),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp, bottom = 6.dp)
                    .height(44.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(DalvovexColor.colors.surface1)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Rounded.Search,
                    contentDescription = "Search",
                    modifier = Modifier.size(20.dp),
                    tint = DalvovexColor.colors.text3,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Box(modifier = Modifier.weight(1f)) {
                    // The hint shows only while the query is empty, so a query made only of spaces
                    // hides it even though filtering treats that query as blank. innerTextField is
                    // composed after the hint, so the text and caret draw on top inside the
                    // weighted box that fills the remaining width.
                    if (query.isEmpty()) {
                        Text(
                            text = stringResource(R.string.dashboard_search_hint),
                            color = DalvovexColor.colors.text3,
                            style = DalvovexTypography.mix14R,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    innerTextField()
                }
            }
        },
    )
}

@Composable
private fun SectionHeader(title: String, count: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 10.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A small 3 by 14dp bar in brand500 marks the start of each section title.
        Box(
            Modifier.width(3.dp).height(14.dp)
                .clip(RoundedCornerShape(1.5.dp))
                .background(DalvovexColor.colors.brand500)
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = title, color = DalvovexColor.colors.text1,
            style = DalvovexTypography.mix18R,
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = count.toString(),
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.en14R,
        )
    }
}

@Composable
private fun SubSectionHeader(title: String, count: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(4.dp)
                .clip(CircleShape)
                .background(DalvovexColor.colors.text3)
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = title, color = DalvovexColor.colors.text3,
            style = DalvovexTypography.mix12R,
        )
        Spacer(Modifier.width(4.dp))
        // This weighted gradient line fills all the space between the title and the count, fading
        // from the divider color to transparent. It pushes the count to the right edge.
        Box(
            Modifier
                .weight(1f)
                .height(1.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(DalvovexColor.colors.divider, Color.Transparent)
                    )
                )
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = count.toString(),
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.en12R,
        )
    }
}

@Composable
fun DashboardCardItem(card: DashboardCard, onClick: () -> Unit = {}) {
    val interaction = remember { MutableInteractionSource() }
    // With indication set to null and its own interaction source, the whole card reacts to taps
    // with no ripple. The 14dp padding comes after clickable, so the inner padding area also takes
    // taps. The outer 16 by 5dp padding comes before the clip and stays outside the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(DalvovexColor.colors.surface1)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(14.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            // Left: text info
            Column(Modifier.weight(1f).padding(end = 12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A null or blank logoUrl falls back to a 30dp tile in iconBgColor showing the
                    // title's first character in white. An empty title leaves the tile blank.
                    if (card.logoUrl != null && card.logoUrl.isNotBlank()) {
                        DalvoVexAsyncImage(
                            model = card.logoUrl,
                            modifier = Modifier.size(30.dp).clip(RoundedCornerShape(9.dp)),
                        )
                    } else {
                        Box(
                            Modifier.size(30.dp).clip(RoundedCornerShape(9.dp)).background(card.iconBgColor),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(text = card.title.firstOrNull()?.toString() ?: "", style = DalvovexTypography.mix14R, color = Color.White)
                        }
                    }
                    Spacer(Modifier.width(8.dp))
                    // weight(1f, fill = false) lets the title shrink and ellipsize to leave room
                    // for the badge, without stretching when the title is short.
                    Text(text = card.title, color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.mix16R,
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f, fill = false))
                    if (card.badge != null) {
                        Spacer(Modifier.width(6.dp))
                        // This when has no else branch, so adding another CardBadge value will not
                        // compile here until it gets a color. The badge text is the enum
                        // constant's name exactly as declared.
                        val badgeColor = when (card.badge) {
                            CardBadge.HOT -> DalvovexColor.colors.accent500
                            CardBadge.NEW -> DalvovexColor.colors.brand500
                        }
                        Box(
                            Modifier.clip(RoundedCornerShape(4.dp))
                                .background(badgeColor.copy(alpha = 0.1f))
                                .padding(horizontal = 6.dp, vertical = 2.dp)
                        ) {
                            Text(text = card.badge.name, style = DalvovexTypography.mix11R, color = badgeColor)
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
                Text(text = card.subtitle, color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.mix12R,
                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                Spacer(Modifier.height(6.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = card.value, color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.mix16S)
                    // ChangeBadge may render nothing, leaving the value alone in this row.
                    ChangeBadge(card.change, card.changeType)
                }
            }

            // Right: visual chart — dispatch by SparklineData type
            when (val sparkData = card.sparklineData) {
                is SparklineData.RangeBar -> {
                    MiniRangeBarChart(
                        bar = sparkData,
                        modifier = Modifier.size(101.dp, 56.dp).align(Alignment.CenterVertically),
                    )
                }
                is SparklineData.Gauge -> {
                    GaugeChart(
                        gauge = sparkData,
                        modifier = Modifier.size(88.dp, 56.dp).align(Alignment.CenterVertically),
                    )
                }
                is SparklineData.Line -> {
                    MiniSparkline(
                        line = sparkData,
                        type = card.changeType,
                        modifier = Modifier.size(101.dp, 56.dp).align(Alignment.CenterVertically),
                    )
                }
                // With no sparklineData, a non-null gaugeValue takes priority over
                // sparklineValues. The legacy gauge gets empty ranges, so GaugeChart draws a
                // single arc with the needle pointing straight up. If neither field is set, no
                // chart is drawn and the weighted text column takes the full row width.
                null -> {
                    // 向后兼容：gaugeValue 或 sparklineValues
                    if (card.gaugeValue != null) {
                        GaugeChart(
                            gauge = SparklineData.Gauge(
                                value = card.gaugeValue,
                                label = card.gaugeLabel ?: "",
                                ranges = emptyList(),
                            ),
                            modifier = Modifier.size(88.dp, 56.dp).align(Alignment.CenterVertically),
                        )
                    } else if (card.sparklineValues.isNotEmpty()) {
                        MiniSparkline(
                            line = SparklineData.Line(card.sparklineValues),
                            type = card.changeType,
                            modifier = Modifier.size(101.dp, 56.dp).align(Alignment.CenterVertically),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ChangeBadge(change: String, type: ChangeType) {
    // Blank text or the literal "--" renders nothing at all, not even the pill.
    if (change.isBlank() || change == "--") return
    val color = when (type) {
        ChangeType.UP -> DalvovexColor.colors.up
        ChangeType.DOWN -> DalvovexColor.colors.down
        ChangeType.NEUTRAL -> DalvovexColor.colors.text3
    }
    val prefix = when (type) {
        ChangeType.UP -> "▲ "
        ChangeType.DOWN -> "▼ "
        else -> ""
    }
    // Every plus and minus character is removed, not only a leading sign, and the arrow shows the
    // direction instead. Example: "-2.3%" with DOWN becomes "▼ 2.3%". NEUTRAL gets no arrow and
    // uses the text3 color.
    val stripped = change.replace("+", "").replace("-", "")
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 6.dp, vertical = 3.dp),
    ) {
        Text(
            text = "$prefix$stripped",
            color = color,
            style = DalvovexTypography.mix12S,
        )
    }
}

@Composable
private fun MiniSparkline(line: SparklineData.Line, type: ChangeType, modifier: Modifier = Modifier) {
    val values = line.values
    val color = when (type) {
        ChangeType.UP -> DalvovexColor.colors.up
        ChangeType.DOWN -> DalvovexColor.colors.down
        ChangeType.NEUTRAL -> DalvovexColor.colors.text3
    }
    // padding(4.dp) is applied after the caller's size, so the drawing area is the given size
    // minus 8dp on each axis.
    Canvas(modifier = modifier.padding(4.dp)) {
        // Fewer than two points draws nothing, which also keeps step from dividing by zero.
        if (values.size < 2) return@Canvas
        val w = size.width; val h = size.height
        val step = w / (values.size - 1)
        val max = values.maxOrNull() ?: 0f; val min = values.minOrNull() ?: 0f
        // The 0.01 floor keeps a flat series from dividing by zero. In that case every point maps
        // to the bottom of the band.
        val range = (max - min).coerceAtLeast(0.01f)
        val path = Path()
        val fillPath = Path()
        var lastX = 0f; var lastY = 0f
        values.forEachIndexed { i, v ->
            val x = i * step
            // Values are mapped into the band from 10% to 90% of the height, with the highest
            // value at the top. Example: values 1, 3, 2 with w = 90 and h = 50 give step 45 and
            // range 2. The points are then (0, 45), (45, 5) and (90, 25).
            val y = h - ((v - min) / range * h * 0.8f) - (h * 0.1f)
            if (i == 0) { path.moveTo(x, y); fillPath.moveTo(x, y) }
            else { path.lineTo(x, y); fillPath.lineTo(x, y) }
            lastX = x; lastY = y
        }
        // The fill path runs from the last point down to the bottom-right, across to the
        // bottom-left, and closes. This encloses the area under the line for the fading gradient.
        fillPath.lineTo(lastX, h); fillPath.lineTo(0f, h); fillPath.close()
        drawPath(fillPath, Brush.verticalGradient(
            listOf(color.copy(alpha = 0.3f), color.copy(alpha = 0f)),
            startY = 0f, endY = h))
        // The stroke is drawn after the fill so it sits on top. The two circles then mark the
        // latest point with a translucent 4dp halo and a solid 2dp core.
        drawPath(path, color, style = Stroke(2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round))
        drawCircle(color.copy(alpha = 0.3f), 4.dp.toPx(), Offset(lastX, lastY))
        drawCircle(color, 2.dp.toPx(), Offset(lastX, lastY))
    }
}

/**
 * Canvas 渲染的区间进度条：背景轨道 + 中心线 + 填充区域。
 * 数据来自 RangeBar 数据结构（value / minmax）。
 */
@Composable
private fun MiniRangeBarChart(bar: SparklineData.RangeBar, modifier: Modifier = Modifier) {
    val value = bar.value
    val max = bar.minmax
    // The ratio of value to minmax is clamped to -1..1. A zero or negative minmax is raised to
    // 0.01, so any nonzero value then saturates to a full half bar. Example: value -3 with minmax
    // 6 gives -0.5.
    val centerRatio = (value / max.coerceAtLeast(0.01f)).coerceIn(-1f, 1f)

    // Zero counts as up for the color choice, but a zero value has no width and draws no fill.
    val fillColor = if (value >= 0f) DalvovexColor.colors.up else DalvovexColor.colors.down
    val trackColor = DalvovexColor.colors.surface3
    val centerColor = DalvovexColor.colors.borderHigh

    Canvas(modifier = modifier.padding(4.dp)) {
        val w = size.width
        val h = size.height
        val centerY = h / 2f
        val centerX = w / 2f
        val barHeight = 4.dp.toPx()
        val centerLineW = 2.dp.toPx()
        val centerLineH = 10.dp.toPx()
        val radius = barHeight / 2f

        // 背景轨道
        drawRoundRect(trackColor, Offset(0f, centerY - radius), Size(w, barHeight), CornerRadius(radius))

        // 中心竖线
        drawRoundRect(
            centerColor,
            Offset(centerX - centerLineW / 2f, centerY - centerLineH / 2f),
            Size(centerLineW, centerLineH),
            CornerRadius(centerLineW / 2f),
        )

        // 填充区域（从中心向两端分别绘制）
        val fillW = kotlin.math.abs(centerRatio) * centerX
        // Positive values grow rightward from the center and negative ones leftward. For the -0.5
        // example, fillW is half of centerX and startX is centerX minus that, so the fill ends
        // exactly at the center.
        val startX = if (value >= 0f) centerX else centerX - fillW
        if (fillW > 0f) {
            // The fill is drawn last, so it paints over the center tick where the two overlap.
            drawRoundRect(fillColor, Offset(startX, centerY - radius), Size(fillW, barHeight), CornerRadius(radius))
        }

    }
}

/**
 * Canvas 仪表盘半圆：分段色彩弧 + 指针 + 标签。
 * 数据来自 Gauge 数据结构（value / label / ranges）。
 */
@Composable
private fun GaugeChart(gauge: SparklineData.Gauge, modifier: Modifier = Modifier) {
    val ranges = gauge.ranges
    // An empty range list still yields one segment, so the arc and needle always draw.
    val segmentCount = ranges.size.coerceAtLeast(1)
    val colors = DalvovexColor.colors
    val trackColor = colors.surface3

    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Canvas(modifier = Modifier.size(88.dp, 36.dp)) {
            val stroke = 6.dp.toPx()
            // The center sits at the bottom middle, and the radius leaves half the stroke width
            // above the arc. This puts the outer edge of the upper half circle against the canvas
            // top.
            val radius = size.height - stroke / 2f
            val cx = size.width / 2f
            val cy = size.height

            // 半圆形彩色弧段
            val arcColors = when (segmentCount) {
                // Exactly five segments use the five-color list. Every other count uses the
                // nine-color list, and segments past its ninth entry fall back to gray through
                // getOrElse.
                5 -> listOf(
                    Color(0xFFFF3B5C), Color(0xFFFF7B3B), Color(0xFFFFB020),
                    Color(0xFF95D15E), Color(0xFF10E090),
                )
                else -> listOf(
                    Color(0xFFFF3B5C), Color(0xFFFF7B3B), Color(0xFFFFB020),
                    Color(0xFFE0D410), Color(0xFF95D15E), Color(0xFF10E090),
                    Color(0xFF10E0D4), Color(0xFF3D7BFF), Color(0xFF8A3DFF),
                )
            }
            val segSweep = 180f / segmentCount
            for (i in 0 until segmentCount) {
                // Compose measures angles clockwise from 3 o'clock with y pointing down, so going
                // from 180° to 360° traces the upper half from left to right. With more than one
                // segment, each arc is shortened by 1° to leave a gap. Example: four ranges give
                // segSweep 45 and arcs starting at 180, 225, 270 and 315, each 44° long.
                val startAngle = 180f + i * segSweep
                val sweepAngle = if (segmentCount > 1) segSweep - 1f else segSweep
                val color = arcColors.getOrElse(i) { Color.Gray }
                drawArc(
                    color = color,
                    startAngle = startAngle,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    topLeft = Offset(cx - radius, cy - radius),
                    size = Size(radius * 2f, radius * 2f),
                    style = Stroke(width = stroke, cap = StrokeCap.Butt),
                )
            }

            // 指针：根据数值在对应区间内的位置定位
            val rawMatchIdx = ranges.indexOfFirst { it.label == gauge.label }
            // The needle's segment is the first range whose label equals gauge.label. With no
            // match, the index falls back to 0 and matchedRange is null, so the fraction becomes
            // 0.5, the middle of the first segment.
            val matchIdx = rawMatchIdx.coerceAtLeast(0)
            val matchedRange = ranges.getOrNull(rawMatchIdx)
            val rStart = matchedRange?.min
            val rEnd = matchedRange?.max
            // The fraction is the value's position inside the matched range, clamped to 0..1; an
            // empty or inverted range also uses 0.5. Example: five ranges with a match at index 2,
            // min 40, max 60 and value 45 give fraction 0.25 and segSweep 36. The angle is then
            // 180 + 72 + 9 = 261°.
            val fraction = if (rStart != null && rEnd != null && rEnd > rStart) {
                ((gauge.value - rStart) / (rEnd - rStart)).coerceIn(0f, 1f)
            } else {
                0.5f
            }
            val pointAngle = Math.toRadians((180f + matchIdx * segSweep + fraction * segSweep).toDouble())
            val needleLength = radius * 0.85f
            // cos and sin use the same clockwise, y-down angle frame as drawArc, so the needle
            // lands on the segment it was computed for. The needle is 85% of the radius long.
            val needleEndX = cx + (needleLength * kotlin.math.cos(pointAngle)).toFloat()
            val needleEndY = cy + (needleLength * kotlin.math.sin(pointAngle)).toFloat()
            drawLine(
                color = colors.text1,
                start = Offset(cx, cy),
                end = Offset(needleEndX, needleEndY),
                strokeWidth = 2.dp.toPx(),
                cap = StrokeCap.Round,
            )
            // The pivot cap is a text1 disc with a smaller track-colored dot drawn over it.
            drawCircle(color = colors.text1, radius = 4.dp.toPx(), center = Offset(cx, cy))
            drawCircle(color = trackColor, radius = 2.dp.toPx(), center = Offset(cx, cy))
        }

        Spacer(Modifier.height(4.dp))
        // The label is gauge.label as given, even when no range carries that label.
        Text(
            text = gauge.label,
            color = colors.text1,
            style = DalvovexTypography.mix11R,
        )
    }
}
