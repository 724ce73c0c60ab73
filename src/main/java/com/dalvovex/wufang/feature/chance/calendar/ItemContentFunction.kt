/*
 * Draws one row of a lazy list of calendar events. It takes the event at the row index and checks
 * whether that event's reminder key is in the shared map of system calendar ids. It then draws a
 * CalendarEventCard with that flag. A remembered ReminderClickHandler becomes the card's reminder
 * callback, so a card click ends up either in reminderEvent or in a deletion request.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.dalvovex.wufang.feature.chance.calendar

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class ItemContentFunction(
    private val items: List<Any?>,
    private val onEventUrlClick: Function1<String, Unit>,
    private val onAiQuestionClick: Function1<String, Unit>,
    private val inlinedIndex: Int,
    private val requestReminderUpdate: (OpportunityCalendarEventDto, Int, () -> Unit) -> Unit,
    private val context: Context,
    private val systemCalendarEventIds: MutableState<Map<String, Long>>,
    private val reminderEvent: MutableState<OpportunityCalendarEventDto?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // Collect which arguments changed since the last composition
        var dirty = changed
        // Bits 0x6 carry the scope's state: when the caller left them 0, ask the composer and
        // record 0x4 for changed or 0x2 for same.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 0x4 else 0x2)
        }
        // The same is done for index in bits 0x30: 0x20 means changed, 0x10 means same.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // The body is skipped only when dirty masked by 0x93 equals 0x92. For example, changed 0
        // with nothing changed gives dirty 0x12, which masks to 0x12, so the body still runs.
        if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // Unchecked cast: every composed index must hold an OpportunityCalendarEventDto, or
            // this throws.
            val event = items[index] as OpportunityCalendarEventDto
            composer.startReplaceGroup(2008214921)
            sourceInformation(composer, "CN(event)*340@15360L2114,334@14913L2600:CalendarPage.kt#qbay3n")
            val reminderEnabled = systemCalendarEventIds.value.containsKey(reminderKey(event))
            sourceInformationMarkerStart(composer, -350847052, "CC(remember):CalendarPage.kt#9igjgp")
            // The handler is rebuilt only on first composition or when requestReminderUpdate or
            // context changes. The two state holders are not part of this key.
            val key = composer.changed(requestReminderUpdate) or composer.changedInstance(context)
            var value = composer.rememberedValue()
            if (key || value == Composer.Companion.Empty) {
                value =
                    ReminderClickHandler(
                        requestReminderUpdate = requestReminderUpdate,
                        systemCalendarEventIds = systemCalendarEventIds,
                        reminderEvent = reminderEvent,
                        context = context,
                    )
                composer.updateRememberedValue(value)
            }
            val onReminderClick = value as Function1<OpportunityCalendarEventDto, Unit>
            sourceInformationMarkerEnd(composer)
            // The index passed here is the constructor's inlinedIndex, not the row index given to
            // invoke.
            CalendarEventCard(
                event = event,
                onEventUrlClick = onEventUrlClick,
                onAiQuestionClick = onAiQuestionClick,
                index = inlinedIndex,
                reminderEnabled = reminderEnabled,
                requestReminderUpdate = onReminderClick,
                composer = composer,
                composerChanged = 0x180,
            )
            // Closes the group opened by startReplaceGroup; the two calls must pair.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipped rows keep their previous content.
            composer.skipToGroupEnd()
        }
    }
}
