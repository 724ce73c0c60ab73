package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalvovex.wufang.data.remote.dto.ExchangeRegulatoryRegionDto

private class ExchangeComplianceSheetItemLambda(
    private val items: List<ExchangeRegulatoryRegionDto>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Renders one compliance region row for each index, so the index must fall inside items or
        // it throws.
        val r = items[index]
        ExchangeComplianceRegionRow(region = r)
    }
}
