/*
 * Renders a picker sheet: a header with title, reset and search field, then a refreshable list of
 * filter options supplied by a SearchConditionViewModel. Typed text is kept locally, debounced,
 * and passed to the view model's search. Each row highlights the typed keyword and marks the
 * option whose key equals currentValue. Tapping a row passes that option to onSelect, and reset
 * passes null. When highlightColor is null, rows are full width with dividers and a brand check;
 * when it is set, rows are inset, rounded and tinted with that color, with no dividers.
 */
package com.dalvovex.wufang.feature.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.StateViewConfigDefaults
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexRefreshListPage
import com.dalvovex.wufang.core.designsystem.component.buildHighlightString
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.viewmodel.ListContract
import com.dalvovex.wufang.feature.chance.FilterOption
import com.dalvovex.wufang.feature.chance.SearchConditionViewModel
import kotlinx.coroutines.delay

@Composable
fun DalvoVexSearchConditionDialogSheet(
    title: String,
    searchPlaceholder: String,
    currentValue: String?,
    viewModel: SearchConditionViewModel,
    onSelect: (FilterOption?) -> Unit,
    showReset: Boolean = true,
    excludeDefault: Boolean = false,
    highlightColor: Color? = null,
    showLogo: Boolean = true
) {
    // searchText feeds three things: the header field, the debounce effect, and the keyword
    // highlighted in every row.
    var searchText by remember { mutableStateOf("") }

    // 输入防抖 300ms 后再触发搜索
    LaunchedEffect(searchText) {
        // A change to searchText restarts the effect, which cancels the pending delay, so only a
        // query left unchanged for 300 ms reaches search. For example, typing "ab" quickly cancels
        // the "a" run. On first composition an empty query is searched after 300 ms.
        delay(300)
        viewModel.search(searchText)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(DalvovexColor.colors.surface1)
    ) {
        // Header (Title + Search)
        DalvoVexBottomSheetHeader(
            title = title,
            onReset = { onSelect(null) },
            search = BottomSheetSearchParams(
                query = searchText,
                onQueryChange = { searchText = it },
                placeholder = searchPlaceholder
            )
        )

        val listState = rememberLazyListState()
        // 当 title 切换时重置滚动位置
        LaunchedEffect(title) {
            // Keyed on title, so reusing the sheet for another condition starts at the top. It
            // also runs once on first composition.
            listState.scrollToItem(0)
        }
        // 列表占满剩余高度
        val sheetListModifier = Modifier
            .weight(1f)
        // The trailing lambda receives the option list held by the contract and emits the list
        // items for it.
        DalvoVexRefreshListPage(
            contract = viewModel,
            modifier = sheetListModifier,
            stateConfig = StateViewConfigDefaults.defaultConfig(backgroundColor = DalvovexColor.colors.surface1),
            listState = listState
        ) { rawOptions ->
            // 需要时过滤掉 key 为空的默认项
            val items = if (excludeDefault) rawOptions.filter { it.key.isNotEmpty() } else rawOptions
            // Each key joins the title with the option key, so rows stay distinct across titles.
            // Option keys must still be unique within one list, because lazy list keys must be
            // distinct.
            itemsIndexed(
                items,
                key = { _, option -> "${title}_${option.key}" }
            ) { _, option ->
                val isActive = option.key.isNotEmpty() && currentValue == option.key
                // isActive, computed above, ignores empty keys, so the default option never shows
                // as selected even when currentValue is empty.
                OptionRow(
                    option = option,
                    isActive = isActive,
                    keyword = searchText,
                    highlightColor = highlightColor,
                    showLogo = showLogo,
                    onClick = { onSelect(option) }
                )
                // Dividers appear only in normal mode; in highlight mode the rows' own vertical
                // padding separates them.
                if (highlightColor == null) {
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 20.dp), thickness = 0.5.dp, color = DalvovexColor.colors.divider)
                }
            }
        }
    }
}

@Composable
private fun OptionRow(
    option: FilterOption,
    isActive: Boolean,
    keyword: String,
    highlightColor: Color?,
    showLogo: Boolean = true,
    onClick: () -> Unit
) {
    // Falls back to brand500, so keyword highlights and the active label still have a color in
    // normal mode.
    val themeColor = highlightColor ?: DalvovexColor.colors.brand500
    Row(
        modifier = when {
            // Order matters here. The outer padding comes before clip, which insets the rounded
            // tint by 12/4 dp. Because clickable follows background, the tap area matches the
            // rounded shape. indication = null removes the ripple in both modes.
            highlightColor != null -> Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(if (isActive) highlightColor.copy(alpha = 0.08f) else Color.Transparent)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 12.dp)
            else -> Modifier.fillMaxWidth().clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 12.dp)
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar
        if (showLogo) {
            // The circle is filled with option.avatarColor, so it stays visible behind a loading
            // logo or a letter.
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(option.avatarColor),
                contentAlignment = Alignment.Center
            ) {
                // Shows the logo when one is present; otherwise the option's letter is drawn on
                // the colored circle.
                if (option.logo != null) {
                    DalvoVexAsyncImage(
                        model = option.logo,
                        modifier = Modifier.fillMaxSize(),
                        contentDescription = option.name,
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Text(
                        text = option.letter,
                        color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.mix12M.copy(fontWeight = FontWeight.Bold)
                    )
                }
            }
        }

        // Label (Name + optional second line)
        Column(modifier = Modifier.padding(start = if (showLogo) 12.dp else 0.dp).weight(1f)) {
            // With limit = 2 only the first newline splits, so "A\nB\nC" gives "A" and "B\nC". An
            // empty name gives one empty part, so parts[0] always exists.
            val parts = option.name.split("\n", limit = 2)
            Text(
                text = buildHighlightString(parts[0], keyword, themeColor),
                color = if (isActive) themeColor else DalvovexColor.colors.text1,
                style = DalvovexTypography.mix14M
            )
            // The second, smaller line appears only when the name contained a newline. When
            // active, it uses the theme color at 60% alpha.
            if (parts.size > 1) {
                Text(
                    text = buildHighlightString(parts[1], keyword, themeColor),
                    color = if (isActive) themeColor.copy(alpha = 0.6f) else DalvovexColor.colors.text3,
                    style = DalvovexTypography.mix12R
                )
            }
        }

        // Active checkmark (normal mode: brand500 circle; highlight mode: highlightColor tint)
        if (isActive) {
            // In normal mode the check is drawn in onBrand on a brand500 circle. In highlight mode
            // it is a bare glyph tinted with highlightColor.
            Icon(
                DalvovexIcons.Base.checkStandard,
                contentDescription = "Selected",
                modifier = Modifier
                    .size(16.dp)
                    .then(
                        if (highlightColor == null) Modifier.background(DalvovexColor.colors.brand500, CircleShape)
                        else Modifier
                    ),
                tint = if (highlightColor == null) DalvovexColor.colors.onBrand else themeColor
            )
        }
    }
}
