package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

// One PredictionMarketCard per market in the lazy list.
internal fun LazyListScope.marketItemContent(
    items: List<PredictionMarketItem>,
) {
    // No key is passed, so list entries are tracked by position, not id.
    items(items) { item ->
        PredictionMarketCard(item)
    }
}
