/*
 * Composables for the price alert pages: a summary strip of three counts, a section title, the
 * card for one alert and the card for one past trigger. Each reads a ready-made state or item and
 * only lays it out. The alert card sends switch changes and taps back through the callbacks it is
 * given. Section titles go through SectionLabel to the address monitor's SectionHeader, so both
 * features share one title style.
 */
package com.dalvovex.wufang.feature.chance.pricealert

import com.dalvovex.wufang.feature.chance.addressmonitor.SectionHeader
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/** Hero: active alerts, triggered in 24h and near-trigger counts. */
@Composable
internal fun PriceAlertHero(state: PriceAlertUiState) {
    val colors = DalvovexColor.colors
    // The first 16 dp padding comes before clip and background, so it acts as an outer margin. The
    // 14 dp padding after them is the inner spacing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surface1)
            .padding(14.dp),
    ) {
        // Three columns of equal weight, each a count above its label. The colours set the active,
        // triggered and near counts apart.
        PriceAlertHeroValue(state.activeCount, stringResource(R.string.price_alert_active), colors.text1, Modifier.weight(1f))
        PriceAlertHeroValue(state.trigger24hCount, stringResource(R.string.price_alert_triggered_24h), colors.up, Modifier.weight(1f))
        PriceAlertHeroValue(state.nearTriggerCount, stringResource(R.string.price_alert_near), colors.warn, Modifier.weight(1f))
    }
}

@Composable
private fun PriceAlertHeroValue(value: Int, label: String, color: Color, modifier: Modifier) {
    Column(modifier) {
        Text(value.toString(), style = DalvovexTypography.number18, color = color)
        Text(label, style = DalvovexTypography.mix11R, color = DalvovexColor.colors.text3, maxLines = 1)
    }
}

@Composable
internal fun PriceAlertSectionTitle(title: String) {
    SectionLabel(title)
}

/** The price-alert pages' name for the address monitor's section title. */
@Composable
internal fun SectionLabel(text: String) = SectionHeader(text)

/** One alert: coin badge and name, target against the current value, progress, status and the switch. */
@Composable
internal fun PriceAlertItemCard(
    item: PriceAlertItem,
    onToggle: (Boolean) -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = DalvovexColor.colors
    // One colour per status, used for both the progress bar and the status text.
    val statusColor = when (item.statusType) {
        AlertStatusType.NEAR -> colors.warn
        AlertStatusType.WATCH -> colors.text2
        AlertStatusType.TRIGGERED -> colors.up
    }
    // A tap on the card calls onDeleteClick, while the switch inside reports its own changes
    // through onToggle.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface1)
            .clickable(onClick = onDeleteClick)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Each stored colour is converted with Color(...). With no colours the badge uses a
            // flat surface2 fill. A single colour is doubled, because a linear gradient takes at
            // least two colours, which gives a flat fill of that colour.
            Box(
                Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(Brush.linearGradient(item.iconBgGradientColors.map { Color(it) }.ifEmpty { listOf(colors.surface2, colors.surface2) }.let { if (it.size == 1) it + it else it })),
                contentAlignment = Alignment.Center,
            ) {
                Text(item.iconText, style = DalvovexTypography.mix11R, color = Color.White)
            }
            Column(Modifier.weight(1f)) {
                Text(item.coinSymbol, style = DalvovexTypography.mix14S, color = colors.text1)
                Text(item.coinName, style = DalvovexTypography.mix11R, color = colors.text3, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // Reports the new checked state. The switch changes only when the caller updates
            // item.isOn.
            Switch(checked = item.isOn, onCheckedChange = onToggle)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // The operator prints as its enum constant name followed by the target value, with
            // neither one localized nor formatted.
            Text("${item.operator.name} ${item.targetValue}", style = DalvovexTypography.mix12M, color = colors.text1)
            Text(item.currentPriceOrValue.toString(), style = DalvovexTypography.mix12R, color = colors.text2)
        }
        // Progress is clamped to 0..1, so 1.3 draws a full bar and -0.2 draws an empty one.
        LinearProgressIndicator(
            progress = { item.progressPercent.coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth().height(4.dp).clip(RoundedCornerShape(2.dp)),
            color = statusColor,
            trackColor = colors.surface2,
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(item.distanceText, style = DalvovexTypography.mix11R, color = colors.text3)
            Text(item.statusText, style = DalvovexTypography.mix11R, color = statusColor)
        }
    }
}

/** One triggered alert of the history. */
@Composable
internal fun PriceAlertHistoryCard(item: PriceAlertHistoryItem, modifier: Modifier = Modifier) {
    val colors = DalvovexColor.colors
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface1)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title is kept to one line and the meta text to two. Date and time stack on the
        // right, aligned to the end.
        Column(Modifier.weight(1f)) {
            Text(item.title, style = DalvovexTypography.mix12M, color = colors.text1, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(item.metaText, style = DalvovexTypography.mix11R, color = colors.text3, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(item.dateText, style = DalvovexTypography.mix11R, color = colors.text2)
            Text(item.timeText, style = DalvovexTypography.mix11R, color = colors.text3)
        }
    }
}
