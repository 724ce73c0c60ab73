/*
 * Shows a bottom sheet where the user picks a birthday on three drag wheels for year, month and
 * day. It starts from a dash-separated year-month-day string and hands back one in the same form
 * on confirm. The dialog holds the selected year, month and day as state. Each WheelPickerColumn
 * only reads its selected value and reports a new one through a callback when a drag ends. The day
 * wheel's length follows the chosen month and year, and the close icon and Cancel both call
 * onDismiss, which is also handed to the sheet.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import kotlin.math.roundToInt

@Composable
fun BirthdayPickerDialog(
    currentBirthday: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    val colors = DalvovexColor.colors

    // A missing or non-numeric part falls back to 2000, 1 or 1; for example "1995-07-14" gives
    // 1995, 7 and 14, while "1995-07" gives day 1.
    val parts = currentBirthday.split("-")
    val initialYear = parts.getOrNull(0)?.toIntOrNull() ?: 2000
    val initialMonth = parts.getOrNull(1)?.toIntOrNull() ?: 1
    val initialDay = parts.getOrNull(2)?.toIntOrNull() ?: 1

    // Keyed on currentBirthday, so a new birthday from the caller resets all three selections to
    // its parsed values; otherwise they survive recomposition.
    var selectedYear by remember(currentBirthday) { mutableIntStateOf(initialYear) }
    var selectedMonth by remember(currentBirthday) { mutableIntStateOf(initialMonth) }
    var selectedDay by remember(currentBirthday) { mutableIntStateOf(initialDay) }

    // The year wheel covers 1947 through 2026 inclusive, 80 entries.
    val years = (1947..2026).toList()
    val months = (1..12).toList()
    // Gregorian leap rule: 2024 and 2000 give February 29 days, 2023 gives 28.
    val daysInMonth = when (selectedMonth) {
        2 -> if (selectedYear % 4 == 0 && (selectedYear % 100 != 0 || selectedYear % 400 == 0)) 29 else 28
        4, 6, 9, 11 -> 30
        else -> 31
    }
    val days = (1..daysInMonth).toList()
    // A day past the end of the chosen month is pulled back to that month's last day.
    LaunchedEffect(daysInMonth) {
        // Runs after the composition in which the length changed; for example day 31 with a switch
        // from January to April becomes 30.
        if (selectedDay > daysInMonth) selectedDay = daysInMonth
    }

    DalvoVexBottomSheetDialog(
        onDismiss = onDismiss,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Drag handle bar at the top of the sheet; it is only drawn and takes no gestures
            // here.
            Box(
                modifier = Modifier
                    .width(36.dp)
                    .height(4.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color(0xFF232329)),
            )
            Spacer(modifier = Modifier.height(9.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.hardcoded_cn_2337),
                    color = colors.tx5,
                    style = DalvovexTypography.mixed(15, FontWeight.Bold),
                    modifier = Modifier.weight(1f),
                )
                val closeInteractionSource = remember { MutableInteractionSource() }
                // The 6dp inner padding leaves a 16dp glyph inside a 28dp round touch target, and
                // indication null removes the press ripple.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    tint = colors.tx8,
                    modifier = Modifier
                        .size(28.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .clickable(
                            interactionSource = closeInteractionSource,
                            indication = null,
                            onClick = onDismiss,
                        )
                        .padding(6.dp),
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each wheel reports a value only when a drag ends; these state writes recompose
                // the dialog, which rebuilds the day list and re-keys each wheel's scroll state.
                WheelPickerColumn(
                    items = years,
                    selectedItem = selectedYear,
                    onItemSelected = { selectedYear = it },
                    modifier = Modifier.weight(1f),
                )
                WheelPickerColumn(
                    items = months,
                    selectedItem = selectedMonth,
                    onItemSelected = { selectedMonth = it },
                    modifier = Modifier.weight(1f),
                )
                WheelPickerColumn(
                    items = days,
                    selectedItem = selectedDay,
                    onItemSelected = { selectedDay = it },
                    modifier = Modifier.weight(1f),
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                val cancelInteractionSource = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFF232329))
                        .clickable(
                            interactionSource = cancelInteractionSource,
                            indication = null,
                            onClick = onDismiss,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.hardcoded_common_cancel),
                        color = colors.tx5,
                        style = DalvovexTypography.mixed(14, FontWeight.Bold),
                    )
                }
                val confirmInteractionSource = remember { MutableInteractionSource() }
                // Confirm pads month and day to two digits but not the year, so 1995, 7 and 4
                // become "1995-07-04", the same shape the parsing above reads.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFF10E090))
                        .clickable(
                            interactionSource = confirmInteractionSource,
                            indication = null,
                            onClick = {
                                val birthday = "$selectedYear-${selectedMonth.toString().padStart(2, '0')}-${selectedDay.toString().padStart(2, '0')}"
                                onConfirm(birthday)
                            },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.hardcoded_cn_2120),
                        color = Color(0xFF061E12),
                        style = DalvovexTypography.mixed(14, FontWeight.Bold),
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Draws one vertical wheel of integers: a fixed highlight band sits in the middle of a 188dp box
 * while a column of 34dp rows is shifted under it by a float offset. The offset is 0 when the
 * first item is centred and minus index times the row height for any other item. Dragging changes
 * it within those bounds, and releasing snaps it to the nearest row and reports that item through
 * onItemSelected.
 */
