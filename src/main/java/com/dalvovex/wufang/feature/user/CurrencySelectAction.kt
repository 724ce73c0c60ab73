/*
 * When invoked, stores the item's id as current, passes its id and unit to onSelect, then
 * dismisses.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.runtime.MutableState

internal class CurrencySelectAction(
    private val item: CI,
    private val onSelect: (String, String) -> Unit,
    private val onDismiss: () -> Unit,
    private val curState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        curState.value = item.id
        onSelect(item.id, item.unit)
        onDismiss()
    }
}
