/*
 * Renders the sector market screen's cards in Compose: a grid of KPI stats, a rotation radar of
 * sector bubbles, a ranked hot-sector list with sparklines, and a tabbed, horizontally scrolling
 * top-sector strip. Radar data flows from DTO strings through the radar parsing helpers into
 * signed numbers, then through per-axis scales into coordinates in [-1, 1] and bubbles. The
 * bubbles are painted on a Canvas and hit-tested on tap, and both paths use the same center and
 * radius functions and the same dp constants, so a tap lands where the bubble was drawn. The top
 * list keeps its selected tab in saveable state, and the value and extra-line helpers read that
 * index with the same tab order as the tab labels.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.data.remote.dto.PlateKpisDto
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.PlateKpiItemDto
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.PlateRotationRadarDto
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.brand500
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlin.math.max
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.style.TextAlign
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.market.ecochain.EcoChainTag
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.dalvovex.wufang.data.remote.dto.PlateTopBoardsDto
import com.dalvovex.wufang.feature.home.information.MarketRangeTabs
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import java.util.Locale
import com.dalvovex.wufang.feature.home.information.surface3Color
import com.dalvovex.wufang.core.designsystem.chart.ChartPoint
import com.dalvovex.wufang.core.designsystem.chart.DalvoVexLineChartSeries
import com.dalvovex.wufang.core.designsystem.chart.DalvoVexMultiLineChart
import com.dalvovex.wufang.core.designsystem.theme.TrendDirection
import com.dalvovex.wufang.data.remote.dto.PlateTrendPointDto
import kotlin.math.abs
import kotlin.math.sqrt
import androidx.compose.runtime.MutableIntState

@Composable
fun SectorStatsGrid(
    dto: PlateKpisDto,
    modifier: Modifier = Modifier,
) {
    // KPIs that are null are dropped. The result is keyed on dto, so the list is rebuilt only when
    // a new DTO arrives.
    val items = remember(dto) { dto.asStatItems() }
    // With no KPI present the grid emits nothing at all, not even its padding.
    if (items.isEmpty()) return
    // Two stat cards per row; an odd last card gets a spacer to keep its width.
    val rows = remember(items) { items.chunked(2) }
    Column(
        modifier
            .padding(horizontal = 12.dp)
            .padding(top = 14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each card gets its position in the flattened list, e.g. row 1, column 1 gives 1 * 2 + 1
        // = 3. Because listOfNotNull compacts the list, a missing KPI shifts every later card down
        // one position, and SectorStatCard's index-based styling shifts with it.
        rows.forEachIndexed { rowIndex, row ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                row.forEachIndexed { columnIndex, item ->
                    SectorStatCard(
                        item,
                        rowIndex * 2 + columnIndex,
                        Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                    )
                }
                if (row.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Each sign's largest magnitude is stretched by this factor to form the axis bound, so the extreme
 * value stops short of the edge. With a minimum of 1 and a maximum of 10, the bound is 12 and the
 * value 10 maps to (10 - 1) / (12 - 1) ≈ 0.82.
 */
private const val SectorRadarAxisBoundaryFactor = 1.2

/** 图例展示顺序。 */
internal val sectorRadarLegends: List<Pair<Int, SectorRadarTone>> =
    listOf(
        R.string.sector_radar_legend_strong_rally to SectorRadarTone.Strong,
        R.string.sector_radar_legend_accumulation to SectorRadarTone.Accumulation,
        R.string.sector_radar_legend_speculation to SectorRadarTone.Speculation,
        R.string.sector_radar_legend_capital_exit to SectorRadarTone.Exit,
        R.string.sector_radar_legend_steady_growth to SectorRadarTone.Good,
    )

/**
 * Bubble centers are clamped at least this far from every canvas edge. The pointer handler
 * converts the same value, so hit-testing uses the clamped positions.
 */
internal val SectorRadarEdgePadding = 22.dp

/**
 * Lower bound of the bubble radius, used when radiusWeight is 0. A quarter of it is also added as
 * tap slop in findBubbleAt.
 */
internal val SectorRadarMinRadius = 9.dp

/**
 * Upper bound of the bubble radius, reached when radiusWeight is 1 (the largest market cap).
 */
internal val SectorRadarMaxRadius = 20.dp


/**
 * Matches an unsigned integer or decimal with no exponent. Signs, thousands separators and unit
 * suffixes are handled by the radar parsing helpers, not by this pattern.
 */
private val RadarNumericPattern = Regex("\\d+(?:\\.\\d+)?")

// A card that shows one sector KPI's label, value and change text.
@Composable
private fun SectorStatCard(dto: PlateKpiItemDto, index: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(surface1Color())
            .padding(12.dp),
    ) {
        // A blank label falls back to the "--" placeholder.
        Text(
            text = dto.label.ifBlank { "--" },
            style = DalvovexTypography.mix12R,
            color = text3Color(),
        )

        // Items 3 and 4 show a trend on their value, items 1, 2 and 5 on their change text.
        val value = dto.value.asDisplayText()
        val valueTrendText = if (index == 3 || index == 4) dto.value.asDisplayText() else "0"
        // Only positions 3 and 4 pass a direction. trendDirection itself is null when there is no
        // usable change text or direction, or when the parsed direction is Flat.
        val trend = if (index == 3 || index == 4) dto.trendDirection else null
        TrendText(
            value,
            valueTrendText,
            trendDirection = trend,
            style = DalvovexTypography.mix18S,
            color = text1Color(),
            modifier = Modifier.padding(top = 6.dp),
        )

        val changeText = dto.changeText.ifBlank { "--" }
        // At positions 1, 2 and 5 the real change text is passed as the trend source, with "0"
        // substituted when it is blank. Every other position passes "0".
        val changeTrendText = if (index == 1 || index == 2 || index == 5) dto.changeText.ifBlank { "0" } else "0"
        TrendText(
            changeText,
            changeTrendText,
            style = DalvovexTypography.mix11R,
            color = text3Color(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp),
        )
    }
}

