/*
 * Pairs an integer feedback value with an Int label, both required.
 */
package com.dalvovex.wufang.feature.detail

private data class FeedbackType(
    val value: Int,
    val labelRes: Int
)
