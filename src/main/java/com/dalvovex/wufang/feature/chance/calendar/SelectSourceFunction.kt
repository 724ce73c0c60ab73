/*
 * Callback that passes the chosen source string straight to the view model's selectSource.
 */
package com.dalvovex.wufang.feature.chance.calendar

internal class SelectSourceFunction(
    private val viewModel: CalendarViewModel,
) : Function1<String, Unit> {
    override fun invoke(source: String) {
        viewModel.selectSource(source)
    }
}
