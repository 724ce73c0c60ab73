package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.surface3Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color

@Composable
private fun SectorTopMiniCard(
    dto: PlateBoardDto,
    selectedTabIndex: Int,
    onClick: () -> Unit,
) {
    val rank = dto.rank
    // The top three ranks get a highlighted badge.
    val rankTextColor =
        when (rank) {
            1, 2, 3 -> text1Color()
            else -> text3Color()
        }
    val rankBgColor =
        when (rank) {
            1 -> DalvovexColor.colors.warn
            2 -> text2Color()
            3 -> DalvovexColor.colors.warnBg
            else -> surface3Color()
        }
    // Remembered so recompositions reuse one source. With indication set to null, a tap shows no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The clip comes before the background so the fill gets the rounded corners. The clickable
    // comes before the padding so the padded margin can be tapped too. The width is fixed at
    // 168dp, so long text is cut to one line with an ellipsis.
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
            // The weighted spacer takes up the free width and pushes the trend value to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))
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
