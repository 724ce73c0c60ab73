/*
 * Draws one tappable filter chip for a lazy list of filter groups and toggles which group is open
 * when it is tapped. The caller owns both the list and the shared selection state. invoke reads
 * the group at the given index and works out its label and colours from the group's selected key.
 * A tap goes to select, which writes selectedGroup, so anything reading that state recomposes.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString

internal class ActivityFilterGroupItem(
    private val items: List<ActivityFilterGroup>,
    private val selectedGroup: MutableState<ActivityFilterGroup?>,
) {
    /**
     * Toggles by type rather than by identity. If "time" is open, tapping the "time" chip clears
     * it to null, while tapping "status" replaces it with the status group.
     */
    private fun select(group: ActivityFilterGroup) {
        selectedGroup.value = if (selectedGroup.value?.type == group.type) null else group
    }

    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The caller must pass an index within items, or this throws.
        val group = items[index]
        // A group is active when a key other than its first (default) option is selected.
        val isActive = group.selectedKey.isNotEmpty() && group.selectedKey != group.options.firstOrNull()?.key
        // The active chip gets a faint brand tint (8% alpha) and brand-coloured text. Inactive
        // chips use neutral surface and text colours.
        val bg = if (isActive) DalvovexColor.colors.brand500.copy(alpha = 0.08f) else DalvovexColor.colors.surface2
        val contentColor = if (isActive) DalvovexColor.colors.brand500 else DalvovexColor.colors.tx8
        val text =
            if (isActive) {
                group.selectedName.asString()
            } else {
                // Known types show a fixed "all" label when inactive. Any other type falls back to
                // its selected name.
                when (group.type) {
                    "category" -> stringResource(R.string.chance_filter_all_category)
                    "time" -> stringResource(R.string.chance_filter_all_time)
                    "status" -> stringResource(R.string.chance_filter_all_status)
                    else -> group.selectedName.asString()
                }
            }
        val interactionSource = remember { MutableInteractionSource() }

        // Keyed on group, so the same lambda is reused across recompositions until the group value
        // changes.
        val onClick: () -> Unit = remember(group) { { select(group) } }

        Row(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(bg)
                    .clickable(interactionSource, null, onClick = onClick)
                    .padding(start = 12.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text, color = contentColor, style = DalvovexTypography.mix12R)
            Spacer(Modifier.width(4.dp))
            // The arrow takes the same tint as the text, so it follows the active state.
            Icon(
                painter = rememberArrowDownIcon(),
                contentDescription = null,
                modifier = Modifier.size(8.dp, 5.dp),
                tint = contentColor,
            )
        }
    }
}
