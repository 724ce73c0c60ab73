/*
 * Adapts a NewsAiChatViewModel into a no-argument callback that calls its retry.
 */
package com.dalvovex.wufang.feature.home.information

internal class InfNewsItemCardKtNewsAiInlineResult1121(private val viewModel: NewsAiChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.retry()
    }
}
