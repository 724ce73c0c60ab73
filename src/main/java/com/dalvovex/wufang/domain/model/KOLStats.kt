/*
 * Holds six preformatted display strings for a KOL's statistics; no raw numbers are stored.
 */
package com.dalvovex.wufang.domain.model

data class KOLStats(
    val fansDisplay: String,
    val followingDisplay: String,
    val monthlyActivityDisplay: String,
    val influenceDisplay: String,
    val accuracyDisplay: String,
    val movementDisplay: String,
)
