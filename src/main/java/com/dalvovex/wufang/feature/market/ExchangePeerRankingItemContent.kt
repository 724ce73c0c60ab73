/*
 * Renders one entry of the exchange peer ranking inside a lazy list.
 * ExchangePeerRankingItemContent uses the change bits to decide whether to recompose. When it
 * recomposes, it emits ExchangePeerRankingRow for the item at the index and then, for every entry
 * except the last, a thin divider. ExchangePeerRankingRow highlights the entry whose id equals
 * currentExchangeId. Whether an entry counts as last is decided from state.items, not from the
 * items list this class holds.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dalvovex.wufang.core.designsystem.component.compose
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ExchangeCexRankingItemDto
import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

@Suppress(
    "UNUSED_ANONYMOUS_PARAMETER",
    "UnusedParameter",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
    "IMPLICIT_CAST_TO_ANY",
)
internal class ExchangePeerRankingItemContent(
    private val items: List<ExchangeCexRankingItemDto>,
    private val currentExchangeId: String?,
    private val state: ExchangeRankingPopupState,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma")
        // dirty starts from the caller's change bits. For scope (0x6) and index (0x30), when those
        // bits are 0 the composer is asked: 0x4 or 0x20 mark changed, 0x2 or 0x10 mark unchanged.
        var dirty = changed
        if (changed and 0x6 == 0) {
            dirty = dirty or
                if (composer.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or
                if (composer.changed(index)) 0x20 else 0x10
        }
        // The body is skipped only when dirty masked with 0x93 equals 0x92, that is scope and
        // index unchanged, 0x80 set and 0x1 clear. For example, dirty 0x92 skips and 0x94 runs.
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)",
                )
            }
            // An index outside items throws here, before the outer replace group starts.
            val item = items[index]
            composer.startReplaceGroup(1436359251)
            sourceInformation(composer, "CN(index,item)*3815@138450L170:ExchangeDetailPage.kt#22d2t3")
            composer.compose {
                ExchangePeerRankingRow(
                    item = item,
                    currentExchangeId = currentExchangeId,
                    alternate = false,
                )
            }
            // The divider check uses state.items. With five state items, indexes 0 to 3 get a
            // divider and index 4 does not.
            if (index != state.items.lastIndex) {
                composer.startReplaceGroup(1436594137)
                sourceInformation(composer, "3821@138721L12,3821@138695L59")
                composer.compose {
                    HorizontalDivider(
                        thickness = 0.6f.dp,
                        color = divider(),
                    )
                }
                composer.endReplaceGroup()
            } else {
                // The empty group in the else branch keeps a group at this position on both
                // branches, so the composer can swap between divider and no divider.
                composer.startReplaceGroup(1436668692)
                composer.endReplaceGroup()
            }
            // This closes the outer item group opened before the row.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When the body is skipped, the row and divider composed earlier stay as they are.
            composer.skipToGroupEnd()
        }
    }
}

/** One exchange of the peer ranking: rank, name and volume, the current exchange in the brand colour. */
@Composable
internal fun ExchangePeerRankingRow(item: ExchangeCexRankingItemDto, currentExchangeId: String?, alternate: Boolean, modifier: Modifier = Modifier) {
    // The equality is plain Kotlin ==, so a null currentExchangeId matches only an item whose id
    // is also null.
    val isCurrent = item.id == currentExchangeId
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("${item.rank}", color = text3Color(), style = DalvovexTypography.mix12M, modifier = Modifier.padding(end = 8.dp))
        Column(modifier = Modifier.weight(1f)) {
            // Only the name takes the brand colour for the current exchange; rank, share and
            // volume keep their usual colours.
            Text(item.name, color = if (isCurrent) DalvovexColor.colors.brand500 else text1Color(), style = DalvovexTypography.mix12M, maxLines = 1)
            Text(item.marketShareText, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
        }
        Text(item.totalVolume.text, color = if (alternate) text3Color() else text1Color(), style = DalvovexTypography.mix12M)
    }
}
