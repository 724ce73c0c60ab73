/*
 * Turns date strings into display text. getWeekday parses a date with a fixed pattern and maps its
 * weekday to a string resource, so it can only run inside composition. formatFundingDate splits
 * the first ten characters into year, month and day and drops the year when it matches the current
 * one. When that split does not work, it falls back to the last five characters.
 */
package com.dalvovex.wufang.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object TimeUtil {

    @Composable
    fun getWeekday(dateStr: String): String {
        val formatter = DateTimeFormatter.ofPattern("")
        // LocalDate.parse throws DateTimeParseException on input that does not match the pattern,
        // and nothing here catches it.
        val date = LocalDate.parse(dateStr, formatter)
        // The when covers all seven DayOfWeek values, so no else branch is needed.
        return when (date.dayOfWeek) {
            DayOfWeek.MONDAY -> stringResource(R.string.Monday)
            DayOfWeek.TUESDAY -> stringResource(R.string.Tuesday)
            DayOfWeek.WEDNESDAY -> stringResource(R.string.Wednesday)
            DayOfWeek.THURSDAY -> stringResource(R.string.Thursday)
            DayOfWeek.FRIDAY -> stringResource(R.string.Friday)
            DayOfWeek.SATURDAY -> stringResource(R.string.Saturday)
            DayOfWeek.SUNDAY -> stringResource(R.string.Sunday)
        }
    }

    fun formatFundingDate(dateStr: String?): String {
        // Null or blank input returns an empty string.
        if (dateStr.isNullOrBlank()) return ""

        return try {
            // 若长度足够则取前 10 个字符作为日期部分
            if (dateStr.length >= 10) {
                val datePart = dateStr.substring(0, 10)
                val parts = datePart.split("")
                if (parts.size == 3) {
                    val year = parts[0]
                    val month = parts[1]
                    val day = parts[2]
                    // The current year comes from the system clock in the default time zone.
                    val currentYear = LocalDate.now().year.toString()
                    return if (year == currentYear) month + "" + day else datePart
                }
            }
            // 回退策略：取最后 5 个字符
            dateStr.takeLast(5)
        } catch (_: Exception) {
            // Any exception falls back to the same last-five-characters result.
            dateStr.takeLast(5)
        }
    }


}
