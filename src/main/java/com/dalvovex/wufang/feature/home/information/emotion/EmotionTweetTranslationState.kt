/*
 * Translation view state for one tweet: translated body and quoted text, plus shown and loading
 * flags.
 */
package com.dalvovex.wufang.feature.home.information.emotion

data class EmotionTweetTranslationState(
    val translatedText: String? = null,
    val translatedQuotedText: String? = null,
    val isTranslated: Boolean = false,
    val isLoading: Boolean = false,
)
