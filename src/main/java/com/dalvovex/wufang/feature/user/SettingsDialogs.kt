package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.MainViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.ReaderTagSettings
import com.dalvovex.wufang.core.model.ThemeMode
import com.dalvovex.wufang.core.model.UserPreferences
import com.dalvovex.wufang.data.remote.dto.ExchangeRateConfigDto
import com.dalvovex.wufang.data.remote.dto.TimezoneConfigDto

/** 阅读设置的字号选项（存入 readerFontSize）。 */
private val readerFontSizes = listOf("small", "standard", "large")

/** 行情习惯：数字单位与刷新频率，拼在涨跌色之后，用 " . " 分隔。 */
private val marketUnitOptions = listOf("K/M/B", "万/亿")
private val marketRefreshOptions = listOf("5s", "10s", "30s")

/** 设置页「阅读设置」行的说明：字号 + 开启的标签数。 */
@Composable
internal fun getReadSettingsLabel(preferences: UserPreferences): String {
    val tags = preferences.readerTagSettings
    val shown = listOf(tags.showToken, tags.showTopic, tags.showSentiment, tags.showAiQuery).count { it }
    return stringResource(R.string.settings_read_label_fmt, readerFontSizeLabel(preferences.readerFontSize), shown)
}

@Composable
private fun readerFontSizeLabel(size: String): String = when (size) {
    "small" -> stringResource(R.string.settings_read_font_small)
    "large" -> stringResource(R.string.settings_read_font_large)
    else -> stringResource(R.string.settings_read_font_standard)
}

@Composable
internal fun ThemePickerDialog(currentTheme: ThemeMode, onSelect: (ThemeMode) -> Unit, onDismiss: () -> Unit) {
    PickerSheet(title = stringResource(R.string.settings_theme_title), onDismiss = onDismiss) {
        ThemeMode.entries.forEach { mode ->
            PickerOption(
                label = stringResource(
                    when (mode) {
                        ThemeMode.SYSTEM -> R.string.settings_theme_system
                        ThemeMode.LIGHT -> R.string.settings_theme_light
                        ThemeMode.DARK -> R.string.settings_theme_dark
                    },
                ),
                selected = mode == currentTheme,
            ) { onSelect(mode) }
        }
    }
}

@Composable
internal fun LanguagePickerDialog(currentTag: String, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    val current = AppLanguage.fromLanguageTag(currentTag)
    val options = AppLanguage.entries.map { language ->
        LangOption(
            tag = language.languageTag,
            label = stringResource(
                when (language) {
                    AppLanguage.SIMPLIFIED_CHINESE -> R.string.settings_lang_zh_cn
                    AppLanguage.TRADITIONAL_CHINESE -> R.string.settings_lang_zh_hk
                    AppLanguage.ENGLISH -> R.string.settings_lang_en
                },
            ),
            desc = language.localeTag,
        )
    }
    PickerSheet(title = stringResource(R.string.settings_language_title), onDismiss = onDismiss) {
        options.forEach { option ->
            PickerOption(label = option.label, selected = option.tag == current.languageTag) { onSelect(option.tag) }
        }
    }
}

/**
 * 币种选择：热门、法币、加密三组（来自 [CurrencyViewModel] 的 config），行由 [CurrencyPickerItem] 绘制。
 */
@Composable
internal fun CurrencyPickerDialog(
    currencyCode: String,
    config: ExchangeRateConfigDto?,
    loading: Boolean,
    selectedIndex: Int,
    onIndexChange: (Int) -> Unit,
    onSelect: (String, String) -> Unit,
    onDismiss: () -> Unit,
) {
    val selected: MutableState<String> = remember(currencyCode) { mutableStateOf(currencyCode) }
    val groups = listOf(config?.hot.orEmpty(), config?.fiat.orEmpty(), config?.crypto.orEmpty())
    val items = groups.getOrElse(selectedIndex) { emptyList() }.map { it.toDisplayItem() }
        .map { CI(id = it.id, name = it.name, unit = it.unit, icon = it.icon.ifBlank { null }) }
    val colors = DalvovexColor.colors
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
            Text(stringResource(R.string.settings_currency_title), modifier = Modifier.padding(horizontal = 20.dp),
                color = colors.text1, style = DalvovexTypography.cn16S)
            Row(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
                AuthModeTabs(
                    labels = listOf(
                        stringResource(R.string.settings_currency_hot),
                        stringResource(R.string.settings_currency_fiat),
                        stringResource(R.string.settings_currency_crypto),
                    ),
                    selected = selectedIndex,
                    onSelect = onIndexChange,
                )
            }
            if (loading && config == null) {
                Box(Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            } else {
                val itemContent = CurrencyPickerItem(items, selected, onSelect, onDismiss, items, colors)
                LazyColumn(Modifier.fillMaxWidth().height(420.dp)) {
                    items(items.size, key = { items[it].id }) { index -> itemContent(this, index) }
                }
            }
        }
    }
}

/** 币种图标：有图用图，否则显示单位符号。 */
@Composable
internal fun CurrencyLogo(id: String, unit: String, icon: String?) {
    Box(Modifier.size(32.dp).clip(CircleShape).background(DalvovexColor.colors.surface2), contentAlignment = Alignment.Center) {
        if (!icon.isNullOrBlank()) {
            DalvoVexAsyncImage(model = icon, contentDescription = id, modifier = Modifier.size(32.dp))
        } else {
            Text(unit.ifBlank { id.take(1) }, color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14M)
        }
    }
}

