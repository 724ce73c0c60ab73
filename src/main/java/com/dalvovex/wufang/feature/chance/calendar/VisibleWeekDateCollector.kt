/*
 * Wraps a callback as a flow collector, passing each emitted week-date string to it unchanged and
 * in order.
 */
package com.dalvovex.wufang.feature.chance.calendar

internal class VisibleWeekDateCollector(
    private val onVisibleWeekDateChange: (String) -> Unit,
) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(value: String) {
        onVisibleWeekDateChange(value)
    }
}
