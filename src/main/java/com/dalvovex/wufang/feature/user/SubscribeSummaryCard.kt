/*
 * Draws a rounded summary card of subscription statistics with Jetpack Compose.
 * SubscribeSummaryCard is the entry point: it lays out StatsRow, which places three StatCell
 * entries split by VerticalDivider bars. When the stats carry channel counts, it adds a hairline
 * and a sideways-scrolling row with one ChannelPill per count. channelDisplayLabel separately
 * turns a channel key into a display label, returning the key itself when it is not recognised.
 * All colours and text styles come from the DalvovexColor and DalvovexTypography theme objects.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

const val CHANNEL_LABEL_TELEGRAM = "Telegram"
const val CHANNEL_LABEL_APP = "APP"
const val CHANNEL_LABEL_EMAIL = "邮件"
const val CHANNEL_LABEL_WEBHOOK = "Webhook"
const val CHANNEL_LABEL_DISCORD = "Discord"

/**
 * Matching ignores case because the key is lowercased first, so "Discord" and "DISCORD" both give
 * the Discord label; an unrecognised key such as "Slack" comes back unchanged, with its original
 * casing.
 */
fun channelDisplayLabel(key: String): String = when (key.lowercase()) {
    "telegram" -> CHANNEL_LABEL_TELEGRAM
    "email" -> CHANNEL_LABEL_EMAIL
    "webhook" -> CHANNEL_LABEL_WEBHOOK
    "discord" -> CHANNEL_LABEL_DISCORD
    "app" -> CHANNEL_LABEL_APP
    else -> key
}

/** surface1 rounded-14 card with 3 stats + per-channel row. */
@Composable
fun SubscribeSummaryCard(stats: SubscribeStats, modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 6.dp, bottom = 4.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(DalvovexColor.colors.surface1)
            .padding(14.dp),
    ) {
        Column {
            StatsRow(stats)
            // With no channel counts the hairline and the pill row are left out completely, so the
            // card holds only the stats row.
            if (stats.channelCounts.isNotEmpty()) {
                Box(Modifier.fillMaxWidth().padding(top = 12.dp)) {
                    // The 1dp hairline sits at the top of the enclosing Box, and the Row below
                    // gets its own 12dp top padding, so the pills start below the line instead of
                    // overlapping it.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color.White.copy(alpha = 0.05f))
                            .align(Alignment.TopCenter),
                    )
                    // horizontalScroll lets a long list of pills run past the card edge and be
                    // swiped, rather than wrapping onto a second line.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp)
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Pills appear in list order, with no sorting or de-duplication at this
                        // point.
                        stats.channelCounts.forEach { ChannelPill(it) }
                    }
                }
            }
        }
    }
}

@Composable
private fun StatsRow(stats: SubscribeStats) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each cell takes weight(1f), so the three share the width left after the two 1dp dividers
        // equally. The total and active cells use the same unit string, and the trigger cell uses
        // a different one.
        StatCell(
            value = stats.totalCount.toString(),
            unit = stringResource(R.string.hardcoded_cn_3621),
            label = stringResource(R.string.user_res_fixed_1045),
            modifier = Modifier.weight(1f),
        )
        VerticalDivider()
        StatCell(
            value = stats.activeCount.toString(),
            unit = stringResource(R.string.hardcoded_cn_3621),
            label = stringResource(R.string.user_res_fixed_1046),
            modifier = Modifier.weight(1f),
            valueColor = DalvovexColor.colors.brand500,
        )
        VerticalDivider()
        StatCell(
            value = stats.totalTriggers.toString(),
            unit = stringResource(R.string.hardcoded_cn_3622),
            label = stringResource(R.string.user_res_fixed_1047),
            modifier = Modifier.weight(1f),
            valueColor = DalvovexColor.colors.accent500,
        )
    }
}

@Composable
private fun StatCell(
    value: String,
    unit: String,
    label: String,
    modifier: Modifier = Modifier,
    valueColor: Color = DalvovexColor.colors.text1,
) {
    // The caller's modifier, which carries the weight, is applied first; the 4dp padding then
    // keeps the text clear of the dividers.
    Column(
        modifier.padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Bottom alignment lines the small unit text up with the foot of the larger number, and
        // the unit's 1dp bottom padding lifts it slightly.
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                text = value,
                color = valueColor,
                style = DalvovexTypography.number18,
            )
            Spacer(Modifier.width(2.dp))
            Text(
                text = unit,
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.mix11R,
                modifier = Modifier.padding(bottom = 1.dp),
            )
        }
        Text(
            text = label,
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.mix11R,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun VerticalDivider() {
    // The height is fixed at 24dp and does not stretch with the row, so it stays short even when a
    // label wraps.
    Box(
        Modifier
            .width(1.dp)
            .height(24.dp)
            .background(Color.White.copy(alpha = 0.06f)),
    )
}

/**
 * Telegram keeps the icon's own colours (unspecified tint),
 * other channels use brand500-tinted icons.
 */
@Composable
private fun ChannelPill(count: SubscribeChannelCount) {
    // This uses the same case-insensitive test as channelDisplayLabel, so a key of "Telegram" also
    // keeps its own icon colours.
    val isTelegram = count.key.lowercase() == "telegram"
    val tint = if (isTelegram) Color.Unspecified else DalvovexColor.colors.brand500
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Icon(
            imageVector = com.dalvovex.wufang.feature.user.rememberChannelIcon(count.key, tint),
            contentDescription = null,
            tint = tint,
            modifier = Modifier.size(12.dp),
        )
        Spacer(Modifier.width(4.dp))
        // The label is shown exactly as stored on the count and is not passed through
        // channelDisplayLabel here.
        Text(text = count.label, color = DalvovexColor.colors.text2, style = DalvovexTypography.mix11M)
        Spacer(Modifier.width(3.dp))
        // The number is always brand500, even for Telegram, whose icon is left untinted.
        Text(text = count.count.toString(), color = DalvovexColor.colors.brand500, style = DalvovexTypography.number11)
    }
}