/** 阅读设置：字号与资讯标签显示开关，直接写入 [MainViewModel]。 */
@Composable
internal fun ReadSettingsPickerDialog(onDismiss: () -> Unit, mainViewModel: MainViewModel = hiltViewModel()) {
    val uiState by mainViewModel.uiState.collectAsStateWithLifecycle()
    val preferences = uiState.userPreferences
    val tags = preferences.readerTagSettings
    PickerSheet(title = stringResource(R.string.settings_read_title), onDismiss = onDismiss) {
        readerFontSizes.forEach { size ->
            PickerOption(readerFontSizeLabel(size), selected = preferences.readerFontSize == size) { mainViewModel.setReaderFontSize(size) }
        }
        Spacer(Modifier.height(8.dp))
        val update: (ReaderTagSettings) -> Unit = mainViewModel::setReaderTagSettings
        PickerSwitch(stringResource(R.string.settings_read_tag_token), tags.showToken) { update(tags.copy(showToken = it)) }
        PickerSwitch(stringResource(R.string.settings_read_tag_topic), tags.showTopic) { update(tags.copy(showTopic = it)) }
        PickerSwitch(stringResource(R.string.settings_read_tag_sentiment), tags.showSentiment) { update(tags.copy(showSentiment = it)) }
        PickerSwitch(stringResource(R.string.settings_read_tag_ai_query), tags.showAiQuery) { update(tags.copy(showAiQuery = it)) }
    }
}

/**
 * 行情习惯：涨跌色经 [onToggleColor] 切换；单位与刷新频率拼成 "涨跌色 . 单位 . 频率" 交给 [onSelectSessionHabits]。
 */
@Composable
internal fun MarketHabitsPickerDialog(
    currentHabits: String,
    isGreenRiseRedFall: Boolean,
    onToggleColor: (Boolean) -> Unit,
    onSelectSessionHabits: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val parts = currentHabits.split(" . ")
    val unit = parts.getOrNull(1) ?: marketUnitOptions.first()
    val refresh = parts.getOrNull(2) ?: marketRefreshOptions[1]
    fun habits(newUnit: String, newRefresh: String) = listOf(parts.first(), newUnit, newRefresh).joinToString(" . ")
    PickerSheet(title = stringResource(R.string.settings_market_habits_title), onDismiss = onDismiss) {
        PickerOption(stringResource(R.string.settings_market_green_rise), selected = isGreenRiseRedFall) { onToggleColor(true) }
        PickerOption(stringResource(R.string.settings_market_red_rise), selected = !isGreenRiseRedFall) { onToggleColor(false) }
        Spacer(Modifier.height(8.dp))
        marketUnitOptions.forEach { option ->
            PickerOption(option, selected = option == unit) { onSelectSessionHabits(habits(option, refresh)) }
        }
        Spacer(Modifier.height(8.dp))
        marketRefreshOptions.forEach { option ->
            PickerOption(option, selected = option == refresh) { onSelectSessionHabits(habits(unit, option)) }
        }
    }
}

/** 时区选择：可搜索，行由 [TimezoneItemContent] 绘制。 */
@Composable
internal fun TimezonePickerDialog(
    currentTimezone: String,
    timezoneConfig: TimezoneConfigDto?,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    var keyword by remember { mutableStateOf("") }
    val zones = timezoneConfig?.list.orEmpty()
    val filtered = remember(keyword, zones) {
        if (keyword.isBlank()) zones else zones.filter { zone ->
            listOfNotNull(zone.value, zone.label, zone.name, zone.utcOffset).any { it.contains(keyword.trim(), ignoreCase = true) }
        }
    }
    val colors = DalvovexColor.colors
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
            Text(stringResource(R.string.settings_timezone_title), modifier = Modifier.padding(horizontal = 20.dp),
                color = colors.text1, style = DalvovexTypography.cn16S)
            BasicTextField(
                value = keyword,
                onValueChange = { keyword = it },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(20.dp).testTag("timezone_search"),
                textStyle = TextStyle(color = colors.text1),
                cursorBrush = SolidColor(colors.text1),
                decorationBox = { inner ->
                    if (keyword.isEmpty()) Text(stringResource(R.string.settings_timezone_search), color = colors.text3, style = DalvovexTypography.cn14R)
                    inner()
                },
            )
            val itemContent = TimezoneItemContent(
                filtered, currentTimezone, "Shanghai", "Hong_Kong", "Singapore", "Los_Angeles",
                { zone -> zone.value?.let(onSelect) }, onDismiss, filtered, colors,
            )
            LazyColumn(Modifier.fillMaxWidth().height(420.dp), state = rememberLazyListState()) {
                items(
                    count = filtered.size,
                    key = TimezoneItemKeys({ index, zone -> (zone as? com.dalvovex.wufang.data.remote.dto.TimezoneItemDto)?.value ?: index }, filtered),
                    contentType = TimezoneItemPlaceholder(filtered),
                ) { index -> itemContent(this, index) }
            }
        }
    }
}

@Composable
internal fun LogoutConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(R.string.settings_logout_confirm)) },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.user_common_cancel)) } },
        confirmButton = {
            TextButton(onClick = onConfirm, modifier = Modifier.testTag("logout_confirm")) { Text(stringResource(R.string.user_common_ok)) }
        },
    )
}

@Composable
private fun PickerSheet(title: String, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
            Text(title, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn16S)
            content()
        }
    }
}

@Composable
private fun PickerOption(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 2.dp).testTag("picker_$label"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14R)
        RadioButton(selected = selected, onClick = onClick)
    }
}

@Composable
private fun PickerSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14R)
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
