/*
 * Holds one history entry as ready-made display strings, keyed by id.
 */
package com.dalvovex.wufang.feature.chance.pricealert

data class PriceAlertHistoryItem(
    val id: String,
    val title: String,
    val metaText: String,
    val dateText: String,
    val timeText: String,
)
