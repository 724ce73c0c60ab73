/*
 * Holds one activity's display fields as immutable values; hot, intro and dateRangeText default to
 * empty strings, so callers may leave them out.
 */
package com.dalvovex.wufang.feature.chance

data class ActivityItem(
    val id: Long,
    val title: String,
    val cover: String,
    val category: String,
    val organizer: String,
    val dateText: String,
    val shortDate: String,
    val locationText: String,
    val isOnline: Boolean,
    val status: Int,
    val priceText: String,
    val tags: List<String>,
    val hot: String = "",
    val jumpUrl: String,
    val intro: String = "",
    val dateRangeText: String = ""
)
