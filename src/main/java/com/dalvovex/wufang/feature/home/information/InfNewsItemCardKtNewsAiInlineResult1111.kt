/*
 * Adapts a NewsAiChatViewModel into a no-argument callback that calls its dismiss.
 */
package com.dalvovex.wufang.feature.home.information

internal class InfNewsItemCardKtNewsAiInlineResult1111(private val viewModel: NewsAiChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismiss()
    }
}
