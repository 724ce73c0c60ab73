/*
 * Process-wide store of dashboard cards looked up by cardKey, backed by a concurrent map.
 */
package com.dalvovex.wufang.feature.dashboard

import java.util.concurrent.ConcurrentHashMap

object SelectedDashboardCardHolder {
    private val cardsMap = ConcurrentHashMap<String, DashboardCard>()

    fun put(card: DashboardCard) {
        // A card whose key already exists replaces the earlier one.
        cardsMap[card.cardKey] = card
    }

    fun putAll(cards: List<DashboardCard>) {
        cards.forEach {
            cardsMap[it.cardKey] = it
        }
    }

    fun get(cardKey: String?): DashboardCard? {
        // Null or blank keys return null without a lookup.
        return if (!cardKey.isNullOrBlank()) {
            cardsMap[cardKey]
        } else null
    }

}
