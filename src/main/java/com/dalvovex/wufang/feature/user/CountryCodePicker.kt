/*
 * Shows a bottom-sheet style dialog for choosing a phone country code from a fixed list, with a
 * search box that narrows the list as the user types. CountryCodePickerDialog hosts
 * CountryCodePickerContent, which keeps the query as local state and derives the visible list from
 * the top-level countries list. Each visible entry is drawn by CountryItem, and a tap goes back up
 * through onSelect. The dialog then closes itself by calling onDismiss right after onSelect.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import java.util.Locale

/**
 * The list order is the display order. "+1" appears twice (United States and Canada), so the dial
 * code alone cannot identify an entry.
 */
val countries = listOf(
    CountryCodeData("🇨🇳", "中国大陆", "China", "+86"),
    CountryCodeData("🇭🇰", "中国香港", "Hong Kong", "+852"),
    CountryCodeData("🇲🇴", "中国澳门", "Macau", "+853"),
    CountryCodeData("🇹🇼", "中国台湾", "Taiwan", "+886"),
    CountryCodeData("🇺🇸", "美国", "United States", "+1"),
    CountryCodeData("🇨🇦", "加拿大", "Canada", "+1"),
    CountryCodeData("🇬🇧", "英国", "United Kingdom", "+44"),
    CountryCodeData("🇯🇵", "日本", "Japan", "+81"),
    CountryCodeData("🇰🇷", "韩国", "Korea", "+82"),
    CountryCodeData("🇸🇬", "新加坡", "Singapore", "+65"),
    CountryCodeData("🇦🇺", "澳大利亚", "Australia", "+61"),
    CountryCodeData("🇩🇪", "德国", "Germany", "+49"),
    CountryCodeData("🇫🇷", "法国", "France", "+33"),
    CountryCodeData("🇮🇹", "意大利", "Italy", "+39"),
    CountryCodeData("🇪🇸", "西班牙", "Spain", "+34"),
    CountryCodeData("🇳🇱", "荷兰", "Netherlands", "+31"),
    CountryCodeData("🇨🇭", "瑞士", "Switzerland", "+41"),
    CountryCodeData("🇸🇪", "瑞典", "Sweden", "+46"),
    CountryCodeData("🇮🇳", "印度", "India", "+91"),
    CountryCodeData("🇮🇩", "印度尼西亚", "Indonesia", "+62"),
    CountryCodeData("🇲🇾", "马来西亚", "Malaysia", "+60"),
    CountryCodeData("🇹🇭", "泰国", "Thailand", "+66"),
    CountryCodeData("🇻🇳", "越南", "Vietnam", "+84"),
    CountryCodeData("🇵🇭", "菲律宾", "Philippines", "+63"),
    CountryCodeData("🇦🇪", "阿联酋", "UAE", "+971"),
    CountryCodeData("🇸🇦", "沙特阿拉伯", "Saudi Arabia", "+966"),
    CountryCodeData("🇷🇺", "俄罗斯", "Russia", "+7"),
    CountryCodeData("🇧🇷", "巴西", "Brazil", "+55"),
    CountryCodeData("🇲🇽", "墨西哥", "Mexico", "+52"),
    CountryCodeData("🇹🇷", "土耳其", "Turkey", "+90"),
    CountryCodeData("🇿🇦", "南非", "South Africa", "+27"),
    CountryCodeData("🇳🇬", "尼日利亚", "Nigeria", "+234")
)

/**
 * The caller receives the chosen CountryCodeData through onSelect. The caller does not need to
 * close the dialog after a selection, because onDismiss is also invoked.
 */
@Composable
fun CountryCodePickerDialog(
    onDismiss: () -> Unit,
    onSelect: (CountryCodeData) -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = false)
    ) {
        // Bottom-center alignment inside a full-size Box pins the sheet to the screen's lower
        // edge. usePlatformDefaultWidth = false lets it span the full width instead of the
        // platform's narrower dialog width.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            // Selection is reported first and dismissal second, so the caller sees the chosen
            // country before any state change triggered by closing.
            CountryCodePickerContent(
                onSelect = { country: CountryCodeData ->
                    onSelect(country)
                    onDismiss()
                },
                onDismiss = onDismiss
            )
        }
    }
}

