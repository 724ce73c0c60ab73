/*
 * Shows a compact trigger row with a label, the current choice and a chevron, and opens a bottom
 * sheet listing the options when tapped. Only the sheet's visibility is held here as local state;
 * the chosen index belongs to the caller, who passes it in as selectedIndex and learns of changes
 * through onOptionSelected. The selected index is checked once, and that one validIndex drives
 * both the trigger text and the highlighted row in the sheet. Tapping a row reports it only if it
 * differs from the current choice, then closes the sheet.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader

/**
 * 底部抽屉选择按钮（BottomSheet 版本）
 *
 * 变体：
 * 1) 按钮 -> 弹出底部抽屉 -> 选项列表 -> 选中后回填按钮
 *
 * @param leftText 按钮左侧文本
 * @param options 选项列表
 * @param selectedIndex 当前选中索引（null 表示未选中）
 * @param onOptionSelected 选项选中回调
 * @param placeholder 未选中时按钮展示文案
 * @param modifier 根修饰符
 */
@Composable
fun DalvoVexBottomSheetSelectionButton(
    leftText: String,
    options: List<String>,
    selectedIndex: Int?,
    onOptionSelected: (Int) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
) {
    // Held with remember rather than rememberSaveable, so an open sheet is not restored after the
    // activity is recreated.
    var bottomSheetVisible by remember { mutableStateOf(false) }
    val colors = DalvovexColor.colors

    val selectAll = stringResource(id = R.string.common_select_all)
    val pleaseSelect = stringResource(id = R.string.common_please_select)
    // leftText is passed as the format argument, so the sheet title repeats the trigger's label.
    val drawerText = stringResource(id = R.string.common_select_title, leftText)

    // 越界的索引视为未选中
    val validIndex = selectedIndex
        ?.takeIf { it in options.indices }

    // For example, with options ["A", "B"], index 1 shows "B", while index 5 or null falls back to
    // placeholder.
    val displayText = validIndex
        ?.let { options[it] }
        ?: placeholder

    // Grey styling applies only when nothing is selected and the placeholder is blank or one of
    // the two generic prompt strings; any other placeholder text is drawn in the brand colour like
    // a real selection.
    val isPlaceholder = validIndex == null &&
        (placeholder.isBlank() || placeholder == selectAll || placeholder == pleaseSelect)

    // clip comes before background so the fill is rounded, and padding comes after clickable so
    // the padded area is also tappable; it is chained after the caller's modifier, so the caller's
    // modifiers wrap around it.
    val triggerBaseModifier = Modifier
        .clip(RoundedCornerShape(8.dp))
        .background(colors.surface2)
        .clickable { bottomSheetVisible = true }
        .padding(horizontal = 12.dp, vertical = 8.dp)

    // ----------------------------
    // 按钮区域
    // ----------------------------
    Row(
        modifier = modifier.then(triggerBaseModifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = leftText,
            color = colors.text3,
            fontSize = 12.sp
        )

        Spacer(modifier = Modifier.width(4.dp))

        Text(
            text = displayText,
            color = if (isPlaceholder) colors.text3 else colors.brand500,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )

        // 箭头图标
        Spacer(modifier = Modifier.width(4.dp))

        Icon(
            imageVector = DalvovexIcons.Base.chevronDown,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colors.text3
        )
    }

    // ----------------------------
    // 底部抽屉选项列表
    // ----------------------------
    if (bottomSheetVisible) {
        // The sheet is composed only while the flag is true; dismissing it by gesture or from
        // outside resets the flag.
        DalvoVexBottomSheetDialog(
            onDismiss = { bottomSheetVisible = false }
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The header's close action clears the same flag as dismissal, so both paths leave
                // identical state.
                DalvoVexBottomSheetHeader(
                    title = drawerText,
                    onClose = { bottomSheetVisible = false }
                )

                // Fewer than three options get 50dp of bottom padding instead of 8dp; for example,
                // two options leave extra space below the list.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = if (options.size < 3) 50.dp else 8.dp)
                ) {
                    options.forEachIndexed { index, option ->
                        val isSelected = (index == validIndex)
                        // The outer padding sets the gap between rows and keeps it outside the
                        // rounded highlight and the tap area; the inner padding sits inside both.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp, vertical = 4.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(
                                    color = if (isSelected) {
                                        // The selected row is tinted with the brand colour at 12%
                                        // opacity.
                                        colors.brand500.copy(alpha = 0.12f)
                                    } else {
                                        Color.Transparent
                                    }
                                )
                                .clickable {
                                    // Tapping the option that is already selected does not call
                                    // onOptionSelected, but the sheet still closes.
                                    if (!isSelected) {
                                        onOptionSelected(index)
                                    }
                                    // The trigger text updates only after the caller passes back a
                                    // new selectedIndex on recomposition.
                                    bottomSheetVisible = false
                                }
                                .padding(horizontal = 16.dp, vertical = 14.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) fills the remaining width, which pins the check icon to
                            // the row's end.
                            Text(
                                text = option,
                                modifier = Modifier.weight(1f),
                                color = if (isSelected) colors.brand500 else colors.text1,
                                style = DalvovexTypography.mix14R
                            )

                            if (isSelected) {
                                Icon(
                                    imageVector = DalvovexIcons.Base.checkStandard,
                                    contentDescription = null,
                                    tint = colors.brand500,
                                    modifier = Modifier.size(16.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
