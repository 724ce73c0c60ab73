/*
 * Draws the top of the token-unlock tab as three stacked blocks: a clickable header row, a
 * horizontal list of unlock cards from overview.tgeUnlocks, and a small bar chart of
 * overview.unlockActivity. The header and every card call the same onClick with no argument, so
 * the caller cannot tell which card was tapped. The chart is left out when there is no activity
 * data, and its bars are scaled against the largest day.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * Top of the token-unlock tab: the upcoming TGE unlocks (a tap opens the TGE page) and the
 * unlock value per day, today highlighted.
 */
@Composable
fun TokenUnlockOverviewSection(overview: TokenUnlockOverview, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The title takes all spare width through weight(1f), which pushes the second text to the
        // right edge; the whole row, padding included, is the tap target.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.token_unlock_tge_title), style = DalvovexTypography.cn14M, color = colors.text1, modifier = Modifier.weight(1f))
            Text(stringResource(R.string.token_unlock_view_all), style = DalvovexTypography.mix12R, color = colors.text3)
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Cards are keyed by item.key so the row keeps each card's identity across updates;
            // LazyRow rejects duplicate keys, so tgeUnlocks must not repeat one.
            items(overview.tgeUnlocks, key = { it.key }) { item ->
                Column(
                    Modifier
                        .width(140.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(colors.surface1)
                        .clickable(onClick = onClick)
                        .padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        DalvoVexAsyncImage(model = item.logo, modifier = Modifier.size(20.dp).clip(CircleShape))
                        Text(item.symbol, style = DalvovexTypography.mix12M, color = colors.text1, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                    // A missing date becomes an empty string, so every card keeps the same three
                    // lines.
                    Text(item.nextUnlockDate.orEmpty(), style = DalvovexTypography.mix11R, color = colors.text3)
                    // The value is printed with digit grouping and no decimals in the default
                    // locale, e.g. 1234567.8 becomes "$1,234,568"; a null value shows "--". Past
                    // unlocks are greyed, upcoming ones use the up colour.
                    Text(
                        item.unlockValue?.let { "$%,.0f".format(it) } ?: "--",
                        style = DalvovexTypography.mix12M,
                        color = if (item.past) colors.text3 else colors.up,
                    )
                }
            }
        }
        // maxOf throws on an empty list, so the chart is only built when there is at least one
        // day.
        if (overview.unlockActivity.isNotEmpty()) {
            // When the largest value is zero or negative the scale falls back to 1.0, so the
            // division below never divides by zero.
            val maxValue = overview.unlockActivity.maxOf { it.unlockValue }.takeIf { it > 0 } ?: 1.0
            Row(
                Modifier.fillMaxWidth().height(90.dp).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Each day takes an equal share of the width, and the Bottom alignment makes all
                // bars rise from one baseline.
                overview.unlockActivity.forEach { day ->
                    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        // Bar height is 56dp times the day's share of the maximum, never below
                        // 2dp: with a maximum of 200, a day of 50 gets 14dp and a day of 0 still
                        // shows a 2dp stub.
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height((56 * (day.unlockValue / maxValue)).coerceAtLeast(2.0).dp)
                                .clip(RoundedCornerShape(topStart = 3.dp, topEnd = 3.dp))
                                .background(if (day.isToday) colors.up else colors.surface3),
                        )
                        // Date label under the bar, in the up colour for today like its bar.
                        Text(day.displayDate, style = DalvovexTypography.mix11R, color = if (day.isToday) colors.up else colors.text3, maxLines = 1)
                    }
                }
            }
        }
    }
}
