/*
 * Lets the translation toggle be passed as a plain (XRecentTweetDto) -> Unit; each call forwards
 * the tweet unchanged to the held view model.
 */
package com.dalvovex.wufang.feature.home.information.emotion

import com.dalvovex.wufang.data.remote.dto.XRecentTweetDto

// Bound reference to EmotionViewModel.toggleTweetTranslation
internal class ToggleTweetTranslationRef (private val receiver: EmotionViewModel) :
    (XRecentTweetDto) -> Unit
{
    override fun invoke(p0: XRecentTweetDto): Unit = receiver.toggleTweetTranslation(p0)

}
