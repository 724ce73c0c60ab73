/*
 * Renders one entry of a lazy list of classic position cases by index, passing the same aiContent
 * to every card.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dalvovex.wufang.data.remote.dto.WhaleClassicPositionCaseDto

private class WhaleClassicCaseItem(
    private val items: List<Any?>,
    private val aiContent: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every index rendered here must hold a WhaleClassicPositionCaseDto.
        val item = items[index] as WhaleClassicPositionCaseDto
        WhaleCaseCard(item, index, aiContent)
    }
}
