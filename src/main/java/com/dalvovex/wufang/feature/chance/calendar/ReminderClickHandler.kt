/*
 * Handles a reminder click by looking up the event's key in the shared map of system calendar
 * event ids. With no id, it stores the clicked event in reminderEvent. With an id, it calls
 * requestReminderUpdate with the event, the number 2 and a DeleteSystemEventAction. When run, that
 * action deletes the system event and drops the key.
 */
package com.dalvovex.wufang.feature.chance.calendar

import android.content.Context

import androidx.compose.runtime.MutableState

internal class ReminderClickHandler(
    private val requestReminderUpdate: (OpportunityCalendarEventDto, Int, () -> Unit) -> Unit,
    private val systemCalendarEventIds: MutableState<Map<String, Long>>,
    private val reminderEvent: MutableState<OpportunityCalendarEventDto?>,
    private val context: Context,
) : Function1<OpportunityCalendarEventDto, Unit> {
    override fun invoke(clickedEvent: OpportunityCalendarEventDto) {
        val key = reminderKey(clickedEvent)
        val systemEventId = systemCalendarEventIds.value[key]
        if (systemEventId == null) {
            reminderEvent.value = clickedEvent
        } else {
            requestReminderUpdate(
                clickedEvent,
                2,
                DeleteSystemEventAction(
                    context = context,
                    systemEventId = systemEventId,
                    key = key,
                    systemCalendarEventIds = systemCalendarEventIds,
                ),
            )
        }
    }
}
