/*
 * Shows a bottom sheet with year, month and day wheels, seeded by parsing a dash-separated date
 * string and reporting the chosen date in the same zero-padded form when the button is pressed.
 * The three values live in Compose int state keyed on initialDate. Each wheel's scroll callback
 * writes its value back and, for year and month, shrinks the day to fit the month using
 * daysInMonth. The day list and day wheel are rebuilt from the current year, month and day, so
 * changing the month reshapes the day column. Closing the header or dismissing the sheet calls
 * onDismiss without reporting a date.
 */
package com.dalvovex.wufang.feature.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults
import com.commandiron.wheel_picker_compose.core.WheelTextPicker
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * 日期滚轮选择 bottom sheet：年/月/日三列滚轮。
 */
@Composable
fun DatePickerSheet(
    title: String,
    initialDate: String,
    minYear: Int = 1947,
    maxYear: Int = 2026,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    val wc = DalvovexColor.colors

    // 解析初始值
    val parts = initialDate.split("-")
    // Missing or non-numeric parts fall back to 2000, 1 and 1. For example, "1990-07" gives year
    // 1990, month 7 and day 1.
    val initY = parts.getOrElse(0) { "2000" }.toIntOrNull() ?: 2000
    val initM = parts.getOrElse(1) { "1" }.toIntOrNull() ?: 1
    val initD = parts.getOrElse(2) { "1" }.toIntOrNull() ?: 1

    // Keyed on initialDate, so passing a different initial string resets all three values, while
    // ordinary recomposition keeps the user's scrolled choices.
    var year by remember(initialDate) { mutableIntStateOf(initY) }
    var month by remember(initialDate) { mutableIntStateOf(initM) }
    var day by remember(initialDate) { mutableIntStateOf(initD) }

    // Reads the year and month state, so it recomputes when either changes; keyed on initialDate
    // so it follows the state objects created above.
    val monthDays by remember(initialDate) {
        derivedStateOf { daysInMonth(year, month) }
    }
    // Clamps a parsed day that is too large for its month while composing. For example,
    // "2023-02-31" gives monthDays 28, so day becomes 28 before any wheel is drawn.
    if (day > monthDays) day = monthDays

    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        val pickerHeight = 240.dp
        val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
        // Each of the three wheels in the row gets one third of the full screen width.
        val colWidth = screenWidthDp / 3f
        val fontStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium)
        // These properties draw one shared highlight band behind all three wheels, while each
        // wheel's own selector is turned off.
        val selectorProps = WheelPickerDefaults.selectorProperties(
            enabled = true,
            shape = RoundedCornerShape(0.dp),
            color = wc.surface3,
            border = BorderStroke(0.dp, wc.BD2),
        )

        // Remembered without keys, so the year list is built from the minYear and maxYear of the
        // first composition.
        val years = remember { (minYear..maxYear).map { it.toString() } }
        val monthFmt = stringResource(R.string.date_picker_month)
        // Each month label comes from the string resource used as a format with one integer
        // argument, applied to 1 through 12.
        val months = remember(monthFmt) { (1..12).map { monthFmt.format(it) } }
        // Rebuilt whenever year or month changes. For example, 2024 and 2 give "1" to "29", while
        // 2023 and 2 give "1" to "28".
        val days = remember(year, month) { (1..daysInMonth(year, month)).map { it.toString() } }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DalvoVexBottomSheetHeader(title = title, onClose = onDismiss)

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(pickerHeight),
                    contentAlignment = Alignment.Center,
                ) {
                    if (selectorProps.enabled().value) {
                        // The band is one fifth of the picker height (48dp of 240dp), which
                        // matches one of the five rows, and the Box centres it on the middle row.
                        Surface(
                            modifier = Modifier
                                .size(screenWidthDp, pickerHeight / 5f),
                            shape = selectorProps.shape().value,
                            color = selectorProps.color().value,
                            border = selectorProps.border().value,
                            content = {},
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The year's list position is year minus minYear, so 1990 with minYear
                        // 1947 starts at index 43. The scroll callback maps the index back,
                        // shrinks the day if the new year's month is shorter (Feb 29 to a non-leap
                        // year becomes 28), and returns the index of the stored year.
                        WheelTextPicker(
                            texts = years,
                            startIndex = (year - minYear).coerceIn(0, years.lastIndex),
                            size = DpSize(colWidth, pickerHeight),
                            rowCount = 5,
                            selectorProperties = WheelPickerDefaults.selectorProperties(enabled = false),
                            style = fontStyle,
                            color = wc.tx2,
                            onScrollFinished = { idx ->
                                year = (idx + minYear).coerceIn(minYear, maxYear)
                                val dim = daysInMonth(year, month)
                                if (day > dim) day = dim
                                (year - minYear).coerceIn(0, years.lastIndex)
                            },
                        )
                        // Index 0 to 11 maps to month 1 to 12. Moving from March 31 to April
                        // stores day 30 before the day wheel is recreated.
                        WheelTextPicker(
                            texts = months,
                            startIndex = (month - 1).coerceIn(0, months.lastIndex),
                            size = DpSize(colWidth, pickerHeight),
                            rowCount = 5,
                            selectorProperties = WheelPickerDefaults.selectorProperties(enabled = false),
                            style = fontStyle,
                            color = wc.tx2,
                            onScrollFinished = { idx ->
                                month = (idx + 1).coerceIn(1, 12)
                                val dim = daysInMonth(year, month)
                                if (day > dim) day = dim
                                (month - 1).coerceIn(0, months.lastIndex)
                            },
                        )
                        // 年/月/日变化时重建日滚轮，使起始位置与当前日期同步
                        key(year, month, day) {
                            // The day is capped at the length of the current month rather than the
                            // list length. The returned index points at the stored day, so the
                            // wheel lands on the value actually kept.
                            WheelTextPicker(
                                texts = days,
                                startIndex = (day - 1).coerceIn(0, days.lastIndex),
                                size = DpSize(colWidth, pickerHeight),
                                rowCount = 5,
                                selectorProperties = WheelPickerDefaults.selectorProperties(enabled = false),
                                style = fontStyle,
                                color = wc.tx2,
                                onScrollFinished = { idx ->
                                    day = (idx + 1).coerceIn(1, daysInMonth(year, month))
                                    (day - 1).coerceIn(0, days.lastIndex)
                                },
                            )
                        }
                    }
                }

                // Formats as a four-digit year and two-digit month and day, so 1990, 7, 5 becomes
                // "1990-07-05", the same dash-separated shape parsed above.
                Button(
                    onClick = { onConfirm("%04d-%02d-%02d".format(year, month, day)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 28.dp)
                        .height(48.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = wc.brand500,
                        contentColor = wc.onBrand,
                        disabledContainerColor = wc.brand500,
                        disabledContentColor = wc.onBrand,
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.hardcoded_cn_2120),
                        style = DalvovexTypography.mixed(16, FontWeight.Medium).copy(
                            color = wc.onBrand,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * GregorianCalendar counts months from zero, hence month - 1. getActualMaximum gives the real
 * month length, so February is 29 for 2024 and 28 for 1900.
 */
private fun daysInMonth(year: Int, month: Int): Int =
    GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
