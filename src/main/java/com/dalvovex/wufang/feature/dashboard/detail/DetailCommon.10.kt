package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

// Dashboard period selector: a row of tappable period labels where the chosen one is highlighted.
@Composable
fun DashboardTimeSelector(
    selectedPeriod: Int,
    onPeriodSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    periods: List<String> = listOf("7D", "30D", "3M", "1Y", "All"),
) {
    val colors = DalvovexColor.colors
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(7.dp))
            .background(colors.surface2)
            .padding(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // selectedPeriod is compared with the list position, not the label, so a value outside 0
        // until periods.size, such as -1, highlights nothing. A tap reports the index even when it
        // is already selected.
        periods.forEachIndexed { index, period ->
            val interactionSource = remember { MutableInteractionSource() }
            // Clip comes before background and clickable so the highlight and the touch area share
            // the rounded shape. Padding comes last so the padded area also takes taps. indication
            // = null removes the ripple.
            Box(
                modifier = Modifier.clip(RoundedCornerShape(5.dp)).background(
                    if (index == selectedPeriod) colors.up else Color.Transparent
                ).clickable(interactionSource = interactionSource, indication = null, onClick = { onPeriodSelected(index) })
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                Text(
                    text = period,
                    color = if (index == selectedPeriod) colors.onBrand else colors.text3,
                    style = DalvovexTypography.mix12M,
                )
            }
        }
    }
}
