/*
 * No-argument callback that asks the given CalendarViewModel to reload.
 */
package com.dalvovex.wufang.feature.chance.calendar

internal class ReloadFunction(
    private val viewModel: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.reload()
    }
}
