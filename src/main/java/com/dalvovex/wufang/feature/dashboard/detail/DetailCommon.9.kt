package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.DashboardRelatedBoardItemDto

// Tappable card for a related board: a logo or initial badge, the title and subtitle,
// and the value with its coloured change text.
@Composable
fun RelatedCardRow(card: DashboardRelatedBoardItemDto, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    val colors = DalvovexColor.colors
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface1)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val logo = card.logo
        // A null or empty logo falls back to an initial badge with the same size and corners, so
        // rows stay aligned.
        if (!logo.isNullOrEmpty()) {
            DalvoVexAsyncImage(
                url = logo,
                modifier = Modifier.size(36.dp).clip(RoundedCornerShape(9.dp)),
            )
        } else {
            Box(
                modifier = Modifier.size(36.dp).clip(RoundedCornerShape(9.dp))
                    .background(colors.surface2),
                contentAlignment = Alignment.Center,
            ) {
                // A null title and an empty title both show "?", since firstOrNull returns null on
                // an empty string.
                Text(
                    text = (card.title ?: "?").firstOrNull()?.toString() ?: "?",
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.en14M,
                )
            }
        }
        Spacer(Modifier.width(10.dp))
        // The weight lets the title column take only the width left over, so the value column
        // keeps its size and long titles are ellipsized.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = card.title ?: "",
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.mix14M,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = card.subtitle ?: "",
                color = colors.text3,
                style = DalvovexTypography.mix12R,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(text = card.valueText ?: "--", color = colors.text1, style = DalvovexTypography.mix14M)
            // A missing change counts as 0.0 and gets the neutral text3 tint. NaN also fails both
            // comparisons and falls to text3.
            val change = card.change ?: 0.0
            val tint = when {
                change > 0.0 -> colors.up
                change < 0.0 -> colors.down
                else -> colors.text3
            }
            Box(
                modifier = Modifier.clip(RoundedCornerShape(4.dp))
                    .background(Color(tint.red, tint.green, tint.blue, 0.12f))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The colour follows the numeric change, not this text, so the two can disagree. A
                // null changeText still leaves an empty tinted pill from the padding.
                Text(text = card.changeText ?: "", color = tint, style = DalvovexTypography.mix11S)
            }
        }
    }
}
