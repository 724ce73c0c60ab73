/*
 * Describes one entry in the address-monitor feed, with its text already formatted for display and
 * a semantic colour for the amount.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

import com.dalvovex.wufang.feature.chance.SemanticColor

data class FeedItem(
    val id: String,
    val type: FeedType,
    val titleWho: String,
    val titleAction: String,
    val meta: String,
    val amountText: String,
    val amountColor: SemanticColor,
    val timeText: String,
)
