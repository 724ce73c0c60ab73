package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.DashboardDetailCardDto
import com.dalvovex.wufang.data.remote.dto.OptionsOIRatioTabDto

@Composable
internal fun DetailTabSelector(
    tabs: List<OptionsOIRatioTabDto>,
    selectedTab: String?,
    onTabSelected: ((String) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // An empty list renders nothing, not an empty rounded strip.
    if (tabs.isEmpty()) return
    val colors = DalvovexColor.colors
    Row(
        modifier
            .clip(RoundedCornerShape(8.dp))
            .background(colors.surface2)
            .padding(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Tabs without a key are skipped entirely, and a missing name falls back to the key. A tab
        // is selected by key equality, so a null or unknown selectedTab highlights none.
        tabs.forEach { tab ->
            val key = tab.key ?: return@forEach
            val label = tab.name ?: key
            val selected = key == selectedTab
            // With indication = null, taps show no ripple. When onTabSelected is null, the tabs
            // still take clicks but do nothing.
            Box(
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (selected) colors.brand500 else Color.Transparent)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onTabSelected?.invoke(key) },
                    )
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    label,
                    color = if (selected) colors.onBrand else colors.text3,
                    style = DalvovexTypography.en12S,
                )
            }
        }
    }
}

@Composable
internal fun DetailStatsRow(
    cards: List<DashboardDetailCardDto>,
    modifier: Modifier = Modifier,
) {
    // An empty list renders nothing, including the bottom padding.
    if (cards.isEmpty()) return
    // 保持所有卡片的 label 行数一致：整行取各卡片锁定值之最大（至多 2 行）。
    var rowMaxLines by remember(cards) { mutableIntStateOf(1) }
    Row(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each card reports its label's line count, clamped to 1..2, and the row value only ever
        // rises. Raising it recomposes every card with the larger maxLines. Because remember is
        // keyed on cards, it drops back to 1 only when a new list arrives.
        cards.forEach { card ->
            val onLabelLayout = { result: TextLayoutResult ->
                val count = result.lineCount.coerceIn(1, 2)
                if (count > rowMaxLines) rowMaxLines = count
            }
            // Equal weights give every card the same width, so label wrapping depends only on
            // label text length.
            DashboardDetailStatCard(
                dto = card,
                onLabelLayout = onLabelLayout,
                forceLabelMaxLines = rowMaxLines,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
internal fun DashboardDetailStatCard(
    dto: DashboardDetailCardDto,
    onLabelLayout: (TextLayoutResult) -> Unit,
    modifier: Modifier = Modifier,
    forceLabelMaxLines: Int,
) {
    val accent = dto.accentColor.toComposeColor()
    Card(
        modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = DalvovexColor.colors.surface2),
    ) {
        Box {
            // The accent bar is a fixed 64dp tall, not the card's height. Only its left corners
            // are rounded, matching the card's 12dp shape.
            Box(
                Modifier
                    .align(Alignment.TopStart)
                    .width(3.dp)
                    .height(64.dp)
                    .clip(RoundedCornerShape(topStart = 12.dp, bottomStart = 12.dp))
                    .background(accent),
            )
            Column(
                Modifier.padding(start = 12.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    dto.label,
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.en10,
                    maxLines = forceLabelMaxLines,
                    // maxLines=1 下显式 Ellipsis 防 CJK overflow 裸截断；>1 时 overflow 对 wrap 无效
                    overflow = TextOverflow.Ellipsis,
                    onTextLayout = onLabelLayout,
                )
                Text(
                    dto.value,
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.en22SMono,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                val slash = dto.slashLabel
                val slashValue = dto.slashValue
                // The slash row appears only when both the label and the value are non-empty, so a
                // half-filled pair is hidden.
                if (!slash.isNullOrEmpty() && !slashValue.isNullOrEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            slash,
                            color = DalvovexColor.colors.text3,
                            style = DalvovexTypography.en10,
                        )
                        Text(
                            slashValue,
                            color = accent,
                            style = DalvovexTypography.en10Mono,
                        )
                    }
                }
            }
        }
    }
}
