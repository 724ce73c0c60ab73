/*
 * Pairs a display label with one of the three SentimentType values.
 */
package com.dalvovex.wufang.domain.model

data class SentimentTag(
    val label: String,
    val type: SentimentType
)
