/*
 * Renders one row of the exchange listing sheet inside a lazy list.
 * ExchangeListingSheetItemContent is the item function: it takes scope, index, composer and change
 * bits and uses those bits to decide whether to recompose. When it recomposes, it looks up the
 * token by index and emits ExchangeListingTokenRow inside a replaceable group. selectedTabIndex
 * decides which second line the row shows.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.component.compose
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ExchangeListingTokenDto
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

@Suppress(
    "UNUSED_ANONYMOUS_PARAMETER",
    "UnusedParameter",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
    "IMPLICIT_CAST_TO_ANY",
)
internal class ExchangeListingSheetItemContent(
    private val items: List<ExchangeListingTokenDto>,
    private val selectedTabIndex: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma")
        // dirty starts from the caller's change bits. When a parameter's bits are 0, its state is
        // unknown, so composer.changed is asked instead: 0x4 or 0x20 mean changed, 0x2 or 0x10
        // mean unchanged.
        var dirty = changed
        if (changed and 0x6 == 0) {
            dirty = dirty or
                if (composer.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or
                if (composer.changed(index)) 0x20 else 0x10
        }
        // The body runs unless dirty masked with 0x93 equals 0x92, which means scope and index are
        // both unchanged, 0x80 is set and 0x1 is clear. For example, dirty 0x92 skips the body and
        // 0x94 runs it.
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)",
                )
            }
            // An index outside items throws here, before any replace group is opened.
            val token = items[index]
            // startReplaceGroup and endReplaceGroup must stay paired around the row, so any early
            // exit added between them has to close the group.
            composer.startReplaceGroup(-1146521933)
            sourceInformation(composer, "CN(item)*2988@108516L70:ExchangeDetailPage.kt#22d2t3")
            composer.compose {
                ExchangeListingTokenRow(
                    token = token,
                    isProject = selectedTabIndex == 0,
                )
            }
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When the body is skipped, the content composed earlier for this item is kept
            // unchanged.
            composer.skipToGroupEnd()
        }
    }
}

/** One listed token: symbol and date (a project token shows its description), first-day change. */
@Composable
internal fun ExchangeListingTokenRow(token: ExchangeListingTokenDto, isProject: Boolean, modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the text column take the width left over after the first-day change text
        // on the right.
        Column(modifier = Modifier.weight(1f)) {
            Text(token.symbol, color = text1Color(), style = DalvovexTypography.mix12M, maxLines = 1)
            Text(if (isProject) token.desc else token.date, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
        }
        TrendText(text = token.firstDayChangeText, style = DalvovexTypography.mix11R)
    }
}
