/*
 * Filters for the tweet list: the tab defaults to "latest" and stance is unset.
 */
package com.dalvovex.wufang.feature.home.information.emotion

data class EmotionTweetListRequest(
    val tab: String = "latest",
    val stance: String? = null,
)