@Composable
private fun WheelPickerColumn(
    items: List<Int>,
    selectedItem: Int,
    onItemSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val itemHeight = 34.dp
    // Pixel height of one row used for the scroll math
    val itemHeightPx = with(LocalDensity.current) { itemHeight.toPx() }

    // An item not in the list, such as a year outside 1947..2026, gives -1 from indexOf and is
    // shown at row 0.
    val selectedIndex = items.indexOf(selectedItem).coerceAtLeast(0)
    // Keyed on selectedItem, so each new selection from the parent creates a fresh offset at that
    // row; drags in between write to this same state object.
    val scrollState = remember(selectedItem) {
        mutableFloatStateOf(-selectedIndex * itemHeightPx)
    }

    // Nearest row to the band for the current offset, read during drags to move the highlight:
    // with a 102px row, an offset of -250 gives 250/102 ≈ 2.45, rounded to row 2, and the result
    // is clamped to the list.
    val centerItemIndex by derivedStateOf {
        val offset = -scrollState.floatValue
        val idx = (offset / itemHeightPx).roundToInt()
        idx.coerceIn(0, items.lastIndex)
    }

    // Moves the offset to the selected row only if it differs, re-aligning the wheel when
    // selectedItem changes.
    LaunchedEffect(selectedItem) {
        val targetOffset = -selectedIndex * itemHeightPx
        if (scrollState.floatValue != targetOffset) {
            scrollState.floatValue = targetOffset
        }
    }

    Box(
        modifier = modifier
            .height(188.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.03f))
            .border(1.dp, Color(0xFF2A2A33), RoundedCornerShape(12.dp))
            .pointerInput(scrollState, items) {
                // Keyed on the state and the list, so the handlers restart with the current list
                // when it changes, such as a shorter day list after picking February. Dragging up
                // gives a negative y, which lowers the offset and brings later items under the
                // band. The offset is held between -(size-1)·rowPx and 0, for example -1122px for
                // 12 months at 102px rows. On release it is rounded to the nearest row, snapped
                // there, and that item is passed up.
                detectDragGestures(
                    onDragEnd = {
                        val targetIndex = (-scrollState.floatValue / itemHeightPx)
                            .roundToInt()
                            .coerceIn(0, items.lastIndex)
                        scrollState.floatValue = -targetIndex * itemHeightPx
                        onItemSelected(items[targetIndex])
                    },
                    onDrag = { _, dragAmount ->
                        val newOffset = scrollState.floatValue + dragAmount.y
                        val maxOffset = 0f
                        val minOffset = -(items.size - 1) * itemHeightPx
                        scrollState.floatValue = newOffset.coerceIn(minOffset, maxOffset)
                    },
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        // Highlight band, centred by the outer Box and never moved; the rows slide beneath it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight)
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF10E090).copy(alpha = 0.1f))
                .border(1.dp, Color(0xFF10E090).copy(alpha = 0.2f), RoundedCornerShape(8.dp)),
        )

        // With the 188dp box and 34dp rows the base shift is 77dp, so at offset 0 row 0 spans 77dp
        // to 111dp, exactly where the band sits.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .offset {
                    // The lambda form of offset reads the scroll state during placement, so each
                    // drag frame moves the column without recomposing the row list. The rows start
                    // half a free box height down, so the selected row rests under the band.
                    IntOffset(
                        x = 0,
                        y = (scrollState.floatValue + ((188.dp - itemHeight) / 2).toPx()).roundToInt(),
                    )
                }
                // Unbounded, so rows past the 188dp box keep their full height instead of being
                // squeezed to nothing by the Column.
                .wrapContentHeight(align = Alignment.Top, unbounded = true),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            items.forEachIndexed { index, item ->
                val distance = (index - centerItemIndex).coerceIn(-2, 2)
                // Only the row at centerItemIndex is styled as selected; because that index
                // follows the live offset, the bright style moves during a drag before any value
                // is reported.
                val isSelected = distance == 0
                // Lists that start at 31 or below, the months and days, get two-digit labels such
                // as 03; the year list starts at 1947 and is shown unpadded.
                val text = if (items.first() <= 31) {
                    item.toString().padStart(2, '0')
                } else {
                    item.toString()
                }

                // The 6.5dp vertical padding lies inside the fixed 34dp height, so every row keeps
                // the exact pitch the offset math assumes.
                Text(
                    text = text,
                    color = if (isSelected) Color(0xFFF5F5F7) else Color(0xFF6B6B78),
                    style = if (isSelected) DalvovexTypography.mix14S else DalvovexTypography.mix14M,
                    modifier = Modifier
                        .height(itemHeight)
                        .padding(vertical = 6.5.dp),
                )
            }
        }
    }
}
