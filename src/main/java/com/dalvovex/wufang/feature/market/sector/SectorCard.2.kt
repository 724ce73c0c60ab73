package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.PlateKpiItemDto
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

// A card that shows one sector KPI's label, value and change text.
@Composable
private fun SectorStatCard(dto: PlateKpiItemDto, index: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(surface1Color())
            .padding(12.dp),
    ) {
        // A blank label falls back to "--".
        Text(
            text = dto.label.ifBlank { "--" },
            style = DalvovexTypography.mix12R,
            color = text3Color(),
        )

        // Items 3 and 4 show a trend on their value, items 1, 2 and 5 on their change text.
        val value = dto.value.asDisplayText()
        // Only indexes 3 and 4 pass the value itself as trend text; every other index passes the
        // constant "0".
        val valueTrendText = if (index == 3 || index == 4) dto.value.asDisplayText() else "0"
        val trend = if (index == 3 || index == 4) dto.trendDirection else null
        TrendText(
            value,
            valueTrendText,
            trend = trend,
            style = DalvovexTypography.mix18S,
            color = text1Color(),
            modifier = Modifier.padding(top = 6.dp),
        )

        val changeText = dto.changeText.ifBlank { "--" }
        // A blank change text is shown as "--" but passed as "0" for the trend text, so the
        // placeholder never becomes trend input. An index outside 1 to 5 gets "0" in both
        // TrendText calls.
        val changeTrendText = if (index == 1 || index == 2 || index == 5) dto.changeText.ifBlank { "0" } else "0"
        // No trend argument is passed here, unlike the value line above.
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
