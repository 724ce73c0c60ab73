package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * Section header with a small accent bar, a single-line title and an optional right-hand slot. An
 * empty rightLabel counts as no label.
 */
@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier, rightLabel: String = "", rightContent: (@Composable () -> Unit)? = null) {
    val c = DalvovexColor.colors
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .width(3.dp)
                .height(14.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(c.up),
        )
        Spacer(Modifier.width(8.dp))
        // Right side shows custom content if given, otherwise the label when it is not empty
        if (rightContent != null || rightLabel.isNotEmpty()) {
            // Weight makes the title take only the width left after the right side, so a long
            // title ellipsizes instead of pushing the right content out of the row.
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = c.text1,
                style = DalvovexTypography.mix16S,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.width(8.dp))
            if (rightContent != null) rightContent()
            else Text(rightLabel, color = c.text3, style = DalvovexTypography.mix12R)
        } else {
            // No weight here: with nothing on the right, the title fills the row and ellipsizes at
            // its end.
            Text(title,
                color = c.text1,
                style = DalvovexTypography.mix16S,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Legend entry with a 6dp swatch in the given color, followed by its label.
 */
@Composable
fun LegendItem(color: Color, label: String, modifier: Modifier = Modifier) {
    val c = DalvovexColor.colors
    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier
            .size(6.dp)
            .clip(RoundedCornerShape(1.dp))
            .background(color))
        Spacer(Modifier.width(4.dp))
        Text(label, color = c.text2, style = DalvovexTypography.mix12R)
    }
}
