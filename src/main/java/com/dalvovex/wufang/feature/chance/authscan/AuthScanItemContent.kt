/*
 * Adds one AuthItemCard entry to the lazy list for each authorization item, in list order.
 */
package com.dalvovex.wufang.feature.chance.authscan

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/** 为每个授权项生成一张卡片。 */
internal fun LazyListScope.AuthScanItemContent(authItems: List<AuthItem>) {
    // An empty list adds no entries.
    items(authItems) { item ->
        AuthItemCard(item)
    }
}
