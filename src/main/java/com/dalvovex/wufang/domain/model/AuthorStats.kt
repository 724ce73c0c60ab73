/*
 * Holds an author's statistics as pairs of a preformatted display string and a label, with
 * articleCount as the only numeric field.
 */
package com.dalvovex.wufang.domain.model

/**
 * Only the first eight fields are required; the last eight default to empty strings, so the
 * following, activity, accuracy and movement pairs may be left out.
 */
data class AuthorStats(
    val fansDisplay: String,
    val fansLabel: String,
    val articleCount: Int,
    val articleLabel: String,
    val influenceDisplay: String,
    val influenceLabel: String,
    val winRateDisplay: String,
    val winRateLabel: String,
    val followingDisplay: String = "",
    val followingLabel: String = "",
    val monthlyActivityDisplay: String = "",
    val monthlyActivityLabel: String = "",
    val accuracyDisplay: String = "",
    val accuracyLabel: String = "",
    val movementDisplay: String = "",
    val movementLabel: String = ""
)
