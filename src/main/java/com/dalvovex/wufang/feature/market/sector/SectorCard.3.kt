package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.PlateRotationRadarDto
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

@Composable
fun SectorRotationRadar(
  items: List<PlateRotationRadarDto>,
  modifier: Modifier = Modifier,
  onSectorClick: (String) -> Unit = {},
) {
  // An empty list renders nothing at all, not even the header or legend, so callers get no
  // placeholder card.
  if (items.isEmpty()) return
  // Bubbles are rebuilt only when `items` changes; the color pairing below runs on every
  // recomposition so theme changes still apply.
  val bubbles = remember(items) { items.toSectorRadarBubbles() }
  val bubbleColors = bubbles.map { bubble -> bubble to sectorRadarToneColor(bubble.tone) }
  // Colors are resolved here because composable lookups cannot be called inside the Canvas draw
  // scope.
  val gridColor = borderColor()
  // Quadrant colors come from the same manager as the TrendText corner labels, so the top fills
  // match the "+1" labels and the bottom fills match the "-1" labels.
  val topRightColor =
    TrendTextColorManager.currentColorFor(true, TrendTextColorManager.currentColorFor(true))
  val bottomRightColor =
    TrendTextColorManager.currentColorFor(false, TrendTextColorManager.currentColorFor(false))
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
      // The weighted spacer pushes the trailing caption to the row's end edge.
      Spacer(Modifier.weight(1f))
      Text(
        text = stringResource(R.string.hardcoded_cn_2254),
        color = text3Color(),
        style = DalvovexTypography.mix11R,
      )
    }

    // The top padding comes after the height, so the canvas gets 240dp of the 250dp. TopStart
    // alignment puts the first, unaligned corner label in the top-left.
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
              // Both values are keys, so the gesture handler restarts with fresh bubbles and
              // callback instead of hit-testing stale ones.
              sectorRotationRadarPointerHandler(onSectorClick, bubbleColors)
            },
      ) {
        drawSectorRotationRadar(
          topRightColor = topRightColor,
          bottomRightColor = bottomRightColor,
          gridColor = gridColor,
          bubbleColors = bubbleColors,
          textMeasurer = textMeasurer,
          labelColor = labelColor,
        )
      }
      // Quadrant labels in the four corners of the radar.
      TrendText(
        text = stringResource(R.string.hardcoded_cn_3303),
        direction = TrendTextColorManager.directionOf("+1"),
        style = DalvovexTypography.mix11R,
      )
      // Labels come after the Canvas, so they draw on top of the radar.
      TrendText(
        text = stringResource(R.string.hardcoded_cn_3304),
        direction = TrendTextColorManager.directionOf("+1"),
        style = DalvovexTypography.mix11R,
        modifier = Modifier.align(Alignment.TopEnd),
      )
      TrendText(
        text = stringResource(R.string.hardcoded_cn_3305),
        direction = TrendTextColorManager.directionOf("-1"),
        style = DalvovexTypography.mix11R,
        modifier = Modifier.align(Alignment.BottomStart),
      )
      TrendText(
        text = stringResource(R.string.hardcoded_cn_3306),
        direction = TrendTextColorManager.directionOf("-1"),
        style = DalvovexTypography.mix11R,
        modifier = Modifier.align(Alignment.BottomEnd),
      )
    }

    SectorRadarLegend()
  }
}
