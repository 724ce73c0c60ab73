package com.dalvovex.wufang.feature.market.sector

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import com.dalvovex.wufang.data.remote.dto.PlateRotationRadarDto
import com.dalvovex.wufang.data.remote.dto.PlateTopBoardsDto
import java.util.Locale
import kotlin.math.abs
import kotlin.math.sqrt

@Composable
private fun topBoardExtra(dto: PlateBoardDto, tabIndex: Int): String {
  val unavailable = "--"
  // In tab 2 the flow text is shown when it is present. Otherwise the strength is shown.
  return when (tabIndex) {
    0 -> stringResource(R.string.sector_7d_value, dto.change7d.ifBlank { unavailable })
    1 -> stringResource(
      R.string.sector_24h_value,
      dto.avgChange.ifBlank { unavailable }
    )
    else -> getFlowText(dto).takeIf(String::isNotBlank)
      ?.let { stringResource(R.string.sector_7d_value, it) }
      ?: stringResource(R.string.sector_strength, dto.strength ?: unavailable)
  }
}

private fun topBoardExtraTrendValue(dto: PlateBoardDto, tabIndex: Int): String = when (tabIndex) {
  0 -> dto.change7d
  1 -> dto.avgChange
  else -> getFlowText(dto)
}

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

private fun center(
  bubble: SectorRadarBubble,
  chartSize: Size,
  edgePadding: Float
): Offset {
  val midpointX = chartSize.width / 2f
  val midpointY = chartSize.height / 2f
  // A value from -1 to 1 spans the full width. With width 200 and normalizedX 0.5, the result is
  // 150. It is then clamped inside the padding.
  val x = (midpointX + bubble.normalizedX * midpointX)
    .coerceIn(edgePadding, chartSize.width - edgePadding)
  // The Y value is subtracted because screen Y grows downward. With height 200 and normalizedY
  // 0.5, the result is 50.
  val y = (midpointY - bubble.normalizedY * midpointY)
    .coerceIn(edgePadding, chartSize.height - edgePadding)
  return Offset(x, y)
}

private fun radius(
  bubble: SectorRadarBubble,
  minimumRadius: Float,
  maximumRadius: Float
): Float = minimumRadius + (maximumRadius - minimumRadius) * bubble.radiusWeight.coerceIn(0f, 1f)

/**
 * A tap counts as a hit within the drawn radius plus a quarter of the minimum radius. When bubbles
 * overlap, the nearest centre wins.
 */
private fun findBubbleAt(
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

private data class RadarValues(
  val item: PlateRotationRadarDto,
  val change: Double?,
  val flow: Double?,
  val marketCap: Double?
)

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
  val maximumMarketCap = values.mapNotNull(RadarValues::marketCap)
    .filter { it > 0.0 }
    .maxOrNull()
  /**
   * A sector with a missing or non-positive market cap falls back to a weight of 0.35. For
   * example, a cap of 25 against a maximum of 100 gives sqrt(0.25) = 0.5.
   */
  return values.map { value ->
    val tone = value.item.radarTone()
    val change = value.change.radarAxisCoordinate(changeScale)
    val flow = value.flow.radarAxisCoordinate(flowScale)
    // Bubble size follows the square root of the market cap relative to the largest one.
    val radiusWeight = value.marketCap
      ?.takeIf { it > 0.0 && maximumMarketCap != null }
      ?.let { sqrt(it / maximumMarketCap!!).toFloat() }
      ?: 0.35f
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
 * The state is trimmed and lowercased, and a leading dot is dropped. Any unknown state maps to
 * Good.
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

private fun List<Double>.toSectorRadarAxisScale(): SectorRadarAxisScale {
  // The smallest non-zero magnitude is returned, along with the largest positive and largest
  // negative magnitudes, each scaled by 1.2. Any of them is null when no such value exists.
  val magnitudes = map { abs(it) }.filter { it > 0.0 }
  return SectorRadarAxisScale(
    magnitudes.minOrNull(),
    filter { it > 0.0 }.map { abs(it) }.maxOrNull()?.times(1.2),
    filter { it < 0.0 }
      .map { abs(it) }
      .maxOrNull()
      ?.times(1.2)
  )
}

private fun String.radarPercentValueOrNull(): Double? {
  val magnitude = radarNumericMagnitudeOrNull() ?: return null
  return magnitude.withRadarSign(this)
}

private fun String.radarAmountValueOrNull(): Double? {
  val source = this
  val magnitude = source.radarNumericMagnitudeOrNull() ?: return null
  // The unit is the last non-blank character, so "1,234.5M" becomes 1234.5 × 1,000,000. A value
  // with no suffix is kept as is.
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
  // Thousands separators are removed first so that "1,234" parses as 1234 rather than 1.
  val normalised = replace(",", "")
  val token = RadarNumericPattern.find(normalised)?.value ?: return null
  return abs(token.toDoubleOrNull() ?: return null)
}

// A minus sign of any width, or accounting-style parentheses, marks a negative value.
private fun Double.withRadarSign(source: String): Double {
  val hasMinus = source.any {
    it == '-' || it == '\u2212' || it == '\uFE63' || it == '\uFF0D'
  }
  val isAccountingNegative = source.trim().let { it.startsWith('(') && it.endsWith(')') }
  return if (hasMinus || isAccountingNegative) -abs(this) else abs(this)
}

private val RadarNumericPattern = Regex("\\d+(?:\\.\\d+)?")