@Composable
fun SectorRotationRadar(
  items: List<PlateRotationRadarDto>,
  modifier: Modifier = Modifier,
  onSectorClick: (String) -> Unit = {},
) {
  // An empty radar list renders nothing.
  if (items.isEmpty()) return
  // Parsing and scaling run over the whole list at once, so they are remembered per items
  // instance.
  val bubbles = remember(items) { items.toSectorRadarBubbles() }
  // Colours are resolved outside remember because sectorRadarToneColor reads composable theme
  // values.
  val bubbleColors = bubbles.map { bubble -> bubble to sectorRadarToneColor(bubble.tone) }
  val gridColor = borderColor()
  // The rise colour tints the upper-right quadrant gradient and the fall colour tints the
  // lower-left one in drawSectorRotationRadar.
  val topRightColor =
    TrendTextColorManager.currentColorFor(true, TrendTextColorManager.currentColorFor(true))
  val bottomRightColor =
    TrendTextColorManager.currentColorFor(false, TrendTextColorManager.currentColorFor(false))
  // Reused by the Canvas to measure every bubble label on each draw.
  val textMeasurer = rememberTextMeasurer()
  val labelColor = text1Color()

  Column(
    modifier =
      modifier
        .clip(RoundedCornerShape(14.dp))
        .background(surface1Color())
        .padding(12.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
    ) {
      Icon(
        painter = painterResource(R.drawable.ic_wifi),
        contentDescription = null,
        modifier = Modifier.size(14.dp),
        tint = DalvovexColor.colors.info,
      )
      Text(
        text = stringResource(R.string.hardcoded_cn_2252),
        color = text1Color(),
        style = DalvovexTypography.mix14S,
      )
      Row(
        modifier =
          Modifier
            .padding(start = 8.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(brand500().copy(alpha = 0.16f))
            .border(1.dp, brand500().copy(alpha = 0.3f), RoundedCornerShape(5.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
      ) {
        Icon(
          painter = painterResource(R.drawable.ic_overview_spark),
          contentDescription = null,
          modifier = Modifier.size(14.dp),
          tint = brand500(),
        )
        Text(
          text = stringResource(R.string.hardcoded_cn_2253),
          color = brand500(),
          style = DalvovexTypography.mix11S,
        )
      }
      Spacer(Modifier.weight(1f))
      Text(
        text = stringResource(R.string.hardcoded_cn_2254),
        color = text3Color(),
        style = DalvovexTypography.mix11R,
      )
    }

    // The Canvas fills this box, and the four quadrant labels are overlaid on its corners.
    Box(
      modifier =
        Modifier
          .fillMaxWidth()
          .height(250.dp)
          .padding(top = 10.dp),
      contentAlignment = Alignment.TopStart,
    ) {
      Canvas(
        modifier =
          Modifier
            .fillMaxSize()
            .pointerInput(bubbleColors, onSectorClick) {
              sectorRotationRadarPointerHandler(onSectorClick, bubbleColors)
            },
      ) {
        drawSectorRotationRadar(
          bubbles = bubbleColors,
          labelColor = labelColor,
          measurer = textMeasurer,
          topColor = topRightColor,
          bottomColor = bottomRightColor,
          axisColor = gridColor,
        )
      }
      // Quadrant labels in the four corners of the radar.
      TrendText(
        text = stringResource(R.string.hardcoded_cn_3303),
        trendDirection = TrendTextColorManager.directionOf("+1"),
        style = DalvovexTypography.mix11R,
      )
      // The upper labels take the direction parsed from "+1" and the lower labels the direction
      // parsed from "-1", so they share the rise and fall colouring used for numbers.
      TrendText(
        text = stringResource(R.string.hardcoded_cn_3304),
        trendDirection = TrendTextColorManager.directionOf("+1"),
        style = DalvovexTypography.mix11R,
        modifier = Modifier.align(Alignment.TopEnd),
      )
      TrendText(
        text = stringResource(R.string.hardcoded_cn_3305),
        trendDirection = TrendTextColorManager.directionOf("-1"),
        style = DalvovexTypography.mix11R,
        modifier = Modifier.align(Alignment.BottomStart),
      )
      TrendText(
        text = stringResource(R.string.hardcoded_cn_3306),
        trendDirection = TrendTextColorManager.directionOf("-1"),
        style = DalvovexTypography.mix11R,
        modifier = Modifier.align(Alignment.BottomEnd),
      )
    }

    // The legend is placed below the chart box, not inside the Canvas.
    SectorRadarLegend()
  }
}


private fun DrawScope.drawSectorRotationRadar(
    bubbles: List<Pair<SectorRadarBubble, Color>>,
    labelColor: Color,
    measurer: TextMeasurer,
    topColor: Color,
    bottomColor: Color,
    axisColor: Color,
) {
    // The canvas center is the origin of both axes, and center() uses the same midpoint.
    val centerX = size.width / 2f
    val centerY = size.height / 2f
    // The dp constants are converted with the DrawScope's density, matching the conversion in the
    // pointer handler.
    val safePadding = SectorRadarEdgePadding.toPx()
    val minBubbleRadiusPx = SectorRadarMinRadius.toPx()
    val maxBubbleRadiusPx = SectorRadarMaxRadius.toPx()
    // 右上与左下象限的渐变底色
    drawRect(
        brush = Brush.verticalGradient(
            colors = listOf(topColor.copy(alpha = 0.06f), topColor.copy(alpha = 0f)),
            startY = 0f,
            endY = centerY,
        ),
        topLeft = Offset(centerX, 0f),
        size = Size(centerX, centerY),
    )
    // The lower-left quadrant fades in toward the bottom edge, mirroring the upper-right fade,
    // which is strongest at the top.
    drawRect(
        brush = Brush.verticalGradient(
            colors = listOf(bottomColor.copy(alpha = 0f), bottomColor.copy(alpha = 0.06f)),
            startY = centerY,
            endY = size.height,
        ),
        topLeft = Offset(0f, centerY),
        size = Size(centerX, centerY),
    )
    // The horizontal axis sits at mid-height and separates positive from negative values on the
    // vertical axis.
    drawLine(
        color = axisColor,
        start = Offset(0f, centerY),
        end = Offset(size.width, centerY),
        strokeWidth = 1f,
    )
    drawLine(
        color = axisColor,
        start = Offset(centerX, 0f),
        end = Offset(centerX, size.height),
        strokeWidth = 1f,
    )
    // Radius grows with radiusWeight, so drawing from highest to lowest paints big bubbles first and
    // keeps smaller ones visible on top.
    bubbles
        .sortedByDescending { it.first.radiusWeight }
        .forEach { (bubble, color) ->
            val center = center(bubble, size, safePadding)
            val radiusPx = radius(bubble, minBubbleRadiusPx, maxBubbleRadiusPx)
            // A translucent fill at 18% alpha is drawn first, then an opaque 1.5 dp outline in the
            // same colour.
            drawCircle(
                color = color.copy(alpha = 0.18f),
                radius = radiusPx,
                center = center,
            )
            drawCircle(
                color = color,
                radius = radiusPx,
                center = center,
                style = Stroke(width = 1.5.dp.toPx()),
            )
            // Uses shortName when it is not blank and otherwise name, then shortens it to at most
            // eight characters.
            val label = bubble.item.shortName.ifBlank { bubble.item.name }.radarLabel()
            val labelLayout = measurer.measure(
                text = label,
                style = TextStyle(
                    color = labelColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
            // Offsetting by half the measured size centers the label on the bubble.
            drawText(
                textLayoutResult = labelLayout,
                topLeft = Offset(
                    center.x - labelLayout.size.width / 2f,
                    center.y - labelLayout.size.height / 2f,
                ),
            )
        }
}

@Composable
private fun SectorRadarLegend() {
    // Items wrap onto extra lines when the width runs out.
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Legend entries follow the order of sectorRadarLegends, and their colours come from the
        // same mapping the bubbles use.
        sectorRadarLegends.forEach { (labelRes, tone) ->
            RadarLegendDot(color = sectorRadarToneColor(tone), text = stringResource(labelRes))
        }
    }
}

/** 热门板块卡片，展示涨幅排行。 */
@Composable
fun HotSectorRankCard(
    items: List<PlateBoardDto>,
    modifier: Modifier = Modifier,
    onSectorClick: (PlateBoardDto) -> Unit = {},
) {
    // An empty list emits neither the header nor the list.
    if (items.isEmpty()) return
    // The header row uses its own fixed padding. The caller's modifier applies only to the list
    // column, and both are emitted as siblings into the caller's layout.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .padding(top = 2.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.hardcoded_cn_2255),
            color = text1Color(),
            style = DalvovexTypography.mix14S,
        )
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The rank shown is the 1-based list position, not dto.rank, so it follows the order the
        // caller supplies.
        items.forEachIndexed { index, item ->
            HotSectorRankRow(
                rank = index + 1,
                dto = item,
                onClick = { onSectorClick(item) },
            )
        }
    }
}

// Draws one row of the hot-sector ranking: the rank, logo, name, tag, figures, trend sparkline and AI summary.
@Composable
private fun HotSectorRankRow(
    rank: Int,
    dto: PlateBoardDto,
    onClick: () -> Unit,
) {
    val rowShape = RoundedCornerShape(12.dp)
    val accent = brand500()
    val text1 = text1Color()
    val text2 = text2Color()
    val text3 = text3Color()
    // Ranks 1 to 3 are drawn in the brand accent and the rest in the tertiary text colour.
    val rankColor = if (rank <= 3) accent else text3
    // Despite its name, this holds the uppercased tag text. It is null when displayTag returns its
    // "--" placeholder, which hides the tag chip.
    val tagColor = dto.displayTag
        .takeIf { it != "--" }
        ?.uppercase()
    // A null or blank AI summary yields null, and the summary strip below is then left out.
    val brief = dto.aiSummary
        ?.takeIf { it.isNotBlank() }
    // With indication = null the row reacts to clicks without a ripple. The interaction source is
    // remembered so it survives recomposition.
    val interaction = remember { MutableInteractionSource() }
    val rowModifier = Modifier
        .fillMaxWidth()
        .clip(rowShape)
        .background(surface1Color())
        .clickable(
            interactionSource = interaction,
            indication = null,
            onClick = onClick,
        )
        .padding(horizontal = 14.dp, vertical = 12.dp)
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.Top,
    ) {
        // Ranks are zero-padded to two digits, e.g. 7 becomes "07", while 12 stays "12".
        Text(
            rank.toString().padStart(2, '0'),
            color = rankColor,
            style = DalvovexTypography.mix12S,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .width(24.dp)
                .padding(top = 11.dp),
        )
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.Top) {
                // The logo background is picked by hashing the sector's id or name, so a sector
                // keeps its colour wherever it appears in the list.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .background(logoColor(dto), RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        dto.logoText,
                        color = DalvovexColor.colors.onDanger,
                        style = DalvovexTypography.mix11S,
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp, end = 8.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // fill = false lets a short name take only its natural width, while a long
                        // name is ellipsized before it can push out the tag.
                        Text(
                            dto.name ?: "--",
                            color = text1,
                            style = DalvovexTypography.mix14S,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f, fill = false),
                        )
                        if (tagColor != null) {
                            Spacer(Modifier.width(6.dp))
                            EcoChainTag(
                                tagColor,
                                hotSectorTagColor(tagColor),
                                RoundedCornerShape(3.dp),
                            )
                        }
                    }
                    // Joins market cap, coin count and 7-day change with " · ", using "--" for any
                    // missing part, e.g. "1.2B · <coin count> · 7D --".
                    val subLine = "${dto.marketCap?.takeIf { it.isNotBlank() } ?: "--"} · ${coinCountText(dto)} · 7D ${dto.change7d?.takeIf { it.isNotBlank() } ?: "--"}"
                    Text(
                        subLine,
                        color = text3,
                        style = DalvovexTypography.mix11R,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .padding(top = 3.dp)
                            .fillMaxWidth(),
                    )
                }
                // A fixed 62 dp column keeps the change badge and sparkline aligned across rows.
                Column(
                    modifier = Modifier.width(62.dp),
                    horizontalAlignment = Alignment.End,
                ) {
                    TrendText(
                        text = dto.avgChange?.takeIf { it.isNotBlank() } ?: "--",
                        style = DalvovexTypography.number11,
                        backgroundAlpha = 0.12f,
                        horizontalPadding = 6.dp,
                        backgroundRound = 7.dp,
                        verticalPadding = 2.dp,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .width(58.dp)
                            .height(24.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The sparkline draws nothing when fewer than two trend points have
                        // values, leaving this box empty.
                        HotSectorTrendSparkline(dto, Modifier.fillMaxSize())
                    }
                }
            }
            // The summary strip is shown only for a non-blank AI summary and is cut to one line.
            if (brief != null) {
                Row(
                    modifier = Modifier
                        .padding(top = 9.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(6.dp))
                        .background(accent.copy(alpha = 0.06f))
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_overview_spark),
                        contentDescription = null,
                        tint = accent,
                        modifier = Modifier.size(10.dp),
                    )
                    Text(
                        brief,
                        color = text2,
                        style = DalvovexTypography.mix11R,
                        lineHeight = 14.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(start = 6.dp),
                    )
                }
            }
        }
    }
}

