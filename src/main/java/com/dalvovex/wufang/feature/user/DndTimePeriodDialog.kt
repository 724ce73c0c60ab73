/*
 * Shows a bottom-sheet picker for a do-not-disturb period, built from a fixed list of preset
 * options that are drawn as tappable rows. No selection is stored here: each row compares its
 * option with the startTime and endTime the caller passes in, so the highlight moves only when the
 * caller passes new values. Tapping a row calls only onConfirm with that option's start and end
 * strings, and any closing after a choice is up to the caller. A selected row shows a check mark
 * drawn on a Canvas, and a divider separates the rows.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader

/**
 * Presets in display order. value and subtitle are the text shown on the row, while startTime and
 * endTime are what gets reported on tap and compared for selection. Entries whose endTime is empty
 * hold a label in startTime instead of a clock time.
 */
private val dndTimeOptions = listOf(
    DndTimeOption(
        value = "不开启",
        subtitle = "24 小时接收推送",
        startTime = "不开启",
        endTime = "",
    ),
    DndTimeOption(
        value = "23:00 — 08:00",
        subtitle = "夜间至次日早晨 · 默认",
        startTime = "23:00",
        endTime = "08:00",
    ),
    DndTimeOption(
        value = "22:00 — 07:00",
        subtitle = "早睡作息推荐",
        startTime = "22:00",
        endTime = "07:00",
    ),
    DndTimeOption(
        value = "00:00 — 09:00",
        subtitle = "夜猫子推荐",
        startTime = "00:00",
        endTime = "09:00",
    ),
    DndTimeOption(
        value = "自定义",
        subtitle = "手动设置时段(占位)",
        startTime = "自定义",
        endTime = "",
    ),
)

/**
 * startTime and endTime are the current setting and serve only to pick the highlighted row.
 * onConfirm receives the tapped option's own fields unchanged, for example ("22:00", "07:00").
 */
@Composable
fun DndTimePeriodDialog(
    startTime: String,
    endTime: String,
    onConfirm: (String, String) -> Unit,
    onDismiss: () -> Unit,
) {
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            DalvoVexBottomSheetHeader(title = stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_2331), onClose = onDismiss)
            Spacer(modifier = Modifier.height(8.dp))

            dndTimeOptions.forEachIndexed { index, option ->
                // Options without an end time only match on the start time and a blank end time
                val isCustom = option.startTime == stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3440) ||
                    option.startTime == stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3441)
                // Example: with startTime "23:00" and endTime "08:00", only the second preset
                // matches both fields. If no option matches, no row is highlighted.
                val selected = if (isCustom) {
                    option.startTime == startTime && endTime.isBlank()
                } else {
                    option.startTime == startTime && option.endTime == endTime
                }
                DndTimeOptionRow(
                    option = option,
                    selected = selected,
                    showDivider = index != dndTimeOptions.lastIndex,
                    onClick = remember(onConfirm, option) { { onConfirm(option.startTime, option.endTime) } },
                )
            }
        }
    }
}

@Composable
private fun DndTimeOptionRow(
    option: DndTimeOption,
    selected: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width the check mark doesn't use, which pushes
        // the mark to the row's right edge.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = option.value,
                color = if (selected) DalvovexColor.colors.brand else DalvovexColor.colors.text1,
                style = if (selected) DalvovexTypography.mix14S else DalvovexTypography.cn14M,
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = option.subtitle,
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.cn12R,
            )
        }
        if (selected) {
            DndCheckMark(
                modifier = Modifier.size(18.dp),
                tint = DalvovexColor.colors.brand,
            )
        }
    }
    if (showDivider) {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 20.dp),
            thickness = 0.5.dp,
            color = DalvovexColor.colors.divider,
        )
    }
}

@Composable
private fun DndCheckMark(
    modifier: Modifier,
    tint: Color,
) {
    Canvas(
        modifier = modifier,
        onDraw = remember(tint) {
            {
                val strokeWidth = 1.9.dp.toPx()
                // The mark is two round-capped strokes that meet at a shared corner. In the 18dp
                // box the first runs from (3.24dp, 9.36dp) down to (7.56dp, 13.68dp), and the
                // second rises to (15.12dp, 3.96dp).
                drawLine(
                    color = tint,
                    start = Offset(size.width * 0.18f, size.height * 0.52f),
                    end = Offset(size.width * 0.42f, size.height * 0.76f),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Round,
                )
                drawLine(
                    color = tint,
                    start = Offset(size.width * 0.42f, size.height * 0.76f),
                    end = Offset(size.width * 0.84f, size.height * 0.22f),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Round,
                )
            }
        },
    )
}
