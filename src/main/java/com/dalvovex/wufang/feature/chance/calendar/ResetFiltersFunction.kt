/*
 * No-argument callback that forwards to the view model's resetFilters method.
 */
package com.dalvovex.wufang.feature.chance.calendar

internal class ResetFiltersFunction(
    private val viewModel: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.resetFilters()
    }
}
