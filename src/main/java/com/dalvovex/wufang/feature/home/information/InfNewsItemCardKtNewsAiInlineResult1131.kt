/*
 * Adapts a NewsAiChatViewModel into a String callback that forwards each question to askFollowUp.
 */
package com.dalvovex.wufang.feature.home.information

internal class InfNewsItemCardKtNewsAiInlineResult1131(private val viewModel: NewsAiChatViewModel) : (String) -> Unit {
    override fun invoke(question: String) {
        viewModel.askFollowUp(question)
    }
}
