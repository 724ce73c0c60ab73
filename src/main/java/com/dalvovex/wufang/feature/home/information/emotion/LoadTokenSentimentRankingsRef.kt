/*
 * Each call passes its string unchanged to the held view model's loadTokenSentimentRankings, with
 * no logic of its own.
 */
package com.dalvovex.wufang.feature.home.information.emotion

// Bound reference to EmotionViewModel.loadTokenSentimentRankings
internal class LoadTokenSentimentRankingsRef (private val receiver: EmotionViewModel) :
    (String) -> Unit
{
    override fun invoke(p0: String): Unit = receiver.loadTokenSentimentRankings(p0)

}
