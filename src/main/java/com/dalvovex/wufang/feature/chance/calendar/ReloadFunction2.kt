/*
 * No-argument callback that also just calls the view model's reload.
 */
package com.dalvovex.wufang.feature.chance.calendar

internal class ReloadFunction2(
    private val viewModel: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.reload()
    }
}