@Composable
private fun CountryCodePickerContent(
    onSelect: (CountryCodeData) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The query lives only while the dialog is in composition, so reopening the picker starts with
    // an empty search.
    var searchQuery by remember { mutableStateOf("") }
    // The filter is recomputed only when the query changes. A blank or whitespace-only query shows
    // every country. Otherwise an entry matches if either name or the code contains the query as a
    // substring. For example, "+8" matches only by code and yields +86, +852, +853, +886, +81, +82
    // and +84. The query is not trimmed, so " ja" with a leading space does not match Japan.
    val filteredCountries = remember(searchQuery, countries) {
        if (searchQuery.isBlank()) countries else {
            // Locale.ROOT keeps case folding independent of the device language, such as Turkish
            // dotted and dotless i rules. The code is compared without lowercasing because it
            // holds only "+" and digits.
            val query = searchQuery.lowercase(Locale.ROOT)
            countries.filter { country ->
                country.chineseName.lowercase(Locale.ROOT).contains(query) ||
                    country.englishName.lowercase(Locale.ROOT).contains(query) ||
                    country.code.contains(query)
            }
        }
    }

    // The sheet takes 75% of the dialog height. Clipping before the background gives the
    // background its rounded top corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.75f)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(DalvovexColor.colors.bg3)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 16.dp, end = 12.dp, bottom = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(R.string.hardcoded_cn_2329), style = DalvovexTypography.cn18S, color = DalvovexColor.colors.tx5, modifier = Modifier.weight(1f))
            // Modifier order matters here. The 32dp size and clip define the tap area, and the
            // trailing 6dp padding shrinks only the drawn icon inside it.
            Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.hardcoded_common_close), tint = DalvovexColor.colors.tx8, modifier = Modifier.size(32.dp).clip(RoundedCornerShape(8.dp)).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onDismiss).padding(6.dp))
        }
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp).height(42.dp).clip(RoundedCornerShape(10.dp)).background(DalvovexColor.colors.bg5).padding(horizontal = 14.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "🔍", style = DalvovexTypography.mix14R)
            Spacer(modifier = Modifier.width(8.dp))
            // The placeholder is drawn only while the text is empty, beneath the inner field that
            // the decoration box must always call.
            BasicTextField(value = searchQuery, onValueChange = { q: String -> searchQuery = q }, modifier = Modifier.weight(1f), textStyle = DalvovexTypography.cn14R.copy(color = DalvovexColor.colors.tx5), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text), singleLine = true, cursorBrush = SolidColor(DalvovexColor.colors.tx1), decorationBox = { innerTextField: @Composable () -> Unit ->
                if (searchQuery.isEmpty()) Text(text = stringResource(R.string.hardcoded_cn_2330), style = DalvovexTypography.cn14R, color = DalvovexColor.colors.tx8.copy(alpha = 0.6f))
                innerTextField()
            })
        }
        Spacer(modifier = Modifier.height(8.dp))
        // weight(1f) lets the list take whatever height remains after the title and search rows,
        // so it scrolls within the sheet.
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // The key joins code and English name because "+1" is shared. LazyColumn requires
            // unique keys, so the code alone would fail for United States and Canada.
            itemsIndexed(filteredCountries, key = { _, country -> "${country.code}_${country.englishName}" }) { index, country ->
                CountryItem(country, index == filteredCountries.lastIndex, { onSelect(country) })
            }
        }
    }
}

/**
 * Clickable is applied before the padding, so the whole padded row, not just its text, responds to
 * taps, with no ripple shown.
 */
@Composable
internal fun CountryItem(country: CountryCodeData, isLast: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick).padding(horizontal = 24.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = country.flag, style = DalvovexTypography.mix18R)
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both names appear on one line separated by a space, matching the two name fields the
            // search checks.
            Text(
                text = "${country.chineseName} ${country.englishName}",
                style = DalvovexTypography.cn16R,
                color = DalvovexColor.colors.tx5
            )
        }
        // The weighted name column pushes the code to the row's right edge.
        Text(
            text = country.code,
            style = DalvovexTypography.en16M,
            color = DalvovexColor.colors.tx8
        )
    }
}
