/*
 * Closed set of three sentiment kinds that a SentimentTag carries.
 */
package com.dalvovex.wufang.domain.model

enum class SentimentType {
    Positive,
    Negative,
    Neutral
}
