/*
 * Runs as a zero-argument callback that passes the bound option to onSelect first, then calls
 * onDismiss.
 */
package com.dalvovex.wufang.feature.user

/** 选中触发类型后关闭对话框。 */
internal class TriggerTypeSelectAction(
    private val onSelect: (TriggerTypeOption) -> Unit,
    private val option: TriggerTypeOption,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelect(option)
        onDismiss()
    }
}
