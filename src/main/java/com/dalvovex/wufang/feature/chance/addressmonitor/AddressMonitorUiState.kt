/*
 * Holds the counters and the address list the address-monitor screen renders, as one immutable
 * value.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

import com.dalvovex.wufang.data.remote.dto.AddressMonitorItemDto

/**
 * An instance built with no arguments already carries non-zero counts, and only addressItems
 * starts empty.
 */
data class AddressMonitorUiState(
    val trackedCount: Int = 12,
    val totalLimit: Int = 50,
    val alerts24h: Int = 8,
    val realTimeMonitors: Int = 3,
    val addressItems: List<AddressMonitorItemDto> = emptyList(),
)
