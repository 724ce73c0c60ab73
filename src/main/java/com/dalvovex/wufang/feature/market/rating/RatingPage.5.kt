package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text3Color

// A small card that displays a label above a coloured value on a gradient background.
@Composable
private fun RatingHeroMetric(
    label: String,
    value: String,
    color: Color,
    background: Color,
    modifier: Modifier = Modifier
) {
    // The same shape is shared so the border traces the clipped corners.
    val shape = RoundedCornerShape(8.dp)
    // Clip comes before background so the gradient is cut to the rounded corners. Padding comes
    // last so it insets the texts, not the border. Both layers tint with the background colour: 8%
    // alpha at the top fading to a 1% end colour, with an 18% border.
    Column(
        modifier = modifier
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    listOf(
                        background.copy(alpha = 0.08f),
                        DalvovexColor.colors.onDanger.copy(alpha = 0.01f)
                    )
                )
            )
            .border(1.dp, background.copy(alpha = 0.18f), shape)
            .padding(horizontal = 8.dp, vertical = 7.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label is cut at one line without an ellipsis.
        Text(
            text = label,
            color = text3Color(),
            maxLines = 1,
            style = DalvovexTypography.mix11R
        )
        // The value ellipsizes when too long for one line.
        Text(
            text = value,
            modifier = Modifier.padding(top = 3.dp),
            color = color,
            style = DalvovexTypography.number14,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
