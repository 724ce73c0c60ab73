/*
 * Adds one lazy list row per dashboard card, and each row passes its own card to the click
 * callback.
 */
package com.dalvovex.wufang.feature.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/**
 * 看板小卡片列表项，点击时回调对应卡片
 */
internal fun LazyListScope.dashboardCardItems(
    cards: List<DashboardCard>,
    onCardClick: (DashboardCard) -> Unit,
) {
    // An empty card list adds no rows.
    items(cards) { card ->
        DashboardCardItem(card, { onCardClick(card) })
    }
}
