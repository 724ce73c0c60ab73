/*
 * Draws one tag from items as a lazy list item, with the Composer and change flags passed
 * explicitly. invoke first records in the flag bits whether scope and index changed. It then
 * either skips to the end of the group or draws the tag through tagContent, wrapped in trace
 * events when tracing is on.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.dalvovex.wufang.feature.market.ecochain

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dalvovex.wufang.data.remote.dto.ChainInfoTagDto
import com.dalvovex.wufang.data.remote.dto.ChainRankItemDto

internal class EcoChainListCardItemContent(
    private val items: List<ChainInfoTagDto>,
    private val item: ChainRankItemDto,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * The colour uses the tag's position in item.tags, not in items. indexOf gives the first match
     * for duplicates and -1 for a tag missing from item.tags.
     */
    private val tagContent: @Composable (ChainInfoTagDto) -> Unit = { tag ->
        EcoChainTag(tag.label, tag.toColor(item.tags.indexOf(tag)))
    }

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var changed = changed
        // Bits 0x6 hold scope's state. If the caller left them empty, 0x4 is set when scope
        // changed and 0x2 when it did not.
        if (changed and 0x6 == 0) {
            changed = changed or if (composer.changed(scope)) 0x4 else 0x2
        }
        // Bits 0x30 do the same for index: 0x20 if it changed, 0x10 if not.
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        // Example: the caller passes 0 and nothing changed, giving 0x12. Masked with 0x93 that is
        // still 0x12, not 0x92, so the body runs. Only a caller that already set 0x80 can reach
        // the skip.
        if (composer.shouldExecute(changed and 0x93 != 0x92, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // index must lie within items, or the list access throws.
            val tag = items[index]
            // A composable lambda compiles to a function that also takes the Composer and the changed flags
            (tagContent as Function3<ChainInfoTagDto, Composer, Int, Unit>)(tag, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing is recomposed; the group keeps what it drew last time.
            composer.skipToGroupEnd()
        }
    }
}
