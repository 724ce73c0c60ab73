/*
 * Draws the address-monitor row at a lazy-list index, routing the card's active-flag callback to
 * onToggleMonitor and its action callback into three caller-held dialog states.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dalvovex.wufang.data.remote.dto.AddressMonitorItemDto

@Composable
internal fun LazyItemScope.AddressMonitorItemContent(
    index: Int,
    items: List<AddressMonitorItemDto>,
    onToggleMonitor: (String, Boolean) -> Unit,
    actionDialogItemId: MutableState<String?>,
    actionDialogItemName: MutableState<String?>,
    actionDialogItem: MutableState<AddressMonitorItemDto?>,
) {
    val item = items[index]
    AddressItemCard(
        item,
        { active -> onToggleMonitor(item.id.orEmpty(), active) },
        {
            // All three dialog states are set from the same item; a null id stays null here,
            // unlike the toggle's empty-string fallback.
            actionDialogItemId.value = item.id
            actionDialogItemName.value = item.name
            actionDialogItem.value = item
        },
    )
}
