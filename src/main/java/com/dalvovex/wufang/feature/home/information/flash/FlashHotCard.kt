/*
 * Renders a ranked list of trending flash items: a header with the title and today's date, then at
 * most five rows that each have a colored rank badge and a one-line title. FlashHotCard draws
 * nothing for an empty list. Otherwise it reads the date once through rememberTodayHotDateInfo and
 * fills the head and content slots of HeadFootCard. Each row passes its item's url and a callback
 * that calls onItemClick with that item to openUrlOnClick.
 */
package com.dalvovex.wufang.feature.home.information.flash

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.theme.toDalvoVexMixedFontText
import com.dalvovex.wufang.data.remote.dto.FlashDto
import com.dalvovex.wufang.feature.home.information.HeadFootCard
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.cardShape
import com.dalvovex.wufang.feature.home.information.openUrlOnClick
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import com.dalvovex.wufang.util.gradientBrush

import java.util.Calendar
import java.util.Locale

@Composable
fun FlashHotCard(
    items: List<FlashDto>,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.popular_today),
    onItemClick: (FlashDto) -> Unit = {},
) {
    // Returning here skips the spacer, the date lookup and the card, so an empty list leaves
    // nothing behind in the caller's layout.
    if (items.isEmpty()) return
    // The date is computed once, when this call first enters the composition, and later
    // recompositions reuse it.
    val todayHotDateInfo = rememberTodayHotDateInfo()

    // The spacer is emitted as a sibling before the card, so the 14dp gap only appears in a parent
    // that stacks children vertically.
    Spacer(Modifier.height(14.dp))

    // Modifier order matters here. The outer horizontal padding keeps the screen margin outside
    // the clipped background. Clip, background and border share cardShape so the fill and the
    // outline follow the same corners. The last padding insets the content inside the border.
    HeadFootCard(
        modifier = modifier
            .padding(horizontal = screenHorizontalPadding)
            .fillMaxWidth()
            .clip(cardShape)
            .background(cardColor())
            .border(1.dp, borderColor(), cardShape)
            .padding(horizontal = 14.dp, vertical = 13.dp),
        head = {
            FlashHotCardHead(
                title = title,
                info = todayHotDateInfo,
                modifier = Modifier.padding(bottom = 10.dp),
            )
        },
        true,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                verticalArrangement = Arrangement.spacedBy(9.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Only the first five items are drawn, and rank is the 1-based position. For
                // example, a list of three items gives ranks 1, 2 and 3.
                items.take(5).forEachIndexed { index, item ->
                    FlashHotCardItem(
                        rank = index + 1,
                        dto = item,
                        onItemClick = onItemClick
                    )
                }
            }
        }
    )
}

@Composable
private fun FlashHotCardHead(
    title: String,
    info: FlashHotDateInfo,
    modifier: Modifier = Modifier,
) {
    // The weighted spacer below takes all free width, which pushes the date and year to the far
    // end of the row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon sits on a 22dp rounded tile filled with the accent color, fading from alpha
        // 0.22 to 0.08.
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(RoundedCornerShape(7.dp))
                .background(
                    Brush.linearGradient(
                        listOf(
                            DalvovexColor.colors.accent500.copy(alpha = 0.22f),
                            DalvovexColor.colors.accent500.copy(alpha = 0.08f)
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_flash_hot),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = DalvovexColor.colors.accent500
            )
        }

        // Setting the brush on the text style paints the title's glyphs with a warn-to-accent
        // gradient instead of a flat color.
        Text(
            text = title.toDalvoVexMixedFontText(),
            modifier = Modifier.padding(start = 8.dp),
            style = DalvovexTypography.bodyStrong.copy(
                brush = Brush.linearGradient(
                    listOf(
                        DalvovexColor.colors.warn,
                        DalvovexColor.colors.accent500,
                    )
                )
            ),
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = info.monthDay,
            modifier = Modifier.padding(start = 10.dp),
            color = DalvovexColor.colors.brand500,
            style = DalvovexTypography.bodyStrong,
        )
        Text(
            text = info.year,
            modifier = Modifier.padding(start = 6.dp),
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.buttonSmall,
        )
    }
}

@Composable
private fun FlashHotCardItem(
    rank: Int,
    dto: FlashDto,
    onItemClick: (FlashDto) -> Unit,
    modifier: Modifier = Modifier
) {
    // Ranks 1 to 3 each get their own two-color gradient. Every other rank gets a flat fill,
    // because the same surface color is given twice.
    val bgBrushRank = when (rank) {
        1 -> gradientBrush(listOf(DalvovexColor.colors.accent500, Color(4290273059L)))
        2 -> gradientBrush(listOf(Color(4294946848L), Color(4289755156L)))
        3 -> gradientBrush(listOf(DalvovexColor.colors.brand500, DalvovexColor.colors.brand700))
        else -> gradientBrush(listOf(DalvovexColor.colors.surface3, DalvovexColor.colors.surface3))
    }

    // The whole rounded row is the click target. The row clip keeps any click effect inside the
    // 8dp corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .openUrlOnClick(dto.url) { onItemClick(dto) },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .padding(top = 1.dp)
                .size(16.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(bgBrushRank),
            contentAlignment = Alignment.Center,
        ) {
            // The top three badges have saturated fills, so they get white digits. Ranks 4 and 5
            // sit on the neutral surface and use text2 instead.
            val color = if (rank > 3) DalvovexColor.colors.text2 else Color.White
            Text(
                text = "$rank",
                color = color,
                lineHeight = 12.sp,
                style = DalvovexTypography.buttonSmall,
            )
        }

        // The weight gives the title all width left after the badge and the 8dp gap. Long titles
        // are cut to one line with an ellipsis.
        Text(
            text = dto.title.toDalvoVexMixedFontText(),
            modifier = Modifier.weight(1f),
            color = DalvovexColor.colors.text1,
            lineHeight = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = DalvovexTypography.listTitle,
        )
    }
}

@Composable
private fun rememberTodayHotDateInfo(): FlashHotDateInfo {
    return remember {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so one is added. For example, a zero-based value of 2
        // becomes 3.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val year = calendar.get(Calendar.YEAR)
        // Locale.US keeps the digits ASCII whatever the device locale, and %02d pads to two
        // places. For example, month 3 and day 7 give "03/07".
        FlashHotDateInfo(
            monthDay = String.format(Locale.US, "%02d/%02d", month, day),
            year = year.toString(),
        )
    }
}
