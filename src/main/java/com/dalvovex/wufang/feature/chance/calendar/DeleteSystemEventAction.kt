/*
 * Deletes one system calendar event by id and shows a short toast either way, one message on
 * success and another on failure. The key is removed from the shared id map only if
 * deleteSystemCalendarEvent reports success.
 */
package com.dalvovex.wufang.feature.chance.calendar

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.dalvovex.wufang.R

internal class DeleteSystemEventAction(
    private val context: Context,
    private val systemEventId: Long,
    private val key: String,
    private val systemCalendarEventIds: MutableState<Map<String, Long>>,
) : Function0<Unit> {
    override fun invoke() {
        if (deleteSystemCalendarEvent(context, systemEventId)) {
            // Assigns a new map without the key, so readers of this state see the change.
            systemCalendarEventIds.value = systemCalendarEventIds.value - key
            Toast.makeText(context, R.string.hardcoded_cn_3068, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, R.string.hardcoded_cn_3069, Toast.LENGTH_SHORT).show()
        }
    }
}
