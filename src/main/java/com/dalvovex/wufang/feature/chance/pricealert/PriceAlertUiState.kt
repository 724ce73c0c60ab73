/*
 * Summary counts and the active alert list, which default to zero and empty.
 */
package com.dalvovex.wufang.feature.chance.pricealert

data class PriceAlertUiState(
    val activeCount: Int = 0,
    val trigger24hCount: Int = 0,
    val nearTriggerCount: Int = 0,
    val activeAlerts: List<PriceAlertItem> = emptyList()
)
