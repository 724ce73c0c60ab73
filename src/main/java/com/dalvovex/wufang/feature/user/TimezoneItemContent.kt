/*
 * Draws one selectable entry of a timezone picker inside a lazy list. The class holds the full
 * list, the current selection, four keyword strings and two callbacks, and invoke draws the entry
 * at a given index. An entry counts as selected when its value equals selected, or when selected
 * contains one of the keywords and the entry has the matching fixed zone ID. Tapping an entry
 * reports it through onSelect and then calls onDismiss.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.ExtendedColors
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.TimezoneItemDto

/**
 * 时区弹窗内单一可选项：可点击的 Row（标题 + 时区 ID + 选中勾），
 * 非最后一项时在下方加分隔线。
 */
class TimezoneItemContent(
    private val items: List<TimezoneItemDto>,
    private val selected: String,
    private val shanghaiKeyword: String,
    private val hongKongKeyword: String,
    private val singaporeKeyword: String,
    private val losAngelesKeyword: String,
    private val onSelect: (TimezoneItemDto) -> Unit,
    private val onDismiss: () -> Unit,
    private val filteredZones: List<TimezoneItemDto>,
    private val colors: ExtendedColors,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must be inside the bounds of items, otherwise this lookup throws.
        val zone = items[index]
        // 选中判定：完全相等，或 selected 含关键字且对应固定时区 ID
        val isSelected = remember(selected, zone) {
            // Example: if selected contains shanghaiKeyword, the "Asia/Shanghai" entry is marked
            // even when selected is not that exact ID. If selected contains several keywords,
            // several entries can be marked at once. The result is only recomputed when selected
            // or zone changes.
            selected == zone.value ||
                (selected.contains(shanghaiKeyword) && zone.value == "Asia/Shanghai") ||
                (selected.contains(hongKongKeyword) && zone.value == "Asia/Hong_Kong") ||
                (selected.contains(singaporeKeyword) && zone.value == "Asia/Singapore") ||
                (selected.contains(losAngelesKeyword) && zone.value == "America/Los_Angeles")
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start,
        ) {
            // ----- 主体 Row：含 name + value + check -----
            val rowSource = remember { MutableInteractionSource() }
            // Remembering the lambda, keyed on zone and both callbacks, hands clickable the same
            // instance across recompositions. The selection is reported before the dismiss
            // callback runs.
            val rowOnClick = remember(zone, onSelect, onDismiss) {
                {
                    onSelect(zone)
                    onDismiss()
                }
            }
            // With indication set to null, a press shows no visual feedback. The whole padded row
            // is the tap target.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = rowSource,
                        indication = null,
                        onClick = rowOnClick,
                    )
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // ----- 标题列（weight 1f） -----
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // 标题：offset 与 name 都有时拼接，否则取非空的一个
                    val label = remember(zone) {
                        // Example: offset "UTC+08:00" and name "Shanghai" give "UTC+08:00 ·
                        // Shanghai". If only one is present, that one is shown alone. If both are
                        // null or empty, the label is an empty string.
                        val offset = zone.utcOffset.orEmpty()
                        val name = zone.name.orEmpty()
                        if (offset.isNotEmpty() && name.isNotEmpty()) "$offset · $name"
                        else offset.ifEmpty { name }
                    }
                    // Only the title changes color with selection: brand500 when selected, text1
                    // otherwise.
                    Text(
                        text = label,
                        style = DalvovexTypography.mix14M,
                        color = if (isSelected) colors.brand500
                        else colors.text1,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // A null value still renders an empty second line, so the spacing above stays
                    // in place.
                    val value = zone.value.orEmpty()
                    Text(
                        text = value,
                        style = DalvovexTypography.mix12R,
                        color = colors.text3,
                    )
                }
                // The weight(1f) on the title column pushes this check mark to the row's end.
                if (isSelected) {
                    Icon(
                        imageVector = DalvovexIcons.Base.check,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = colors.brand500,
                    )
                }
            }
            // The index from items is compared with filteredZones' last index. Example: with three
            // filtered zones, lastIndex is 2, so indices 0 and 1 get a divider and index 2 does
            // not. An empty filteredZones gives -1, so no divider is drawn.
            if (index < filteredZones.lastIndex) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = colors.divider,
                    thickness = 0.5.dp,
                )
            }
        }
    }
}
