/*
 * Draws one entry of the exchange compliance list: the item lambda takes the region at the given
 * index and renders it as a full-width column. The first line pairs the region name with its
 * status, and the second joins regulator and licence. The lazy item scope is accepted but not
 * used.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.data.remote.dto.ExchangeRegulatoryRegionDto

internal class ExchangeComplianceSheetItemLambda(
    private val items: List<ExchangeRegulatoryRegionDto>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside the list throws here, before anything is drawn.
        val r = items[index]
        ExchangeComplianceRegionRow(region = r)
    }
}

/** One regulatory region: region and status, regulator and licence. */
@Composable
private fun ExchangeComplianceRegionRow(region: ExchangeRegulatoryRegionDto) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Weight 1 lets the name fill whatever width the status leaves, which pushes the
            // status to the row's right edge.
            Text(region.region, color = text1Color(), style = DalvovexTypography.mix12M, modifier = Modifier.weight(1f))
            Text(region.status, color = text3Color(), style = DalvovexTypography.mix11R)
        }
        // Blank parts are dropped before joining, so regulator A with a blank licence shows just
        // A, both present show A · B, and both blank leave an empty line.
        Text(listOf(region.regulator, region.license).filter { it.isNotBlank() }.joinToString(" · "), color = text3Color(), style = DalvovexTypography.mix11R)
    }
}