/**
 * The order here defines the tab indices: 0 selects gainers, 1 selects flow and 2 selects volume,
 * matching the when blocks in SectorTopListCard, topBoardValue and topBoardExtra.
 */
private val sectorTopTabResIds = listOf(
    R.string.sector_top_tab_24h_change,
    R.string.sector_top_tab_7d_net_inflow,
    R.string.sector_top_tab_24h_activity,
)

@Composable
private fun hotSectorTagColor(tag: String): Color {
    // Locale.ROOT keeps the uppercase conversion independent of the device language.
    val t = tag.trim().uppercase(Locale.ROOT)
    return when {
        // Checks run in order, so a tag such as "AI MEME" gets the AI colour. DEFI and any
        // unmatched tag both fall back to brand500.
        t.startsWith("AI") -> DalvovexColor.colors.info
        t.contains("MEME") -> DalvovexColor.colors.warn
        t.contains("NFT") -> DalvovexColor.colors.purple
        t.contains("DEFI") -> brand500()
        else -> brand500()
    }
}

@Composable
fun SectorTopListCard(
    dto: PlateTopBoardsDto?,
    modifier: Modifier = Modifier,
    onSectorClick: (PlateBoardDto) -> Unit = {},
) {
    // The card is hidden when the DTO is null or all three lists are empty. A single empty tab
    // still shows the header with an empty strip.
    if (dto == null || dto.isEmpty()) return
    // rememberSaveable keeps the selected tab across configuration changes and process recreation.
    var tabIdx by rememberSaveable { mutableIntStateOf(0) }
    // Any index other than 0 or 1 selects the volume list, matching the third tab label.
    val items =
        when (tabIdx) {
            0 -> dto.gainers
            1 -> dto.flow
            else -> dto.volume
        }
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.padding(horizontal = screenHorizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.hardcoded_cn_2256),
                color = text1Color(),
                style = DalvovexTypography.mix14S,
            )
            Spacer(Modifier.weight(1f))
            MarketRangeTabs(
                modifier = Modifier.height(32.dp),
                tabs = sectorTopTabResIds.map { resId -> stringResource(resId) },
                scrollable = false,
                selectedIndex = tabIdx,
                onTabClick = { tabIdx = it },
            )
        }
        // The padding comes after horizontalScroll, so it belongs to the scrolled content and
        // scrolls away with the first and last cards.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(top = 10.dp)
                    .padding(horizontal = screenHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            items.forEach { item ->
                SectorTopMiniCard(
                    item,
                    tabIdx,
                    { onSectorClick(item) },
                )
            }
        }
    }
}

