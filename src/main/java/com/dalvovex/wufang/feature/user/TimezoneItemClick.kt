/*
 * Click handler for a timezone row: it passes the zone's value to onSelect only when it is
 * non-null, then always calls onDismiss.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.data.remote.dto.TimezoneItemDto

private class TimezoneItemClick(
    private val zone: TimezoneItemDto,
    private val onDismiss: () -> Unit,
    private val onSelect: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        zone.value?.let { onSelect(it) }
        onDismiss()
    }
}
