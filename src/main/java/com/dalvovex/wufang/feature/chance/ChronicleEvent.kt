/*
 * Immutable record for one chronicle entry, with paired tags and an optional link.
 */
package com.dalvovex.wufang.feature.chance

data class ChronicleEvent(
    val id: String,
    val title: String,
    val dateRange: String,
    val description: String,
    val tags: List<Pair<String, String>>,
    val url: String? = null,
)