@Composable
private fun SectorTopMiniCard(
    dto: PlateBoardDto,
    selectedTabIndex: Int,
    onClick: () -> Unit,
) {
    // Unlike HotSectorRankRow, this card shows the rank taken from the DTO rather than the list
    // position.
    val rank = dto.rank
    // The top three ranks get a highlighted badge.
    val rankTextColor =
        when (rank) {
            1, 2, 3 -> text1Color()
            else -> text3Color()
        }
    // Ranks 1 to 3 each get a distinct badge background, and all other ranks share surface3.
    val rankBgColor =
        when (rank) {
            1 -> DalvovexColor.colors.warn
            2 -> text2Color()
            3 -> DalvovexColor.colors.warnBg
            else -> surface3Color()
        }
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier =
            Modifier
                .width(168.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(surface1Color())
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                ).padding(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier =
                    Modifier
                        .size(22.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(rankBgColor),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = rank.toString().padStart(2, '0'),
                    color = rankTextColor,
                    style = DalvovexTypography.mix12S,
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // The headline figure changes with the selected tab: 24h change, 7-day flow, or
            // turnover and heat.
            TrendText(
                text = topBoardValue(dto, selectedTabIndex),
                color = text1Color(),
                maxLines = 1,
                style = DalvovexTypography.mix12S,
            )
        }
        Text(
            text = dto.name ?: "--",
            modifier =
                Modifier
                    .padding(top = 10.dp),
            color = text1Color(),
            style = DalvovexTypography.mix14S,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(
            text = topBoardSub(dto),
            modifier = Modifier.padding(top = 4.dp),
            color = text3Color(),
            style = DalvovexTypography.mix11R,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The third line adds a secondary figure chosen by the same tab index.
        Text(
            text = topBoardExtra(dto, selectedTabIndex),
            modifier = Modifier.padding(top = 2.dp),
            color = text2Color(),
            style = DalvovexTypography.mix11R,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun HotSectorTrendSparkline(
    dto: PlateBoardDto,
    modifier: Modifier = Modifier,
) {
    // Trend points are rebuilt only when the 30-day trend list changes.
    val points = remember(dto.trend30d) { dto.trendChartPoints }
    // A line needs at least two points, so shorter trends render nothing.
    if (points.size < 2) return
    // The colour follows the sign of the last value minus the first. avgChange is parsed only when
    // either endpoint has no value.
    val trendDirection = remember(points, dto.avgChange) { points.sparklineDirection(dto.avgChange) }
    // tx8 is passed as the fallback colour for the computed direction.
    val trendColor = TrendTextColorManager.colors.colorFor(trendDirection, DalvovexColor.colors.tx8)
    val series =
        remember(dto.name, points, trendColor) {
            listOf(
                DalvoVexLineChartSeries(
                    label = dto.name ?: "--",
                    color = trendColor,
                    points = points,
                ),
            )
        }

    // The start axis is hidden so the line fills the small 58×24 dp box.
    DalvoVexMultiLineChart(
        series = series,
        modifier = modifier,
        showStartAxis = false,
    )
}

/**
 * The order here fixes the card positions used by SectorStatCard. A null receiver yields an empty
 * list, and each null KPI is skipped.
 */
private fun PlateKpisDto?.asStatItems(): List<PlateKpiItemDto> =
    listOfNotNull(
        this?.sectors,
        this?.marketCap,
        this?.volume,
        this?.estimatedNetFlow7d,
        this?.averageChange24h,
        this?.hottestSector,
    )

private val PlateKpiItemDto.trendDirection: TrendDirection?
    get() {
        // Without change text, fall back to a signed placeholder derived from the change direction.
        val directionText =
            changeText?.takeIf { it.isNotBlank() }
                ?: when (changeDir.lowercase()) {
                    "up" -> "+1"
                    "down" -> "-1"
                    else -> null
                } ?: return null
        // Flat is turned into null, so unchanged values are styled the same as values with no
        // direction.
        return TrendTextColorManager.directionOf(directionText)
            .takeIf { it != TrendDirection.Flat }
    }

/**
 * Whole numbers lose the decimal part, e.g. 12.0 gives "12" and 12.5 gives "12.5". Blank strings
 * and null give the ifBlank placeholder.
 */
fun Any?.asDisplayText(ifBlank: String = "--"): String =
    when (this) {
        null -> ifBlank
        is String -> this.takeIf { it.isNotBlank() } ?: ifBlank
        is Number ->
            if (this.toDouble() % 1.0 == 0.0) this.toLong().toString() else this.toString()
        else -> this.toString().takeIf { it.isNotBlank() } ?: ifBlank
    }

/**
 * Falls back to "rank-name" when the id is blank, e.g. rank 3 with a null name gives "3-null".
 */
val PlateBoardDto.stableListKey: String
    get() = id.ifBlank { "${rank}-${name}" }

/**
 * Tries iconText, then the name (or "--" when the name is null), then "--" if the result is still
 * blank. It keeps two characters and uppercases them, e.g. a blank iconText with the name "defi"
 * gives "DE".
 */
val PlateBoardDto.logoText: String
    get() =
        iconText
            .ifBlank { name ?: "--".take(2) }
            .ifBlank { "--" }
            .take(2)
            .uppercase()

@Composable
private fun logoColor(dto: PlateBoardDto): Color {
    // The palette has eight colours. The second and sixth entries are the current rise and fall
    // colours, so they follow the trend colour setting.
    val colors =
        listOf(
            DalvovexColor.colors.purple,
            TrendTextColorManager.currentColorFor(true, TrendTextColorManager.currentColorFor(true)),
            DalvovexColor.colors.c6,
            DalvovexColor.colors.info,
            DalvovexColor.colors.accent500,
            TrendTextColorManager.currentColorFor(false, TrendTextColorManager.currentColorFor(false)),
            DalvovexColor.colors.c4,
            DalvovexColor.colors.warn,
        )
    val seed = dto.id.ifBlank { dto.name }
    // mod, unlike %, keeps the index non-negative for negative hash codes, so the lookup cannot go
    // out of range.
    return colors[seed.hashCode().mod(colors.size)]
}

/**
 * The first non-blank tag is returned unchanged. Only the badge or category fallback is uppercased
 * here, and callers uppercase the result again.
 */
val PlateBoardDto.displayTag: String
    get() =
        tags
            .firstOrNull { it.isNotBlank() }
            ?: (badge.ifBlank { category.ifBlank { "--" } })
                .uppercase()

@Composable
private fun coinCountText(dto: PlateBoardDto): String =
    dto.coinsNum?.let { stringResource(R.string.sector_coin_count, it) } ?: "--"

/**
 * Prefers the estimated 7-day net flow and uses the reported one when the estimate is blank.
 */
val PlateBoardDto.flowText: String
    get() = estimatedNetFlow7d.ifBlank { netFlow7d }

/**
 * True only for the Rise direction. Flat and Fall both give false.
 */
fun PlateBoardDto.isUp(): Boolean = TrendTextColorManager.directionOf(avgChange) == TrendDirection.Rise

/**
 * Points without a value are skipped. A blank date is labelled with the original 1-based position,
 * so for [null, 5] the single remaining point is labelled "2".
 */
private val PlateBoardDto.trendChartPoints: List<ChartPoint>
    get() =
        trend30d.mapIndexedNotNull { index: Int, point: PlateTrendPointDto ->
            val value = point.value ?: return@mapIndexedNotNull null
            ChartPoint(
                label = point.date.ifBlank { (index + 1).toString() },
                value = value,
            )
        }

/**
 * For example, a first value of 10 and a last of 12 yield "2.0", which is parsed for the
 * direction. fallbackText is used only when either endpoint value is missing.
 */
private fun List<ChartPoint>.sparklineDirection(fallbackText: String): TrendDirection {
    val firstValue = firstOrNull()?.value?.toDouble()
    val lastValue = lastOrNull()?.value?.toDouble()
    val source = if (firstValue != null && lastValue != null) (lastValue - firstValue).toString() else fallbackText
    return TrendTextColorManager.directionOf(source)
}

/**
 * Tab 0 shows the average change and tab 1 the flow text. Any other tab shows the turnover rate,
 * then a heat string, then "--".
 */
@Composable
private fun topBoardValue(
    dto: PlateBoardDto,
    tabIndex: Int,
): String =
    when (tabIndex) {
        0 -> dto.avgChange.ifBlank { "--" }

        1 -> dto.flowText.ifBlank { "--" }

        else ->
            dto.turnoverRate.ifBlank {
                dto.heat?.let { stringResource(R.string.sector_heat, it) } ?: "--"
            }
    }

/**
 * Combines market cap and coin count in one resource string, each defaulting to "--".
 */
@Composable
private fun topBoardSub(dto: PlateBoardDto): String =
    stringResource(
        R.string.sector_market_cap_and_coin_count,
        dto.marketCap.ifBlank { "--" },
        coinCountText(dto),
    )

/**
 * Tab 0 adds the 7-day change and tab 1 the 24h change. Other tabs show the 7-day flow or, when it
 * is blank, the strength value.
 */
@Composable
private fun topBoardExtra(dto: PlateBoardDto, tabIndex: Int): String {
  val unavailable = "--"
  return when (tabIndex) {
    0 -> stringResource(R.string.sector_7d_value, dto.change7d.ifBlank { unavailable })
    1 -> stringResource(
      R.string.sector_24h_value,
      dto.avgChange.ifBlank { unavailable }
    )
    else -> dto.flowText.takeIf(String::isNotBlank)
      ?.let { stringResource(R.string.sector_7d_value, it) }
      ?: stringResource(R.string.sector_strength, dto.strength ?: unavailable)
  }
}

/**
 * Returns the raw text behind each tab's extra line, using the same tab order as topBoardExtra,
 * with no placeholder for blanks.
 */
private fun topBoardExtraTrendValue(dto: PlateBoardDto, tabIndex: Int): String = when (tabIndex) {
  0 -> dto.change7d
  1 -> dto.avgChange
  else -> dto.flowText
}

/**
 * True only when all three lists are empty, and SectorTopListCard then hides itself.
 */
private fun PlateTopBoardsDto.isEmpty(): Boolean =
  gainers.isEmpty() && flow.isEmpty() && volume.isEmpty()

@Composable
internal fun sectorRadarToneColor(tone: SectorRadarTone): Color = when (tone) {
  SectorRadarTone.Strong -> DalvovexColor.colors.purple
  SectorRadarTone.Accumulation -> DalvovexColor.colors.c6
  SectorRadarTone.Speculation -> DalvovexColor.colors.accent500
  SectorRadarTone.Exit -> DalvovexColor.colors.down
  SectorRadarTone.Good -> DalvovexColor.colors.brand500
}

/**
 * Maps normalized coordinates in [-1, 1] onto the canvas. Y is negated because screen Y grows
 * downward. On a 300 px wide canvas with 22 px padding, x = 0.5 gives 150 + 75 = 225, and x = -1
 * gives 0, which is clamped to 22.
 */
private fun center(
  bubble: SectorRadarBubble,
  chartSize: Size,
  edgePadding: Float
): Offset {
  val midpointX = chartSize.width / 2f
  val midpointY = chartSize.height / 2f
  val x = (midpointX + bubble.normalizedX * midpointX)
    .coerceIn(edgePadding, chartSize.width - edgePadding)
  val y = (midpointY - bubble.normalizedY * midpointY)
    .coerceIn(edgePadding, chartSize.height - edgePadding)
  return Offset(x, y)
}

/**
 * Linear in radiusWeight, clamped to [0, 1]. At 9 and 20 px, a weight of 0.5 gives 9 + 11 * 0.5 =
 * 14.5 px.
 */
private fun radius(
  bubble: SectorRadarBubble,
  minimumRadius: Float,
  maximumRadius: Float
): Float = minimumRadius + (maximumRadius - minimumRadius) * bubble.radiusWeight.coerceIn(0f, 1f)

/**
 * Accepts a tap within the bubble radius plus a quarter of the minimum radius (2.25 px of slop
 * when the minimum is 9 px). When several bubbles qualify, the one whose center is nearest wins.
 * Returns null when no bubble is within reach.
 */
internal fun findBubbleAt(
  bubbles: List<Pair<SectorRadarBubble, Color>>,
  position: Offset,
  chartSize: Size,
  edgePadding: Float,
  minimumRadius: Float,
  maximumRadius: Float
): SectorRadarBubble? = bubbles
  .asSequence()
  .map { (bubble, _) ->
    bubble to (position - center(bubble, chartSize, edgePadding)).getDistance()
  }
  .filter { (bubble, distance) ->
    distance <= radius(bubble, minimumRadius, maximumRadius) + minimumRadius * 0.25f
  }
  .minByOrNull { (_, distance) -> distance }
  ?.first

/**
 * Holds the parsed numbers for one radar item. Each field is null when its text has no number.
 */
private data class RadarValues(
  val item: PlateRotationRadarDto,
  val change: Double?,
  val flow: Double?,
  val marketCap: Double?
)

/**
 * Scales are computed over all items before any bubble is built, so each coordinate is relative to
 * the whole list.
 */
private fun List<PlateRotationRadarDto>.toSectorRadarBubbles(): List<SectorRadarBubble> {
  val values = map { item ->
    RadarValues(
      item = item,
      change = item.avgChange.radarPercentValueOrNull(),
      flow = item.netFlow7d.radarAmountValueOrNull(),
      marketCap = item.marketCap.radarAmountValueOrNull()
    )
  }
  val changeScale = values.mapNotNull(RadarValues::change).toSectorRadarAxisScale()
  val flowScale = values.mapNotNull(RadarValues::flow).toSectorRadarAxisScale()
  /**
   * Only positive market caps count toward the maximum used for bubble size.
   */
  val maximumMarketCap = values.mapNotNull(RadarValues::marketCap)
    .filter { it > 0.0 }
    .maxOrNull()
  return values.map { value ->
    val tone = value.item.radarTone()
    val change = value.change.radarAxisCoordinate(changeScale)
    val flow = value.flow.radarAxisCoordinate(flowScale)
    // Bubble size follows the square root of the market cap relative to the largest one.
    val radiusWeight = value.marketCap
      ?.takeIf { it > 0.0 && maximumMarketCap != null }
      ?.let { sqrt(it / maximumMarketCap!!).toFloat() }
      ?: 0.35f
    // Both coordinates are clamped to [-1, 1] again before the bubble is built.
    SectorRadarBubble(
      value.item,
      tone,
      change.coerceIn(-1f, 1f),
      flow.coerceIn(-1f, 1f),
      radiusWeight
    )
  }
}

/**
 * Input is trimmed, lowercased and stripped of one leading dot, so ".S-Strong" matches "s-strong".
 * Unknown states fall back to Good.
 */
private fun PlateRotationRadarDto.radarTone(): SectorRadarTone = when (
  state.trim().lowercase(Locale.ROOT).removePrefix(".")
) {
  "s-strong", "strong" -> SectorRadarTone.Strong
  "accum", "s-accum" -> SectorRadarTone.Accumulation
  "s-spec", "spec" -> SectorRadarTone.Speculation
  "s-exit", "exit" -> SectorRadarTone.Exit
  "s-good", "good" -> SectorRadarTone.Good
  else -> SectorRadarTone.Good
}

/**
 * The minimum is the smallest non-zero magnitude of either sign, and each sign gets its own bound.
 * For [-5, 2, 10] the minimum is 2, the positive bound is 10 * 1.2 = 12 and the negative bound is
 * 5 * 1.2 = 6.
 */
private fun List<Double>.toSectorRadarAxisScale(): SectorRadarAxisScale {
  val magnitudes = map { abs(it) }.filter { it > 0.0 }
  return SectorRadarAxisScale(
    magnitudes.minOrNull(),
    filter { it > 0.0 }.map { abs(it) }.maxOrNull()?.times(SectorRadarAxisBoundaryFactor),
    filter { it < 0.0 }
      .map { abs(it) }
      .maxOrNull()
      ?.times(SectorRadarAxisBoundaryFactor)
  )
}

/**
 * A percent sign or any other suffix is ignored. Only the number and the sign markers count.
 */
private fun String.radarPercentValueOrNull(): Double? {
  val magnitude = radarNumericMagnitudeOrNull() ?: return null
  return magnitude.withRadarSign(this)
}

private fun String.radarAmountValueOrNull(): Double? {
  val source = this
  val magnitude = source.radarNumericMagnitudeOrNull() ?: return null
  // The multiplier is read from the last non-space character. "-2.3B" gives -2.3e9, while "(4K)"
  // ends in ')', so no multiplier is applied and it gives -4.
  val unitMultiplier = when (source.trim().lastOrNull()?.uppercaseChar()) {
    'K' -> 1_000.0
    'M' -> 1_000_000.0
    'B' -> 1_000_000_000.0
    'T' -> 1_000_000_000_000.0
    else -> 1.0
  }
  return (magnitude * unitMultiplier).withRadarSign(source)
}

private fun String.radarNumericMagnitudeOrNull(): Double? {
  // Commas are removed first, so "1,234.5" parses as 1234.5. Only the first number is used, so
  // "3-5" yields 3 and is then made negative by the minus sign.
  val normalised = replace(",", "")
  val token = RadarNumericPattern.find(normalised)?.value ?: return null
  return abs(token.toDoubleOrNull() ?: return null)
}

// A minus sign of any width, or accounting-style parentheses, marks a negative value.
private fun Double.withRadarSign(source: String): Double {
  val hasMinus = source.any {
    it == '-' || it == '\u2212' || it == '\uFE63' || it == '\uFF0D'
  }
  // Only a value wrapped in parentheses after trimming counts as an accounting negative.
  val isAccountingNegative = source.trim().let { it.startsWith('(') && it.endsWith(')') }
  return if (hasMinus || isAccountingNegative) -abs(this) else abs(this)
}


// Maps a signed value onto [-1, 1], scaling its magnitude between the axis minimum and the
// maximum for its sign.
private fun Double?.radarAxisCoordinate(scale: SectorRadarAxisScale): Float {
    val value = this ?: return 0f
    if (value == 0.0) return 0f
    val positive = value > 0.0
    val magnitude = kotlin.math.abs(value)
    // With no minimum, magnitudes are scaled from zero.
    val minimum = scale.minimumMagnitude ?: 0.0
    val maximum = if (positive) scale.positiveMax else scale.negativeMaxMagnitude
    // Without a bound above the minimum, the value sits on the axis at 0. This also covers a side
    // where the only value equals the minimum.
    if (maximum == null || !(maximum > minimum)) return 0f
    // For a minimum of 2 and a positive bound of 12, the value 7 gives (7 - 2) / 10 = 0.5. With a
    // negative bound of 6, the value -5 gives (5 - 2) / 4 = 0.75, signed to -0.75. A magnitude
    // below the minimum clamps to 0.
    val normalizedMagnitude = ((magnitude - minimum) / (maximum - minimum))
        .toFloat()
        .coerceIn(0f, 1f)
    val signed = if (positive) normalizedMagnitude else -normalizedMagnitude
    return signed.coerceIn(-1f, 1f)
}

private fun String.radarLabel(maxLength: Int = 8): String {
    // Longer text keeps maxLength - 1 characters plus an ellipsis, e.g. a 10-character name
    // becomes 7 characters followed by "…".
    return if (length <= maxLength) this else take(maxLength - 1) + "…"
}

/**
 * Writes the value straight into the given MutableIntState, which recomposes its readers.
 */
private fun updateSectorTopListState(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * A tap on the radar opens the sector of the bubble under it (the nearest when bubbles overlap);
 * taps beside every bubble do nothing.
 */
private suspend fun androidx.compose.ui.input.pointer.PointerInputScope.sectorRotationRadarPointerHandler(
    onSectorClick: (String) -> Unit,
    bubbles: List<Pair<SectorRadarBubble, Color>>,
) {
    // Each tap is handled independently. Long-press and double-tap are not set up here.
    detectTapGestures { position ->
        val chartSize = Size(size.width.toFloat(), size.height.toFloat())
        // The pointer scope's size and density match the Canvas, so the bubble centers recomputed
        // here equal the drawn ones.
        findBubbleAt(
            bubbles,
            position,
            chartSize,
            SectorRadarEdgePadding.toPx(),
            SectorRadarMinRadius.toPx(),
            SectorRadarMaxRadius.toPx(),
        )?.let { bubble -> onSectorClick(bubble.item.id) }
    }
}
