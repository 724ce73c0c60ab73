/*
 * Draws a dashboard card that pairs a price line with gradient fill against OI value bars, with
 * range chips above, OI labels on the left, price labels on the right and date labels below.
 * CommonOITrendSection downsamples the points to at most 120 and gets rounded axis bounds from
 * calculateNiceScaleCommon. It passes the same bounds and points to CommonOITrendChart, which
 * draws the series and turns a long-press drag into a selected index that shows a guide line and
 * OIHistoryTooltip. The label layouts copy the chart's 4dp vertical inset and its equal-width slot
 * per point, so labels sit on grid lines and under bar centres. Axis widths measured in one frame
 * pad the date row in the next.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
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
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn

/**
 * Header row with chip selector, optional filter slot, legend, then the chart with its three label
 * bands. The chip row only reports taps through onRangeTypeSelected; the caller must pass the new
 * value back as selectedRangeType to move the highlight.
 */
@Composable
fun CommonOITrendSection(
    title: String,
    data: List<OIChartPoint>,
    selectedRangeType: String?,
    onRangeTypeSelected: (String) -> Unit,
    leftAxisFormatter: (Float) -> String,
    tooltipTitle: String,
    modifier: Modifier = Modifier,
    filterContent: (@Composable () -> Unit)? = null,
) {
    // Theme colors are read once here and reused by every child in this composable.
    val colors = DalvovexColor.colors

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.up),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = colors.text1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(7.dp))
                    .background(colors.surface2)
                    .padding(2.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The chip labels are fixed, and the same strings go to the callback. The x-axis
                // code further down compares against "7d" without regard to case, so it matches
                // the "7D" chip.
                listOf("7D", "30D", "3M", "1Y", "All").forEach { label ->
                    val active = label.equals(selectedRangeType, ignoreCase = true)
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(5.dp))
                            .background(if (active) colors.up else Color.Transparent)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                onRangeTypeSelected(label)
                            }
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            text = label,
                            color = if (active) Color(0xFF062012) else colors.text3,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }

        // The 12dp gap is added only when filter content exists, so the spacing stays even either
        // way.
        if (filterContent != null) {
            Spacer(modifier = Modifier.height(12.dp))
            filterContent()
        }

        Spacer(modifier = Modifier.height(12.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(colors.surface1)
                .padding(horizontal = 8.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(modifier = Modifier.size(8.dp).background(colors.up, CircleShape))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        stringResource(R.string.dashboard_res_fixed_1060),
                        color = colors.text2,
                        fontSize = 10.sp,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This dot color matches the OI bars in the chart and the OI row in the
                    // tooltip, so the legend keys the bars.
                    Box(modifier = Modifier.size(8.dp).background(Color(0xFFF5A524), CircleShape))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = tooltipTitle,
                        color = colors.text2,
                        fontSize = 10.sp,
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Sampling runs before any bounds are computed, so the axes, chart and date labels all
            // index the same list.
            val displayData = downsampleCommon(data, 120)

            val (oiChartMin, oiChartMax) = run {
                // The max is divided by 0.85 before rounding, which leaves at least 15% headroom
                // above the tallest bar. Example: a max OI of 1000 gives 1176.47, which rounds to
                // the scale 0..1600. An empty list or a non-positive max falls back to 1, which
                // gives 0..1.
                val maxOI = displayData.maxOfOrNull { it.oiValue } ?: 1f
                val safeMaxOI = if (maxOI > 0f) maxOI / 0.85f else 1f
                calculateNiceScaleCommon(0f, safeMaxOI, 5)
            }

            val (priceChartMin, priceChartMax) = run {
                // Price is padded by 5% of its spread on each side, and the lower bound is floored
                // at 0. Example: prices 100..200 give 95..205, which rounds to 80..240. An empty
                // list uses 0..1.
                val minPrice = displayData.minOfOrNull { it.priceValue } ?: 0f
                val maxPrice = displayData.maxOfOrNull { it.priceValue } ?: 1f
                val pRange = (maxPrice - minPrice) * 0.05f
                calculateNiceScaleCommon((minPrice - pRange).coerceAtLeast(0f), maxPrice + pRange, 5)
            }

            // Index 0 is the top label (max), and each step goes down a quarter of the range.
            // Example: 0..1600 gives 1600, 1200, 800, 400, 0, which is the same order as the
            // chart's grid lines.
            val leftLabels = List(5) { i ->
                val value = oiChartMax - i * (oiChartMax - oiChartMin) / 4f
                leftAxisFormatter(value)
            }

            // Price labels get a "$" prefix through "$$it", where the first $ is literal and $it
            // is the formatted value.
            val rightLabels = List(5) { i ->
                val v = priceChartMax - i * (priceChartMax - priceChartMin) / 4f
                when {
                    // Values of 10000 or more are divided by 10000 and shown with up to two
                    // decimals plus the 万 suffix, with trailing zeros and dot removed. Example:
                    // 12500 gives "1.25万" and 20000 gives "2万".
                    v >= 10000f -> String.format(Locale.US, "%.2f", v / 10000f).trimEnd('0').trimEnd('.') + "万"
                    // Whole numbers get grouping separators with no decimals, so 1600 gives
                    // "1,600". Other values keep two decimals.
                    v == v.toInt().toFloat() -> String.format(Locale.US, "%,d", v.toInt())
                    else -> String.format(Locale.US, "%,.2f", v)
                }.let { "$$it" }
            }

            val density = LocalDensity.current
            // Both widths start at 0.dp and are filled in by onSizeChanged after the first layout.
            // The date row therefore spans the full width for one frame before it snaps to the
            // chart's width.
            var leftYAxisWidthDp by remember { mutableStateOf(0.dp) }
            var rightYAxisWidthDp by remember { mutableStateOf(0.dp) }

            Box(modifier = Modifier.fillMaxWidth().height(200.dp), contentAlignment = Alignment.TopStart) {
                // Both axes and the chart are skipped when no points exist, so the empty state
                // shows only one message.
                if (displayData.isEmpty()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(stringResource(R.string.no_data), color = colors.text3, fontSize = 14.sp)
                    }
                } else {
                    Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        // onSizeChanged comes before padding, so the measured width includes the
                        // 4dp gap, and the date row's start padding then equals the chart's left
                        // edge.
                        Box(
                            modifier = Modifier
                                .onSizeChanged { leftYAxisWidthDp = with(density) { it.width.toDp() } }
                                .padding(end = 4.dp)
                                .fillMaxHeight(),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            leftLabels.forEachIndexed { index, label ->
                                val fraction = index / 4f
                                Text(
                                    text = label,
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .layout { measurable, constraints ->
                                            val placeable = measurable.measure(constraints)
                                            // These 4dp insets mirror the chart's vertical
                                            // padding. Each label is centred on y = 4dp + fraction
                                            // × (height − 8dp), which is where the chart draws
                                            // grid line i. The label is placed at that offset, not
                                            // stacked, so all five share the top-end corner.
                                            val gridTopPx = 4.dp.toPx()
                                            val gridBottomPx = 4.dp.toPx()
                                            val gridHeight = constraints.maxHeight - gridTopPx - gridBottomPx
                                            val textY = gridTopPx + fraction * gridHeight
                                            layout(placeable.width, placeable.height) {
                                                placeable.placeRelative(0, (textY - placeable.height / 2f).roundToInt())
                                            }
                                        },
                                    color = colors.text3,
                                    fontSize = 9.sp,
                                    maxLines = 1,
                                )
                            }
                        }
                        // The chart takes the leftover width between the two axes. Its 4dp
                        // vertical padding is the inset the axis label layouts assume.
                        CommonOITrendChart(
                            data = displayData,
                            priceMin = priceChartMin,
                            priceMax = priceChartMax,
                            oiMin = oiChartMin,
                            oiMax = oiChartMax,
                            leftAxisFormatter = leftAxisFormatter,
                            tooltipTitle = tooltipTitle,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .padding(vertical = 4.dp),
                        )
                        // As on the left, the measured width includes the 4dp start padding, so it
                        // can serve directly as the date row's end padding.
                        Box(
                            modifier = Modifier
                                .onSizeChanged { rightYAxisWidthDp = with(density) { it.width.toDp() } }
                                .padding(start = 4.dp)
                                .fillMaxHeight(),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            rightLabels.forEachIndexed { index, label ->
                                val fraction = index / 4f
                                Text(
                                    text = label,
                                    modifier = Modifier
                                        .align(Alignment.TopStart)
                                        .layout { measurable, constraints ->
                                            val placeable = measurable.measure(constraints)
                                            val gridTopPx = 4.dp.toPx()
                                            val gridBottomPx = 4.dp.toPx()
                                            val gridHeight = constraints.maxHeight - gridTopPx - gridBottomPx
                                            val textY = gridTopPx + fraction * gridHeight
                                            layout(placeable.width, placeable.height) {
                                                placeable.placeRelative(0, (textY - placeable.height / 2f).roundToInt())
                                            }
                                        },
                                    color = colors.text3,
                                    fontSize = 9.sp,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Padding by the measured axis widths makes this row as wide as the chart canvas, so
            // the slot math below matches the chart's bar centres.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = leftYAxisWidthDp, end = rightYAxisWidthDp)
                    .height(16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                if (displayData.isNotEmpty()) {
                    // For the 7D range the labels go at the first, middle and last points. For
                    // example, 7 points give indices 0, 3, 6.
                    val xIndices = run {
                        val isRecent7d = selectedRangeType != null && selectedRangeType.equals("7d", ignoreCase = true)
                        if (isRecent7d) {
                            listOf(0, displayData.size / 2, displayData.size - 1).distinct()
                        } else {
                            // Other ranges use five evenly spaced indices, with a step of at least
                            // 1. Example: 120 points give 0, 30, 60, 90, 119. With 3 points the
                            // step is 1 and distinct() leaves 0, 1, 2, 3.
                            val step = (displayData.size / 4).coerceAtLeast(1)
                            listOf(0, step, step * 2, step * 3, displayData.size - 1).distinct()
                        }
                    }
                    xIndices.forEach { index ->
                        if (index < displayData.size) {
                            val point = displayData[index]
                            // A positive timestamp is formatted as a date. Otherwise the point's
                            // own label is shown.
                            val xLabel = if (point.timestamp > 0L) point.timestamp.toChartDateString() else point.label
                            Text(
                                text = xLabel,
                                modifier = Modifier
                                    .align(Alignment.TopStart)
                                    .layout { measurable, constraints ->
                                        val placeable = measurable.measure(constraints)
                                        // The row width is split into one slot per point, as in
                                        // the chart. Each label is centred on its slot, and the
                                        // first and last labels may extend past the row edges.
                                        val stepX = constraints.maxWidth.toFloat() / displayData.size
                                        val centerX = (index + 0.5f) * stepX
                                        val offsetX = (centerX - placeable.width / 2f).roundToInt()
                                        layout(placeable.width, placeable.height) {
                                            placeable.placeRelative(offsetX, 0)
                                        }
                                    },
                                color = colors.text3,
                                fontSize = 10.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws dashed grid lines, OI bars, the price line and its fill, and handles drag selection and
 * the tooltip. Drawing uses the caller's bounds, so points outside them are drawn past the canvas
 * edges.
 */
@Composable
private fun CommonOITrendChart(
    data: List<OIChartPoint>,
    priceMin: Float,
    priceMax: Float,
    oiMin: Float,
    oiMax: Float,
    tooltipTitle: String,
    leftAxisFormatter: (Float) -> String,
    modifier: Modifier = Modifier,
) {
    val colors = DalvovexColor.colors
    // An empty list returns before any state is remembered, so the selection logic below can
    // assume at least one point.
    if (data.isEmpty()) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.no_data), color = colors.text3, fontSize = 14.sp)
        }
        return
    }

    // Holds the point under the finger during a long-press drag, or null when nothing is selected.
    // Drag end and cancel both reset it, which hides the guide and tooltip.
    var selectedIndex by remember { mutableStateOf<Int?>(null) }
    // The width in pixels is kept here because the gesture callbacks and tooltip placement need it
    // outside the draw scope. It stays 0 until the first layout, and the width guards below ignore
    // gestures until then.
    var chartWidth by remember { mutableFloatStateOf(0f) }

    Box(
        modifier = modifier
            .onSizeChanged { chartWidth = it.width.toFloat() }
            .pointerInput(data.size) {
                // The detector is keyed on data.size, so it restarts when the point count changes
                // and never works with a stale size. Selection starts only after a long press,
                // which leaves short drags to parent scrolling.
                detectDragGesturesAfterLongPress(
                    onDragStart = { offset ->
                        if (chartWidth > 0 && data.isNotEmpty()) {
                            // x is mapped to a slot index and clamped to the valid range. Example:
                            // width 600 with 120 points puts x = 303 at 60.6, which becomes 60. x
                            // = 600 gives 120, which is clamped to 119.
                            val index = ((offset.x / chartWidth).coerceIn(0f, 1f) * data.size)
                                .toInt()
                                .coerceIn(0, data.size - 1)
                            selectedIndex = index
                        }
                    },
                    onDragEnd = { selectedIndex = null },
                    onDragCancel = { selectedIndex = null },
                ) { change, _ ->
                    if (chartWidth > 0 && data.isNotEmpty()) {
                        val index = ((change.position.x / chartWidth).coerceIn(0f, 1f) * data.size)
                            .toInt()
                            .coerceIn(0, data.size - 1)
                        selectedIndex = index
                    }
                }
            },
    ) {
        // The base layer draws only from the data and bounds. The selection guide is drawn in a
        // separate Canvas above it.
        Canvas(modifier = Modifier.matchParentSize()) {
            val width = size.width
            val height = size.height
            // The spans are floored at 1 for price and 0.1 for OI, which avoids dividing by zero
            // when a bound pair collapses.
            val priceRange = (priceMax - priceMin).coerceAtLeast(1f)
            val oiRange = (oiMax - oiMin).coerceAtLeast(0.1f)

            val gridLines = 5
            for (i in 0 until gridLines) {
                // Five lines from y = 0 to y = height split the canvas into quarters. This matches
                // the five axis labels.
                val y = (i / (gridLines - 1f)) * height
                drawLine(
                    color = colors.border.copy(alpha = 0.3f),
                    start = Offset(0f, y),
                    end = Offset(width, y),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 8f), 0f),
                )
            }

            // Each point gets an equal slot, and its bar and line vertex sit at the slot centre.
            // The bar takes 40% of the slot but is never narrower than 4px.
            val stepX = width / data.size
            val barWidth = (stepX * 0.4f).coerceAtLeast(4f)
            val oiColor = Color(0xFFF5A524)

            data.forEachIndexed { index, point ->
                val x = index * stepX + (stepX * 0.5f)
                // Bar height is the value's position within oiMin..oiMax as a fraction of the
                // canvas height. Bars grow up from the bottom edge.
                val oiHeightRatio = if (oiMax != oiMin) {
                    ((point.oiValue - oiMin) / oiRange)
                } else {
                    // If the bounds are equal, every bar is drawn at half height.
                    0.5f
                }
                val barHeight = oiHeightRatio * height
                drawRoundRect(
                    color = oiColor.copy(alpha = 0.5f),
                    topLeft = Offset(x - barWidth / 2f, height - barHeight),
                    size = Size(barWidth, barHeight),
                    cornerRadius = CornerRadius(1.5f, 1.5f),
                )
            }

            // Both the line and the fill need at least two points. A single point is drawn as a
            // dot in the centre instead.
            if (data.size > 1) {
                val fillPath = Path()
                val firstY = height - ((data[0].priceValue - priceMin) / priceRange) * height
                fillPath.moveTo(stepX * 0.5f, firstY)
                data.forEachIndexed { index, point ->
                    if (index > 0) {
                        val x = index * stepX + (stepX * 0.5f)
                        val y = height - ((point.priceValue - priceMin) / priceRange) * height
                        fillPath.lineTo(x, y)
                    }
                }
                // After tracing the price points, the path drops to the bottom under the last
                // point, runs back to the bottom under the first, and closes. The gradient then
                // fills the area under the line.
                fillPath.lineTo((data.size - 1) * stepX + (stepX * 0.5f), height)
                fillPath.lineTo(stepX * 0.5f, height)
                fillPath.close()

                drawPath(
                    path = fillPath,
                    brush = Brush.verticalGradient(
                        colors = listOf(colors.up.copy(alpha = 0.35f), Color.Transparent),
                        startY = 0f,
                        endY = height,
                    ),
                )

                val linePath = Path()
                data.forEachIndexed { index, point ->
                    val x = index * stepX + (stepX * 0.5f)
                    val y = height - ((point.priceValue - priceMin) / priceRange) * height
                    if (index == 0) linePath.moveTo(x, y) else linePath.lineTo(x, y)
                }
                drawPath(
                    path = linePath,
                    color = colors.up,
                    style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round),
                )
            } else {
                // The dot is placed at the vertical middle whatever its price, and a faint 8dp
                // halo is drawn under a solid 4dp centre.
                val cx = width / 2f
                val cy = height * 0.5f
                drawCircle(
                    color = colors.up.copy(alpha = 0.2f),
                    radius = 8.dp.toPx(),
                    center = Offset(cx, cy),
                )
                drawCircle(
                    color = colors.up,
                    radius = 4.dp.toPx(),
                    center = Offset(cx, cy),
                )
            }
        }

        // getOrNull covers an index left over from a longer list after the data shrinks.
        selectedIndex?.let { index ->
            val pt = data.getOrNull(index)
            if (pt != null) {
                // This recomputes the draw-scope slot centre from the width stored by
                // onSizeChanged, so the guide lands on the selected bar.
                val stepX = if (data.isNotEmpty()) chartWidth / data.size else 0f
                val cx = index * stepX + stepX * 0.5f
                val guideColor = colors.border
                Canvas(modifier = Modifier.matchParentSize()) {
                    drawLine(
                        color = guideColor,
                        start = Offset(cx, 0f),
                        end = Offset(cx, size.height),
                        strokeWidth = 1.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx()), 0f),
                    )
                }

                // The tooltip's width is unknown until it is measured. The first frame after a
                // selection treats it as 0 and places the tooltip to the right; the flip below
                // takes effect once the width is stored.
                var tooltipWidth by remember { mutableFloatStateOf(0f) }
                val density = LocalDensity.current
                val tooltipPadding = with(density) { 12.dp.toPx() }
                val preferredRight = cx + tooltipPadding
                // Flip the tooltip to the left of the guide line when it would overflow the chart
                val tooltipOffsetPx = if (tooltipWidth + preferredRight > chartWidth - with(density) { 4.dp.toPx() }) {
                    // Flipped case. Example: width 600px, cx 500, 36px padding and a 200px tooltip
                    // give 736 > 588, so x = 500 − 200 − 36 = 264.
                    cx - tooltipWidth - tooltipPadding
                } else {
                    preferredRight
                }

                // The float values are widened to Double for this call. The OI value is narrowed
                // back to Float inside so the section's own formatter can be reused.
                OIHistoryTooltip(
                    timestamp = pt.timestamp,
                    label = pt.label,
                    price = pt.priceValue.toDouble(),
                    oiValue = pt.oiValue.toDouble(),
                    oiLabel = tooltipTitle,
                    oiFormatter = leftAxisFormatter,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .offset(x = with(density) { tooltipOffsetPx.toDp() })
                        .onSizeChanged { tooltipWidth = it.width.toFloat() },
                )
            }
        }
    }
}

/**
 * Shows the point's date and two rows, each with a colored marker, a name and a right-aligned
 * value.
 */
@Composable
private fun OIHistoryTooltip(
    timestamp: Long,
    label: String,
    price: Double,
    oiValue: Double,
    oiLabel: String = "持仓金额",
    oiFormatter: (Float) -> String,
    modifier: Modifier = Modifier,
) {
    val colors = DalvovexColor.colors
    // IntrinsicSize.Max makes the column as wide as its widest row. The SpaceBetween rows then
    // line their values up on one right edge.
    Column(
        modifier = modifier
            .width(IntrinsicSize.Max)
            .background(colors.surface1, RoundedCornerShape(8.dp))
            .border(1.dp, colors.border, RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // As with the x-axis, a non-positive timestamp falls back to the point's label.
        val dateStr = if (timestamp > 0L) toTooltipDateStringNoTime(timestamp) else label
        Text(text = dateStr, color = colors.text3, style = DalvovexTypography.mix12R)

        Spacer(Modifier.height(8.dp))

        val oiStr = oiFormatter(oiValue.toFloat())
        // The price row uses the theme's up color and the OI row uses the fixed orange, which
        // matches the chart's line and bars.
        val rows: List<Triple<Color, String, String>> = listOf(
            Triple(colors.up, stringResource(R.string.hardcoded_common_price), price.toPriceString()),
            Triple(Color(0xFFF5A524), oiLabel, oiStr),
        )
        rows.forEachIndexed { index, (dotColor, labelStr, valueStr) ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(RoundedCornerShape(1.dp))
                            .background(dotColor),
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(text = labelStr, color = colors.text2, style = DalvovexTypography.mix12R)
                }
                Spacer(Modifier.width(16.dp))
                Text(text = valueStr, color = colors.text1, style = DalvovexTypography.mix12M)
            }
            // The spacer is added only between rows, so the last row sits directly on the bottom
            // padding.
            if (index < rows.size - 1) {
                Spacer(Modifier.height(6.dp))
            }
        }
    }
}

/**
 * Returns the input itself when it already fits. Otherwise it picks maxPoints evenly spaced
 * elements, keeping the first but not always the last. Example: 300 items at 120 give a step of
 * 2.5, which picks indices 0, 2, 5, 7, … and ends at 297.
 */
private fun <T> downsampleCommon(data: List<T>, maxPoints: Int): List<T> {
    if (data.size <= maxPoints) return data
    val step = data.size.toDouble() / maxPoints
    return List(maxPoints) { i -> data[(i * step).toInt().coerceAtMost(data.lastIndex)] }
}

/**
 * Rounds min..max out to bounds that split into ticks − 1 equal steps. Each step is 1, 1.5, 2,
 * 2.5, 4, 5 or 10 times a power of ten. Example: 29..69 with 5 ticks starts at step 10 (20..60),
 * which falls short of 69. The step then widens to 15, giving 15..75.
 */
private fun calculateNiceScaleCommon(min: Float, max: Float, ticks: Int): Pair<Float, Float> {
    // A zero-width range is widened by 5% of |min| on each side, so 50..50 becomes 47.5..52.5 and
    // 0..0 becomes 0..1.
    if (min == max) {
        return if (min == 0f) Pair(0f, 1f) else Pair(min - abs(min * 0.05f), max + abs(min * 0.05f))
    }
    // Four intervals produce the five ticks the section labels and grid lines expect.
    val intervals = ticks - 1
    val rawStep = (max - min) / intervals
    if (rawStep == 0f) {
        return if (min == 0f) Pair(0f, 1f) else Pair(min - abs(min * 0.05f), max + abs(min * 0.05f))
    }
    // The raw step is split into a power of ten and a fraction in 1..10. For example, 294 becomes
    // 10² and 2.94, and 2.94 rounds up to 4 for a step of 400.
    var exponent = floor(log10(rawStep.toDouble())).toInt()
    val fraction = rawStep / 10.0.pow(exponent.toDouble())
    var niceFraction = when {
        fraction <= 1.0 -> 1.0
        fraction <= 1.5 -> 1.5
        fraction <= 2.0 -> 2.0
        fraction <= 2.5 -> 2.5
        fraction <= 4.0 -> 4.0
        fraction <= 5.0 -> 5.0
        else -> 10.0
    }
    var niceStep = 10.0.pow(exponent.toDouble()) * niceFraction
    // The lower bound is snapped down to a multiple of the step. Because of this the upper bound
    // can land below max, which the loop below corrects.
    var niceMin = floor(min / niceStep) * niceStep
    var niceMax = niceMin + niceStep * intervals
    // Widen the step until the scale reaches max
    while (niceMax < max && max - niceMax > abs(max) * 1e-6) {
        // Moves to the next larger fraction. Past 10, the exponent goes up and the fraction
        // restarts at 1.5, so the step moves 5 → 10 → 15 and never stalls.
        niceFraction = when (niceFraction) {
            1.0 -> 1.5
            1.5 -> 2.0
            2.0 -> 2.5
            2.5 -> 4.0
            4.0 -> 5.0
            5.0 -> 10.0
            else -> {
                exponent++
                1.5
            }
        }
        niceStep = 10.0.pow(exponent.toDouble()) * niceFraction
        niceMin = floor(min / niceStep) * niceStep
        niceMax = niceMin + niceStep * intervals
    }
    return Pair(niceMin.toFloat(), niceMax.toFloat())
}

/**
 * The timestamp is treated as seconds and multiplied by 1000 to get milliseconds for Date. It is
 * formatted with the device's default locale and time zone, and a new formatter is made on every
 * call.
 */
private fun toTooltipDateStringNoTime(timestamp: Long): String =
    java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
        .format(java.util.Date(timestamp * 1000))

/** Nice axis bounds for [minValue]..[maxValue] with [targetTicks] ticks (see [calculateNiceScaleCommon]). */
internal fun calculateNiceScale(minValue: Float, maxValue: Float, targetTicks: Int): Pair<Float, Float> =
    calculateNiceScaleCommon(minValue, maxValue, targetTicks)
